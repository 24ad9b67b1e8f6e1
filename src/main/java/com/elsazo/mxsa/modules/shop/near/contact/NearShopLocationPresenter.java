package com.elsazo.mxsa.modules.shop.near.contact;

import com.elsazo.mxsa.base.mvp.Presenter;
import com.elsazo.mxsa.modules.location.location.Location;

public interface NearShopLocationPresenter extends Presenter {

    /**
     * The coupon rule id is passed through as given; the location is required.
     */
    void loadShops(Location location, String couponRuleId, boolean showLoading);

}
