/*
 * Drives the waiting-for-pickup page: it loads the order and switches to the detail page once the
 * order is no longer waiting or has been refunded. Otherwise it builds the status, shop, product
 * and footer rows after the shop request returns. Titles for the page and the delivery header are
 * pushed after the rows, the latter only when the shop loaded. orderDetail keeps the latest
 * response for the getters, and refresh reloads by the stored orderId, which reserveAheadOrder
 * relies on.
 */
package com.elsazo.mxsa.modules.order.status.wait.contact;

import androidx.annotation.NonNull;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.mvp.View2;
import com.elsazo.mxsa.base.utils.ToastUtils;
import com.elsazo.mxsa.modules.order.pay.coupon.model.OrderStatusItem;
import com.elsazo.mxsa.modules.order.pay.resp.OrderDetailResp;
import com.elsazo.mxsa.modules.order.status.wait.model.OrderWaitFootItem;
import com.elsazo.mxsa.modules.shop.Shop;
import com.elsazo.mxsa.modules.order.status.OrderDetailRows;
import com.elsazo.mxsa.network.NetworkManager;
import com.elsazo.mxsa.network.base.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the waiting-for-pickup page (OrderWaitTakeAwayActivity), called through
 * WaitContactView; the page calls loadOrder on every resume and on retry.
 */
public class OrderWaitPresenterImpl implements WaitContactView {

    private WaitContactCallback callback;
    private OrderDetailResp orderDetail;
    /**
     * Set by loadOrder or setOrderId; refresh does nothing while it is empty.
     */
    private String orderId;
    /**
     * Fallback cart id given by the page, returned only when the loaded order has no partition
     * with one.
     */
    private String jointCartId;

    @Override
    public void attachView(View2 view) {
        if (view instanceof WaitContactCallback) {
            callback = (WaitContactCallback) view;
        }
    }

    @Override
    public void release() {
        callback = null;
    }

    @Override
    public void loadOrder(@NonNull String orderId, @NonNull String source) {
        // Stored so refresh and the ahead-of-time reservation can reload the same order.
        this.orderId = orderId;
        NetworkManager.getInstance().getCartApi().getCustomerOrderInfo(orderId).subscribe(new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                onDetail(data.toJavaObject(OrderDetailResp.class));
            }

            @Override
            public void onFailure(int code, String msg) {
                if (callback != null) {
                    callback.showError(code, msg);
                }
            }
        });
    }

    private void onDetail(final OrderDetailResp detail) {
        // Saved before the view check so the getters stay current even after release.
        orderDetail = detail;
        if (callback == null) {
            return;
        }
        // A refunded order leaves this page even while its status still reads as waiting.
        if (!detail.isWaitTakeStatus() || detail.isRefund == 1) {
            // 已完成、已取消或已退款: the order detail page shows it
            callback.switchToFinishPage();
            return;
        }
        // Rows are built only after the shop request ends; a null shop drops the shop row and the
        // delivery title.
        OrderDetailRows.loadShop(detail, shop -> showDetail(detail, shop));
    }

    private void showDetail(OrderDetailResp detail, Shop shop) {
        if (callback == null) {
            return;
        }
        List<ItemInfo> items = new ArrayList<>();
        OrderStatusItem statusItem = new OrderStatusItem();
        // a takeout order reads as the order list reads it, with no pickup code
        statusItem.title = detail.isOrderTakeOut() ? OrderDetailRows.takeoutStatus(detail) : "制作中";
        // Non-takeout orders show their pickup code, so takeNo 123 gives 取餐码 123; takeout orders
        // show no tip.
        statusItem.statusTip = detail.isOrderTakeOut() ? null : "取餐码 " + detail.takeNo;
        items.add(statusItem);
        OrderDetailRows.addShopAndProducts(items, detail, shop);
        OrderWaitFootItem footItem = new OrderWaitFootItem();
        footItem.payType = detail.getPayType();
        footItem.price = detail.price;
        footItem.realPrice = detail.realPrice;
        footItem.productNumber = detail.productCount;
        footItem.remark = detail.remark;
        footItem.featureTakeTime = detail.takeTime;
        footItem.orderType = detail.orderType;
        items.add(footItem);
        // Titles are pushed after the rows and reuse the status row's title and tip.
        callback.showProducts(items);
        // the page's title: 等待取餐, or 配送中 for an order on its way (native status 7 or 8)
        callback.showWaitTitle(detail.getNativeStatus(), statusItem.title, statusItem.statusTip);
        // The delivery title and shop info need the shop's coordinates, so both are skipped when
        // the shop failed to load.
        if (shop != null) {
            callback.showDeliveryTitle(detail.getNativeStatus(), detail.isRezAhead, statusItem.title, shop.latitude, shop.longitude);
            callback.setShopInfo(shop);
        }
    }

    @Override
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public void refresh() {
        if (!TextUtils.isEmpty(orderId)) {
            // Reloads with an empty source.
            loadOrder(orderId, "");
        }
    }

    /**
     * 再来一单
     */
    @Override
    public void orderAgain(String orderCode) {
        // Navigates only once a detail is loaded and the view is attached.
        if (callback != null && orderDetail != null) {
            callback.navigateToOneMoreOrder();
        }
    }

    /**
     * 提前到店: the reservation becomes an order made now, then the order is loaded again.
     */
    @Override
    public void reserveAheadOrder(String orderCode) {
        // Keyed by order code, while the reload that follows uses the stored orderId.
        NetworkManager.getInstance().getCartApi().reserveAheadOrder(orderCode).subscribe(new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                refresh();
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failure only shows a toast; the order is not reloaded.
                ToastUtils.showSafely(msg);
            }
        });
    }

    /**
     * 订单使用的优惠券
     */
    @Override
    public void loadOrderCoupons(String orderId) {
        OrderDetailRows.loadCoupon(orderId, coupon -> {
            if (callback == null) {
                return;
            }
            callback.showCoupons(OrderDetailRows.couponRows(coupon, orderDetail));
        });
    }

    @Override
    public OrderDetailResp getOrderDetail() {
        return orderDetail;
    }

    /**
     * 配送费规则 text, from the order's delivery fees.
     */
    @Override
    public String getDeliveryFeeRule() {
        if (orderDetail == null) {
            return "";
        }
        return String.format("起送距离%s公里内配送费%s元，超出部分加收%s元",
                orderDetail.firstDeliveryDistance, orderDetail.firstDeliveryFee, orderDetail.extraDeliveryFee);
    }

    /**
     * 骑手送出1分钟后的退单违约费 (the order's cancel fee).
     */
    @Override
    public String getCancelFee() {
        // The (int) cast drops any fraction, so 3.5 gives "3"; "0" is returned before a detail
        // loads.
        return orderDetail == null ? "0" : String.valueOf((int) orderDetail.cancelFee);
    }

    @Override
    public void setJointCartId(String jointCartId) {
        this.jointCartId = jointCartId;
    }

    /**
     * The joint order's cart id, which the share of a joint order needs.
     */
    @Override
    public String getJointCartId() {
        // The loaded order's first partition with a cart id wins; otherwise the id set by the page
        // is returned, which may be null.
        if (orderDetail != null && orderDetail.partitions != null) {
            for (OrderDetailResp.GroupOrderDetail partition : orderDetail.partitions) {
                if (partition.cartId != null) {
                    return partition.cartId;
                }
            }
        }
        return jointCartId;
    }
}
