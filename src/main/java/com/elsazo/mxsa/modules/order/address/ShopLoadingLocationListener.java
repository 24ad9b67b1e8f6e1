/*
 * Forwards a location fix to the shop-list screen's presenter. It loads shops using that location
 * together with the activity's current takeout item, its coupon rule id and its excluded shop ids
 * split into a list. A failed fix is ignored.
 */
package com.elsazo.mxsa.modules.order.address;

import androidx.annotation.NonNull;

import com.elsazo.mxsa.modules.location.location.Location;
import com.elsazo.mxsa.modules.location.location.LocationService;

public class ShopLoadingLocationListener implements LocationService.OnLocationListener {

    public final TakeoutShopListActivity activity;

    public ShopLoadingLocationListener(TakeoutShopListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationReceived(@NonNull Location location) {
        activity.presenter.loadShops(location, activity.takeoutInfoItem, activity.couponRuleId, activity.splitIds(activity.excludedShopIds));
    }

    @Override
    public void onLocationFailed() {

    }

}
