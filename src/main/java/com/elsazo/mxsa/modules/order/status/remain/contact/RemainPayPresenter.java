/*
 * Drives the unpaid order page: it loads the order, sends cancelled and paid orders elsewhere, and
 * otherwise builds the rows and starts the payment countdown. Paying re-reads the order, sets
 * payStarted and hands the detail to the page. The next refresh then tells success, when the
 * status has moved past 10, from failure, when it is still 10. The latest detail is kept in
 * orderDetail for the reservation, pin and fee getters, and every callback is ignored once release
 * has cleared the view.
 */
package com.elsazo.mxsa.modules.order.status.remain.contact;

import androidx.annotation.NonNull;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.mvp.View2;
import com.elsazo.mxsa.base.utils.DateUtils;
import com.elsazo.mxsa.base.utils.ToastUtils;
import com.elsazo.mxsa.modules.order.pay.confirm.model.OrderFootItem;
import com.elsazo.mxsa.modules.order.pay.coupon.model.OrderStatusItem;
import com.elsazo.mxsa.modules.order.pay.resp.OrderDetailResp;
import com.elsazo.mxsa.modules.shop.Shop;
import com.elsazo.mxsa.network.NetworkConfig;
import com.elsazo.mxsa.modules.order.status.OrderDetailRows;
import com.elsazo.mxsa.network.NetworkManager;
import com.elsazo.mxsa.network.base.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the unpaid-order page (RemainPayActivity), called through RemainContactView; the
 * page calls refresh() on every resume, which also tells whether a payment made outside the app
 * went through.
 */
public class RemainPayPresenter implements RemainContactView {

    // 待支付订单的支付时限
    private static final long PAY_TIME_LIMIT = 15 * 60 * 1000L;

    /**
     * Null before attach and after release; every response checks it before touching the page.
     */
    private RemainContactCallback callback;
    private OrderDetailResp orderDetail;
    private String orderId;
    // a payment was handed to the pay app and its outcome is not known yet
    private boolean payStarted;
    /**
     * Pin flag set by the page and used only until a detail is loaded; after that the order's own
     * flag wins.
     */
    private boolean pinOrder;

    @Override
    public void attachView(View2 view) {
        if (view instanceof RemainContactCallback) {
            callback = (RemainContactCallback) view;
        }
    }

    @Override
    public void release() {
        callback = null;
    }

    @Override
    public void loadOrder(@NonNull String orderId) {
        // Kept so refresh and cancelOrder can reach the same order later.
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

    @Override
    public void refresh() {
        // Before any loadOrder there is no id, so a refresh does nothing.
        if (!TextUtils.isEmpty(orderId)) {
            loadOrder(orderId);
        }
    }

    private void onDetail(final OrderDetailResp detail) {
        // Stored before the view check so the getters reflect the newest order even after release.
        orderDetail = detail;
        if (callback == null) {
            return;
        }
        // Checked in order: cancelled first, then any status other than 10 counts as paid, and
        // only a still-unpaid order gets rows.
        if (detail.haveCancel()) {
            callback.showOrderCancelled();
            return;
        }
        if (detail.orderStatus != 10) {
            // 已支付: paid orders go on to the waiting page
            payStarted = false;
            callback.openWaitPage(detail.orderCode);
            return;
        }
        // A pay attempt that returns with the order still at status 10 shows the failure once and
        // clears the flag, so later refreshes stay quiet.
        if (payStarted) {
            // back from the pay app and still unpaid
            payStarted = false;
            callback.showPayFailed();
        }
        // Rows wait for the shop request; a failed shop load only drops the shop row.
        OrderDetailRows.loadShop(detail, shop -> showDetail(detail, shop));
    }

    private void showDetail(OrderDetailResp detail, Shop shop) {
        if (callback == null) {
            return;
        }
        List<ItemInfo> items = new ArrayList<>();
        // the status row comes first: the page's countdown writes into it
        OrderStatusItem statusItem = new OrderStatusItem();
        statusItem.title = "待支付";
        items.add(statusItem);
        OrderDetailRows.addShopAndProducts(items, detail, shop);
        OrderFootItem footItem = new OrderFootItem();
        // The footer and the pay amount both show detail.price.
        footItem.totalPrice = detail.price;
        footItem.productNumber = detail.productCount;
        footItem.isRemainPay = true;
        items.add(footItem);
        callback.showProducts(items);
        callback.showPayPrice(detail.price);
        callback.setGiftCardTipVisible(detail.giftCardTradeVo != null);
        // A missing order time counts as now, which gives the full fifteen minutes.
        long orderTime = TextUtils.isEmpty(detail.orderTime) ? NetworkConfig.getServerTime() : DateUtils.parseToMillis(detail.orderTime);
        // Remaining time is order time plus 15 minutes minus server time, floored at 0: ordered at
        // 12:00 and checked at 12:05 leaves 600000 ms, and checked at 12:20 leaves 0.
        callback.updateCountdown(Math.max(0, orderTime + PAY_TIME_LIMIT - NetworkConfig.getServerTime()), false);
    }

    /**
     * 去支付: the order is read again and handed to the page, which opens the pay app.
     */
    @Override
    public void payOrder(String orderId) {
        // The order is read fresh, so an order already paid goes to the waiting page instead of
        // starting a second payment.
        NetworkManager.getInstance().getCartApi().getCustomerOrderInfo(orderId).subscribe(new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                OrderDetailResp detail = data.toJavaObject(OrderDetailResp.class);
                orderDetail = detail;
                if (callback == null) {
                    return;
                }
                if (detail.orderStatus != 10) {
                    callback.openWaitPage(detail.orderCode);
                    return;
                }
                // Set before the hand-off so the refresh on return can tell whether this payment
                // went through.
                payStarted = true;
                callback.payOrder(detail);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (callback != null) {
                    callback.showPayFailed();
                }
                // The toast shows even when the view is gone.
                ToastUtils.showSafely(msg);
            }
        });
    }

    /**
     * 取消订单
     */
    @Override
    public void cancelOrder() {
        // Uses the id stored by loadOrder, not an argument.
        NetworkManager.getInstance().getCartApi().cancelOrder(orderId).subscribe(new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                if (callback != null) {
                    callback.showOrderCancelled();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showSafely(msg);
                // After a failed cancel the order is reloaded so the page matches the server's
                // state.
                refresh();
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
    public void showLoading() {
    }

    @Override
    public boolean isPinOrder() {
        // Once a detail is loaded, the order's own pin flag is used and the stored one is ignored.
        return orderDetail != null ? orderDetail.isOrderPin() : pinOrder;
    }

    @Override
    public void setPinOrder(boolean isPinOrder) {
        this.pinOrder = isPinOrder;
    }

    /**
     * A reservation (take time set) ...
     */
    @Override
    public boolean isReservation() {
        // Any non-empty take time counts as a reservation; false before a detail loads.
        return orderDetail != null && !TextUtils.isEmpty(orderDetail.takeTime);
    }

    /**
     * ... whose take time has passed.
     */
    @Override
    public boolean isOverTakeTime() {
        return orderDetail != null && orderDetail.isOverTakeTime();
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
}
