/*
 * Pairs a group order detail from OrderDetailResp with an order type and a product list, as an
 * ItemInfo entry of item type 65 and group type 2. OrderAllPinItem holds lists of these.
 */
package com.elsazo.mxsa.modules.order.pay.confirm.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.order.pay.resp.OrderDetailResp;

import java.io.Serializable;
import java.util.List;

public class OrderPinItem implements ItemInfo, Serializable {
    public OrderDetailResp.GroupOrderDetail groupOrderDetail;
    /**
     * orderType and productItems have no accessors and are used only through the public fields.
     */
    public int orderType;
    public List<OrderProductItem> productItems;

    public OrderDetailResp.GroupOrderDetail getGroupOrderDetail() {
        return groupOrderDetail;
    }

    public void setGroupOrderDetail(OrderDetailResp.GroupOrderDetail groupOrderDetail) {
        this.groupOrderDetail = groupOrderDetail;
    }

    @Override
    public int getDataItemType() {
        return 65;
    }

    @Override
    public int getDataGroupType() {
        return 2;
    }
}
