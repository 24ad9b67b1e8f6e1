/*
 * Models one order in the order manage list. It wraps an OrderDetailResp and a PointInfo and turns
 * the detail into display values. Status text comes from getNativeStatus, which yields 3 when
 * there is no detail; getOrderStatusStr covers self pickup and getTakeoutStatusStr covers
 * delivery. Equality and hashing follow orderId, so items built from details with the same
 * non-empty orderId are equal. The accessors fall back to "" or 0 when the detail is null.
 */
package com.elsazo.mxsa.modules.order.manage.fragment.model;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.order.menu.model.PointInfo;
import com.elsazo.mxsa.modules.order.pay.resp.OrderDetailResp;

import java.io.Serializable;

public class OrderItem implements ItemInfo, Serializable {
    /**
     * A fixed serialVersionUID for Serializable; changing it makes items serialized before the
     * change fail to deserialize.
     */
    public static final long serialVersionUID = 5809883624419744085L;
    public OrderDetailResp orderDetail;
    public PointInfo pointInfo;

    @Override
    public boolean equals(@Nullable Object o) {
        // When the Robust patch proxy reports the call as supported, its result replaces the code
        // below; the same guard opens every other proxied method here.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 3436, new Class[]{Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (!(o instanceof OrderItem)) {
            return false;
        }
        // Only hash codes are compared, so items match on orderId's hash. An item with no orderId
        // falls back to the identity hash from Object.
        return hashCode() == ((OrderItem) o).hashCode();
    }

    public int getNativeStatus() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3428, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (orderDetail == null) {
            // A missing detail maps to 3, which neither status switch lists, so both show 已完成
            // (completed).
            return 3;
        }
        return orderDetail.getNativeStatus();
    }

    public OrderDetailResp getOrderDetail() {
        return orderDetail;
    }

    /**
     * 针对上门自取
     */
    public String getOrderStatusStr() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3430, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // For example, status 4 with refundStatus 20 gives 已同意退款. Status 4 with a refundStatus not
        // listed, such as 0, gives 退款中. Statuses 2 and 6 both give the pickup-code label, which
        // ends in a colon.
        int status = getNativeStatus();
        switch (status) {
            case 1:
                return "待支付";
            case 2:
                return "取餐码:";
            case 4:
                // orderDetail is non-null here: without a detail, getNativeStatus returns 3, not
                // 4.
                switch (orderDetail.refundStatus) {
                    case 10:
                        return "退款申请中";
                    case 20:
                        return "已同意退款";
                    case 30:
                        return "已退款";
                    case 31:
                        return "退款失败";
                }
                return "退款中";
            case 5:
                return "已取消";
            case 6:
                return "取餐码:";
            case 7:
            case 8:
                return "等待送达";
        }
        // Status 3 and any status with no case, including a missing detail, fall through to 已完成.
        return "已完成";
    }

    public String getOrderTime() {
        if (orderDetail != null) {
            // When a detail exists, its orderTime is returned as is, so this can be null even
            // though a missing detail gives "".
            return orderDetail.orderTime;
        }
        return "";
    }

    public PointInfo getPointInfo() {
        return pointInfo;
    }

    public int getProductCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3433, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (orderDetail != null && orderDetail.orderDetailList != null) {
            // This counts detail lines, not units; getProductNumber reads orderDetail.productCount
            // instead, so the two can differ.
            return orderDetail.orderDetailList.size();
        }
        return 0;
    }

    public String getProductName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3432, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (orderDetail != null && orderDetail.orderDetailList != null && !orderDetail.orderDetailList.isEmpty()) {
            // Only the first line's product name is returned; the other lines are ignored.
            return orderDetail.orderDetailList.get(0).productName;
        }
        return "";
    }

    public String getProductNumber() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3434, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (orderDetail != null) {
            // For example, a productCount of 3 gives 共3件, while any value of 1 or less, including
            // 0, gives 共1件.
            return orderDetail.productCount > 1 ? String.format("共%s件", orderDetail.productCount) : "共1件";
        }
        return "";
    }

    public String getShopId() {
        if (orderDetail != null) {
            return orderDetail.shopId;
        }
        return "";
    }

    public String getShopName() {
        if (orderDetail != null) {
            return orderDetail.shopName;
        }
        return "";
    }

    /**
     * 针对外卖
     */
    public String getTakeoutStatusStr() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3431, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        int status = getNativeStatus();
        // Unlike the pickup text, statuses 2 and 6 show the waiting-for-delivery text (等待送达) here
        // instead of the pickup-code label.
        switch (status) {
            case 1:
                return "待支付";
            case 2:
            case 6:
            case 7:
            case 8:
                return "等待送达";
            case 4:
                switch (orderDetail.refundStatus) {
                    case 10:
                        return "退款申请中";
                    case 20:
                        return "已同意退款";
                    case 30:
                        return "已退款";
                    case 31:
                        return "退款失败";
                }
                return "退款中";
            case 5:
                return "已取消";
            default:
                return "已完成";
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3435, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // An empty or null orderId falls back to Object's identity hash, so such items match only
        // by that hash.
        if (orderDetail != null && !TextUtils.isEmpty(orderDetail.orderId)) {
            return orderDetail.orderId.hashCode();
        }
        return super.hashCode();
    }

    public boolean havePay() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3429, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Payment is judged only by a non-empty takeNo; the status code is not consulted.
        return (orderDetail != null && !TextUtils.isEmpty(orderDetail.takeNo));
    }

    public void setOrderDetail(OrderDetailResp orderDetail) {
        this.orderDetail = orderDetail;
    }

    public void setPointInfo(PointInfo pointInfo) {
        this.pointInfo = pointInfo;
    }

    @Override
    public int getDataGroupType() {
        // Every order item reports group type 2 and item type 0 to the adapter.
        return 2;
    }

    @Override
    public int getDataItemType() {
        return 0;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
