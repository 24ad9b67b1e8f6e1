/*
 * Builds the order detail page's rows through a chain of requests: the order detail, then its
 * shop, then, for coupon-pack orders, the pack's coupons. The finished list goes to the attached
 * FinishStatusView in one call. The loaded detail is kept in orderDetail so the getters for cancel
 * fee, joint cart id and delivery rule text can answer later. Every callback checks the view
 * first, so responses that arrive after release are dropped. Refund and coupon loads are separate
 * requests that report to the same view.
 */
package com.elsazo.mxsa.modules.order.status.finish.contact;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.mvp.View2;
import com.elsazo.mxsa.modules.model.ShopInfo;
import com.elsazo.mxsa.modules.order.menu.resp.Coupon;
import com.elsazo.mxsa.modules.order.pay.coupon.model.OrderAllCouponSimpleItem;
import com.elsazo.mxsa.modules.order.pay.coupon.model.OrderCouponSimpleItem;
import com.elsazo.mxsa.modules.order.pay.coupon.model.OrderStatusItem;
import com.elsazo.mxsa.modules.order.pay.resp.OrderDetailResp;
import com.elsazo.mxsa.modules.order.status.finish.model.OrderOtherInfoItem;
import com.elsazo.mxsa.modules.order.status.finish.model.OrderRefundStatusItem;
import com.elsazo.mxsa.modules.order.status.OrderDetailRows;
import com.elsazo.mxsa.network.NetworkManager;
import com.elsazo.mxsa.network.base.ResponseCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Presenter of the order detail page (OrderFinishActivity), called through FinishContactView;
 * the page calls loadOrder on every resume and on retry.
 */
public class OrderFinishPresenter implements FinishContactView {

    /**
     * Set only when the attached view is a FinishStatusView; null before attach and after release,
     * which every callback checks.
     */
    private FinishStatusView statusView;
    /**
     * The last detail loaded; null until the first successful load, which the getters treat as no
     * order.
     */
    private OrderDetailResp orderDetail;
    private String orderId;

    @Override
    public void attachView(View2 view) {
        // Any other View2 is ignored, leaving statusView unchanged.
        if (view instanceof FinishStatusView) {
            statusView = (FinishStatusView) view;
        }
    }

    @Override
    public void release() {
        statusView = null;
    }

