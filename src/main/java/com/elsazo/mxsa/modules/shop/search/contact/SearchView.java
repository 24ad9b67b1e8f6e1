/*
 * Callbacks a search screen implements to receive a location, an error text, a tip message and the
 * end of loading.
 */
package com.elsazo.mxsa.modules.shop.search.contact;

import com.elsazo.mxsa.base.mvp.Presenter;
import com.elsazo.mxsa.modules.location.location.Location;

public interface SearchView extends Presenter {

    void showLocation(Location location);

    void showError(String error);

    void showTip(String message);

    void hideLoading();
}
