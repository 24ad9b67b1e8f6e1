/*
 * Carries an order's shop, address, contact and pickup settings as a serializable item that
 * reports group type 2 and item type 9. Fields are public and mostly set directly; only mxbcShop
 * has accessors. isOverTakeTime compares takeTime against the server clock, so its answer can
 * change over time for the same data.
 */
package com.elsazo.mxsa.modules.order.pay.coupon.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.utils.DateUtils;
import com.elsazo.mxsa.modules.model.ShopInfo;
import com.elsazo.mxsa.network.NetworkConfig;

import java.io.Serializable;

public class OrderShopItem implements ItemInfo, Serializable {
    public static final long serialVersionUID = 7759067151543667736L;
    public static ChangeQuickRedirect changeQuickRedirect;
    public String address;
    public String consigneeAddressId;
    public String consigneeName;
    public boolean isExchangeOrder = false;
    public boolean isRemainPay = false;
    public String mobilePhone;
    public ShopInfo mxbcShop;
    public int orderPoint = 0;
    /**
     * Starts at 1, the value OrderDetailResp.isOrderInShop treats as an in-shop order; takeType
     * also starts at 1, and the other int fields start at 0.
     */
    public int orderType = 1;
    public int deliveryType = 0;
    public String detailAddress;
    public String remarkContent;
    public String takeTime;
    public int takeType = 1;
    public int viewType = 0;

    public ShopInfo getMxbcShop() {
        return this.mxbcShop;
    }

    /**
     * Returns true only when takeTime is non-empty and its DateUtils.parseToMillis value is
     * earlier than NetworkConfig.getServerTime(), so an empty or null takeTime gives false. When a
     * Robust patch reports isSupported, its boolean is returned instead.
     */
    public boolean isOverTakeTime() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4846, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else if (!TextUtils.isEmpty(this.takeTime) && DateUtils.parseToMillis(this.takeTime).longValue() < NetworkConfig.getServerTime()) {
            return true;
        } else {
            return false;
        }
    }

    public void setMxbcShop(ShopInfo shopInfo) {
        this.mxbcShop = shopInfo;
    }

    @Override // com.elsazo.mxsa.base.adapter.base.ItemInfo
    public int getDataGroupType() {
        return 2;
    }

    @Override // com.elsazo.mxsa.base.adapter.base.ItemInfo
    public int getDataItemType() {
        return 9;
    }
}
