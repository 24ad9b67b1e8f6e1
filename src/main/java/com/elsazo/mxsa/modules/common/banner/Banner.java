/*
 * Banner item whose identity is its ad URL: equals compares getAdUrl values and hashCode hashes
 * the same URL, so hashed collections treat banners with equal URLs as one entry.
 */
package com.elsazo.mxsa.modules.common.banner;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;

public class Banner extends AdInfo implements ItemInfo, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final long serialVersionUID = 4905529521268946751L;

    /**
     * Every banner reports item type 0 and, below, group type 0.
     */
    @Override
    public int getDataItemType() {
        return 0;
    }

    @Override
    public int getDataGroupType() {
        return 0;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 1284, new Class[]{Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (!(obj instanceof Banner)) {
            return false;
        }
        // TextUtils.equals is null-safe, so two banners that both lack a URL compare equal.
        return TextUtils.equals(getAdUrl(), ((Banner) obj).getAdUrl());
    }

    @Override
    public int hashCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1285, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // With a null or empty URL, the superclass hash is used instead.
        if (TextUtils.isEmpty(getAdUrl())) {
            return super.hashCode();
        }
        return getAdUrl().hashCode();
    }
}
