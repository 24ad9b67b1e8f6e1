/*
 * Serializable header row, group type 2 and item type 16, the type OrderWaitHeadDelegate claims.
 * It holds the shop info, the order time text and the pickup code.
 */
package com.elsazo.mxsa.modules.order.status.wait.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.model.ShopInfo;

import java.io.Serializable;

/**
 * 类描述：等待中的头部（门店信息 & 取餐码）item
 */

public class OrderWaitHeadItem implements ItemInfo, Serializable {

    public static final long serialVersionUID = -7208242284705805112L;

    /**
     * 门店信息
     */
    public ShopInfo mxbcShop;
    /**
     * 下单时间
     */
    public String orderTimeStr;
    /**
     * 取餐码
     */
    public String takeCode;

    public ShopInfo getMxbcShop() {
        return mxbcShop;
    }

    public String getOrderTimeStr() {
        return orderTimeStr;
    }

    public String getTakeCode() {
        // Only this getter passes its value through StringUtils.nullToEmpty; getMxbcShop and
        // getOrderTimeStr return the raw fields, which is why the delegate checks the shop for
        // null and wraps the strings itself.
        return StringUtils.nullToEmpty(takeCode);
    }

    public void setMxbcShop(ShopInfo mxbcShop) {
        this.mxbcShop = mxbcShop;
    }

    public void setOrderTimeStr(String orderTimeStr) {
        this.orderTimeStr = orderTimeStr;
    }

    public void setTakeCode(String takeCode) {
        this.takeCode = takeCode;
    }

    @Override
    public int getDataGroupType() {
        return 2;
    }

    @Override
    public int getDataItemType() {
        return 16;
    }
}
