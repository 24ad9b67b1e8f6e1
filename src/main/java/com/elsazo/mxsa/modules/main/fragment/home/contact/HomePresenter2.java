/*
 * Declares the home presenter's actions: loading home data, shops, products, the guide, the popup
 * ad and the float image, plus location checks and refresh handling.
 */
package com.elsazo.mxsa.modules.main.fragment.home.contact;

import com.elsazo.mxsa.base.mvp.Presenter;

public interface HomePresenter2 extends Presenter {
    void loadHomeData();

    void checkLocation();

    void requestFloatImage(String city, String name);

    void loadShopList();

    void requestAdPopup();

    void loadShopsByType(int type);

    void queryShop(String address);

    void loadHomeGuide();

    void loadProductData();

    void onRefreshed();
}
