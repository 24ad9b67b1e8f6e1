/*
 * Wraps the Banner list of one row with fixed group 2 and item type 100; the setter stores the
 * caller's list as given, without copying it.
 */
package com.elsazo.mxsa.modules.order.manage.fragment.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.common.banner.Banner;

import java.util.List;

/**
 * The ad banner row of the order list (group 2, type 100); banners stay null while there are none.
 */
public class OrderBannerItem implements ItemInfo {
    private List<Banner> banners;

    @Override
    public int getDataGroupType() {
        return 2;
    }

    @Override
    public int getDataItemType() {
        return 100;
    }

    /**
     * Callers check for null before iterating.
     */
    public List<Banner> getBanners() {
        return banners;
    }

    public void setBanners(List<Banner> banners) {
        this.banners = banners;
    }
}
