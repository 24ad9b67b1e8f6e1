/*
 * Feed item carrying the banner list and a nearby shop, reported as group type 1 and item type 2
 * for delegate matching. equals and hashCode route through the Robust PatchProxy first, then fall
 * back to a hash built from the banners alone.
 */
package com.elsazo.mxsa.modules.main.fragment.home.model;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.common.banner.Banner;
import com.elsazo.mxsa.modules.model.ShopInfo;

import java.io.Serializable;
import java.util.List;

public class HomeBannerItem implements ItemInfo, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final long serialVersionUID = -1809115051640510429L;
    public List<Banner> banners;
    public ShopInfo nearShop;

    public HomeBannerItem() {
    }

    /**
     * Two banner items count as equal when their hash codes match, so equality follows the
     * hashCode rules below rather than field-by-field comparison.
     */
    public boolean equals(@NonNull Object o) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 2404,
                new Class[]{Object.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        if(!(o instanceof HomeBannerItem)) {
            return false;
        } else {
            return this.hashCode() != o.hashCode() ? false : true;
        }
    }

    public List<Banner> getBanners() {
        return this.banners;
    }

    public ShopInfo getNearShop() {
        return this.nearShop;
    }

    public int getDataGroupType() {
        return 1;
    }

    public int getDataItemType() {
        return 2;
    }

    /**
     * Sums the banners' hashes, so order does not matter: lists [A, B] and [B, A] give the same
     * value and compare equal. nearShop is not included. An empty list falls back to Object's
     * identity hash.
     */
    public int hashCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2405, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        if(this.banners.isEmpty()) {
            return super.hashCode();
        } else {
            int hash = 0;
            for (Banner banner : this.banners) {
                hash += banner.hashCode();
            }
            return hash;
        }
    }

    public void setBanners(List<Banner> banners) {
        this.banners = banners;
    }

    public void setNearShop(ShopInfo nearShop) {
        this.nearShop = nearShop;
    }
}
