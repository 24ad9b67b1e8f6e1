/*
 * A serializable head-row holder for the shop, order time text and take code, each written through
 * a setter and read back. Only getTakeCode transforms its value, passing it through
 * StringUtils.nullToEmpty. The class reports group type 2 and item type 16 through AdapterItem.
 */
package com.elsazo.mxsa.modules.order.wait.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.mxsa.base.adapter.base.AdapterItem;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.model.ShopInfo;

import java.io.Serializable;

public class OrderWaitHeadItem implements AdapterItem, Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = -7208242284705805112L;
    /**
     * Returned exactly as stored; it stays null until setMxbcShop is called.
     */
    private ShopInfo mxbcShop;
    private String orderTimeStr;
    private String takeCode;

    public ShopInfo getMxbcShop() {
        return mxbcShop;
    }

    public void setMxbcShop(ShopInfo mxbcShop) {
        this.mxbcShop = mxbcShop;
    }

    /**
     * The raw code is stored unchanged; StringUtils is applied on every read, so setTakeCode
     * should receive the unformatted value.
     */
    public String getTakeCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3212, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return StringUtils.nullToEmpty(takeCode);
    }

    public void setTakeCode(String takeCode) {
        this.takeCode = takeCode;
    }

    public String getOrderTimeStr() {
        // Unlike getTakeCode, this returns the stored value unchanged, including null.
        return orderTimeStr;
    }

    public void setOrderTimeStr(String orderTimeStr) {
        this.orderTimeStr = orderTimeStr;
    }

    @Override
    public int getDataGroupType() {
        // The same group type as the other order items in this package; only the item type of 16
        // distinguishes this one.
        return 2;
    }

    @Override
    public int getDataItemType() {
        return 16;
    }
}
