/*
 * Location callback for the shop-list screen. A received fix goes to requestShopsAt, which loads
 * shops using the activity's stored takeout item, coupon rule id and excluded shop ids.
 */
package com.elsazo.mxsa.modules.order.address;

import com.elsazo.mxsa.modules.location.location.Location;
import com.elsazo.mxsa.modules.location.location.LocationService;

public final class TakeoutLocationListener implements LocationService.OnLocationListener {
    
    private final TakeoutShopListActivity activity;
    
    public TakeoutLocationListener(TakeoutShopListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onLocationReceived(Location location) {
        activity.requestShopsAt(location);
    }

    /**
     * As in ShopLoadingLocationListener, a failed fix does nothing.
     */
    @Override
    public void onLocationFailed() {
    }
    
}