    /**
     * 加载订单详情, then the shop of the order (and a coupon pack's coupons); the rows are delivered
     * once all are known (a shop that fails to load leaves its row out).
     */
    @Override
    public void loadOrder(@NonNull String orderId) {
        this.orderId = orderId;
        NetworkManager.getInstance().getCartApi().getCustomerOrderInfo(orderId).subscribe(new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                // Captured in a final local so the nested callbacks use this response even if a
                // later load replaces orderDetail.
                final OrderDetailResp detail = data.toJavaObject(OrderDetailResp.class);
                orderDetail = detail;
                // The pack request waits for the shop, so showDetail is called once with both
                // results.
                OrderDetailRows.loadShop(detail, shop -> {
                    if (!detail.isOrderCoupon()) {
                        showDetail(detail, shop, null);
                        return;
                    }
                    // Uses the detail's orderId rather than the method argument.
                    NetworkManager.getInstance().getProductLoader().getCouponPackInfo(detail.orderId).subscribe(new ResponseCallback() {
                        @Override
                        public void onSuccess(JSONArray data) {
                            showDetail(detail, shop, packCoupons(data.toJavaList(Coupon.class)));
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            // A failed pack request still shows the page, only without the pack
                            // row.
                            showDetail(detail, shop, null);
                        }
                    });
                });
            }

            @Override
            public void onFailure(int code, String msg) {
                if (statusView != null) {
                    statusView.showError(code, msg);
                }
            }
        });
    }

    /** The row of a coupon pack's coupons: each coupon's name and how many of it the pack gave. */
    private static OrderAllCouponSimpleItem packCoupons(List<Coupon> coupons) {
        Map<String, OrderCouponSimpleItem> byName = new LinkedHashMap<>();
        for (Coupon coupon : coupons) {
            // Coupons sharing a name fold into one row that counts them, in first-seen order;
            // coupons A, B, A give row A with 2 and row B with 1.
            OrderCouponSimpleItem row = byName.computeIfAbsent(coupon.couponName, name -> new OrderCouponSimpleItem());
            row.activityName = coupon.couponName;
            row.num++;
        }
        OrderAllCouponSimpleItem item = new OrderAllCouponSimpleItem();
        item.name = "券包优惠券";
        item.coupons = new ArrayList<>(byName.values());
        return item;
    }

    private void showDetail(OrderDetailResp detail, ShopInfo shop, OrderAllCouponSimpleItem packCoupons) {
        // Nothing is built once the view has been released.
        if (statusView == null) {
            return;
        }
        List<ItemInfo> items = new ArrayList<>();
        OrderStatusItem statusItem = new OrderStatusItem();
        statusItem.title = statusTitle(detail);
        // Refunded orders show the refund reason under the title; others show the finish time.
        statusItem.statusTip = detail.isRefund == 1 ? detail.refundReasonName : detail.finishTime;
        items.add(statusItem);
        // Row order is status, then takeout, shop and products, then pack coupons, with the
        // other-info row last.
        OrderDetailRows.addShopAndProducts(items, detail, shop);
        if (packCoupons != null) {
            items.add(packCoupons);
        }
        OrderOtherInfoItem otherInfo = new OrderOtherInfoItem();
        otherInfo.orderId = detail.orderCode;
        otherInfo.createOrderTime = detail.orderTime;
        otherInfo.takeAwayCode = detail.takeNo;
        otherInfo.takeAwayTime = detail.takeTime;
        otherInfo.remark = detail.remark;
        otherInfo.deliveryType = detail.deliveryType;
        otherInfo.orderType = detail.orderType;
        otherInfo.tableware = detail.tableware;
        otherInfo.orderExtVo = detail.orderExtVo;
        otherInfo.refundReason = detail.refundReasonName;
        otherInfo.mxbcShop = shop;
        // 已支付、未退款、未取消的订单可申请退款
        otherInfo.isShowRefund = detail.havePay() && detail.isRefund != 1 && !detail.haveCancel();
        items.add(otherInfo);
        // The list is shown before the shop info and refund detail are pushed to the view.
        statusView.showOrderItems(items);
        if (shop != null) {
            statusView.setShopInfo(shop);
        }
        // The refund detail is pushed separately, with the same title text as the status row.
        if (detail.isRefund == 1) {
            OrderRefundStatusItem refundItem = new OrderRefundStatusItem();
            refundItem.refundStatus = detail.refundStatus;
            refundItem.refundStatusDesc = statusTitle(detail);
            refundItem.refundReason = detail.refundReasonName;
            refundItem.isCouponGroup = detail.isOrderCoupon();
            statusView.showRefundDetail(refundItem);
        }
    }

    /**
     * Checks run in priority order: refund before cancel, and cancel before status 10, so a
     * refunded order that is also cancelled is titled by its refund. A refund with refundStatus 31
     * reads 退单失败; any other refund status reads 退款处理中.
     */
    private static String statusTitle(OrderDetailResp detail) {
        if (detail.isRefund == 1) {
            return detail.refundStatus == 31 ? "退单失败" : "退款处理中";
        }
        if (detail.haveCancel()) {
            return "订单已取消";
        }
        if (detail.orderStatus == 10) {
            return "待支付";
        }
        // Orders still waiting to be taken are titled 制作中, or with the order list's status text
        // for takeout; everything else counts as finished.
        return detail.isWaitTakeStatus() ? (detail.isOrderTakeOut() ? OrderDetailRows.takeoutStatus(detail) : "制作中") : "订单已完成";
    }

    @Override
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public OrderDetailResp getOrderDetail() {
        return orderDetail;
    }

    /**
     * 骑手送出1分钟后的退单违约费 (the order's cancel fee).
     */
    @Override
    public String getCancelFee() {
        // The (int) cast drops any fraction, so a fee of 3.5 gives "3"; with no detail loaded yet
        // the fee is "0".
        return orderDetail == null ? "0" : String.valueOf((int) orderDetail.cancelFee);
    }

    /**
     * The joint order's cart id, which the share of a joint order needs; other orders have none.
     */
    @Override
    public String getJointCartId() {
        // Returns the first partition's cart id that is set, or null before a load or for orders
        // without partitions.
        if (orderDetail == null || orderDetail.partitions == null) {
            return null;
        }
        for (OrderDetailResp.GroupOrderDetail partition : orderDetail.partitions) {
            if (partition.cartId != null) {
                return partition.cartId;
            }
        }
        return null;
    }

    /**
     * 订单使用的优惠券: shown in the coupon overlay of the page.
     */
    @Override
    public void loadOrderCoupons(String orderId) {
        OrderDetailRows.loadCoupon(orderId, coupon -> {
            // Dropped when the view is gone or no detail is loaded, since the coupon name comes
            // from the detail.
            if (statusView == null || orderDetail == null) {
                return;
            }
            statusView.showCoupons(OrderDetailRows.couponRows(coupon, orderDetail));
        });
    }

    /**
     * 券包订单退款: a refund the server refuses shows the refund-failed prompt; otherwise the order
     * is loaded again.
     */
    @Override
    public void refundCouponPackOrder(@NonNull String orderId) {
        NetworkManager.getInstance().getCartApi().refundVirtualOrder(orderId).subscribe(new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                // A successful refund reloads the order so the page shows its new refund state.
                loadOrder(orderId);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (statusView != null) {
                    statusView.showCouponRefundFailed();
                }
            }
        });
    }

    /**
     * 再来一单
     */
    @Override
    public void orderAgain(String orderCode) {
        // Navigation needs both an attached view and a loaded detail.
        if (statusView != null && orderDetail != null) {
            statusView.navigateToOneMoreOrder();
        }
    }

    /**
     * 配送费规则 text, from the order's delivery fees.
     */
    @Override
    public String getDeliveryFeeRule() {
        if (orderDetail == null) {
            return "";
        }
        // With distance 3, fee 5 and extra 1 this reads 起送距离3公里内配送费5元，超出部分加收1元; each %s prints the
        // value's string form.
        return String.format("起送距离%s公里内配送费%s元，超出部分加收%s元",
                orderDetail.firstDeliveryDistance, orderDetail.firstDeliveryFee, orderDetail.extraDeliveryFee);
    }
}
