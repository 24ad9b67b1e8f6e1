/*
 * Serializable ad row, group type 2 and item type 24, that carries a list of Banner objects and
 * defines its equality through hashCode.
 */
package com.elsazo.mxsa.modules.order.status.wait.model;

import androidx.annotation.Nullable;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.common.banner.Banner;

import java.io.Serializable;
import java.util.List;

/**
 * 类描述：广告
 */
public class OrderAdItem implements ItemInfo, Serializable {

    public static final long serialVersionUID = 7369608540119633911L;

    /**
     * 要显示的内容列表
     */
    public List<Banner> banners;

    public List<Banner> getBanners() {
        return banners;
    }

    public void setBanners(List<Banner> banners) {
        this.banners = banners;
    }

    @Override
    public int getDataGroupType() {
        return 2;
    }

    @Override
    public int getDataItemType() {
        return 24;
    }

    @Override
    public int hashCode() {
        int hashCode = 0;
        // A null or empty list falls back to Object's identity hash, so two distinct items with no
        // banners usually hash differently.
        if (this.banners == null || this.banners.isEmpty()) {
            return super.hashCode();
        }
        // The hash is the int sum of each banner's hash and wraps on overflow; order doesn't
        // matter, so [a, b] and [b, a] give the same value.
        for (Banner banner : this.banners) {
            hashCode += banner.hashCode();
        }
        return hashCode;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        boolean equal = false;
        if (!(obj instanceof OrderAdItem)) {
            return false;
        }
        if (hashCode() == obj.hashCode()) {
            equal = true;
        }
        return equal;
    }
}
