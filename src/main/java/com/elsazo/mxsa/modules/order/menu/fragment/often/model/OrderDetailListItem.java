/*
 * List row holding a group of order detail responses for one cell. It only stores the list given
 * to setOrderDetails, which may be null until then, and reports fixed group and item type values
 * through ItemInfo.
 */
package com.elsazo.mxsa.modules.order.menu.fragment.often.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.order.pay.resp.OrderDetailResp;

import java.util.List;

public class OrderDetailListItem implements ItemInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    public List<OrderDetailResp> orderDetails;

    public List<OrderDetailResp> getOrderDetails() {
        return orderDetails;
    }

    public void setOrderDetails(List<OrderDetailResp> orderDetails) {
        this.orderDetails = orderDetails;
    }

    @Override
    public int getDataGroupType() {
        return 2;
    }

    @Override
    public int getDataItemType() {
        return 94;
    }
}
