/*
 * Extends AdInfo with two popup counters and defines identity by image and link. Two popups are
 * equal when getAdImg and getAdUrl match, whatever their dateType or showNum. equals and hashCode
 * agree on this, so instances act consistently as keys in hash-based sets and maps. Both first
 * defer to PatchProxy and return its result when it is supported.
 */
package com.elsazo.mxsa.modules.common.model;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.mxsa.modules.common.banner.AdInfo;

import java.io.Serializable;

/**
 * 弹框信息对象
 */
public class PopupAd extends AdInfo implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A fixed id keeps Java serialization accepting streams written under this same value.
     */
    public static final long serialVersionUID = 5973916134141859687L;

    /**
     * 是否每天都需要弹出
     */
    public int dateType;

    /**
     * 用户每天展示几次
     */
    public int showNum;

    @Override
    public boolean equals(@Nullable Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 1347, new Class[]{Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // TextUtils.equals treats two nulls as equal, so ads missing both image and URL compare
        // equal; null or any non-PopupAd returns false.
        if (obj instanceof PopupAd) {
            PopupAd popupAd = (PopupAd) obj;
            return TextUtils.equals(getAdImg(), popupAd.getAdImg())
                    && TextUtils.equals(getAdUrl(), popupAd.getAdUrl());
        }
        return false;
    }

    public int getDateType() {
        return dateType;
    }

    public int getShowNum() {
        return showNum;
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1346, new Class[]{}, Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        // Sums the hashes of the non-empty image and URL; a null or empty value adds 0. Equal
        // objects hold equal strings, so they always hash alike. Example: image "a" with URL null
        // gives "a".hashCode(), 97.
        int hashCode = 0;
        if (!TextUtils.isEmpty(getAdImg())) {
            hashCode += getAdImg().hashCode();
        }
        if (!TextUtils.isEmpty(getAdUrl())) {
            hashCode += getAdUrl().hashCode();
        }
        return hashCode;
    }

    public void setDateType(int dateType) {
        this.dateType = dateType;
    }

    public void setShowNum(int showNum) {
        this.showNum = showNum;
    }
}
