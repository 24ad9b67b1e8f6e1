/*
 * Wraps a ShopInfo as a list entry (group 2, item type 9) that also answers LocationInfo queries.
 * Each LocationInfo getter first asks PatchProxy whether a replacement handles the call and
 * returns that result if so. Otherwise it reads from the wrapped shop, falling back to an empty
 * string or 0 while no shop has been set through setLocation. Latitude and longitude are held as
 * strings on the shop and parsed into doubles on every call.
 */
package com.elsazo.mxsa.modules.order.quickorder.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.location.location.LocationInfo;
import com.elsazo.mxsa.modules.model.ShopInfo;

/**
 * 地址item
 */
public class LocationItem implements ItemInfo, LocationInfo {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until setLocation is called; the getters treat null as having no location.
     */
    public ShopInfo location;

    public ShopInfo getLocation() {
        return location;
    }

    @Override
    public String getAddress() {
        // When PatchProxy reports isSupported, its boxed result is cast and returned and the body
        // below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4916, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return location != null ? location.getAddress(): "";
    }

    @Override
    public String getCity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4915, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return location != null ? location.getCity(): "";
    }

    @Override
    public double getLatitude() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4913, new Class[0],
                double.class);
        if (result.isSupported) {
            return (Double) result.result;
        }
        // The shop's latitude string must be a parseable number, e.g. "31.2" gives 31.2; otherwise
        // Double.parseDouble throws instead of returning.
        return location != null ? Double.parseDouble(location.getLatitude()): 0;
    }

    @Override
    public double getLongitude() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4914, new Class[0],
                double.class);
        if (result.isSupported) {
            return (Double) result.result;
        }
        return location != null ? Double.parseDouble(location.getLongitude()): 0;
    }

    public void setLocation(ShopInfo location) {
        this.location = location;
    }

    @Override
    public int getDataGroupType() {
        return 2;
    }

    @Override
    public int getDataItemType() {
        return 9;
    }
}
