/*
 * A serializable list row that wraps a list of Banner objects and reports group type 2 and item
 * type 24. Equality is defined through hashCode: a non-empty list hashes to the sum of its
 * banners' hashes, while an empty list falls back to identity.
 */
package com.elsazo.mxsa.modules.order.wait.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.mxsa.base.adapter.base.AdapterItem;
import com.elsazo.mxsa.modules.common.banner.Banner;

import java.io.Serializable;
import java.util.List;

public class OrderAdItem implements AdapterItem, Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 7369608540119633911L;
    /**
     * Null until setBanners is called. hashCode, and equals through it, call isEmpty on this list,
     * so it must be set to a non-null list first.
     */
    private List<Banner> banners;

    public List<Banner> getBanners() {
        return banners;
    }

    public void setBanners(List<Banner> banners) {
        this.banners = banners;
    }

    public int getDataGroupType() {
        return 2;
    }

    @Override
    public boolean equals(Object obj) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 3210, new Class[]{Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else if (!(obj instanceof OrderAdItem)) {
            return false;
        } else {
            // Only the hash values are compared. Summing makes banner order irrelevant, so [A, B]
            // equals [B, A].
            return hashCode() == obj.hashCode();
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3211, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        } else if (banners.isEmpty()) {
            // With no banners, the identity hash is used, so such an item is equal only to itself.
            return super.hashCode();
        } else {
            // The int sum wraps on overflow; for example, Integer.MAX_VALUE plus 1 gives
            // Integer.MIN_VALUE.
            int result = 0;
            for (Banner b : banners)
                result += b.hashCode();
            return result;
        }
    }

    @Override
    public int getDataItemType() {
        return 24;
    }
}
