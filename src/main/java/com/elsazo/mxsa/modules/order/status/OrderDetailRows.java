/*
 * Static helpers shared by the three order status presenters: two asynchronous loaders that hand
 * their result to a Consumer, and two builders that turn an OrderDetailResp into list rows. A
 * presenter calls loadShop and, inside its callback, calls addShopAndProducts between its own
 * status row and footer, so the shop row appears only once that request has finished.
 * takeoutStatus reuses the order list's wording so both screens agree.
 */
package com.elsazo.mxsa.modules.order.status;

import com.alibaba.fastjson.JSONObject;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.model.ShopInfo;
import com.elsazo.mxsa.modules.order.menu.resp.Coupon;
import com.elsazo.mxsa.modules.order.manage.fragment.model.OrderItem;
import com.elsazo.mxsa.modules.order.status.finish.model.OrderCouponInfoItem;
import com.elsazo.mxsa.modules.order.status.finish.model.OrderTakeoutInfoItem;
import com.elsazo.mxsa.modules.order.pay.coupon.model.OrderShopItem;
import com.elsazo.mxsa.modules.order.pay.confirm.model.OrderAllProductItem;
import com.elsazo.mxsa.modules.order.pay.confirm.model.OrderProductItem;
import com.elsazo.mxsa.modules.order.pay.resp.OrderDetailResp;
import com.elsazo.mxsa.modules.shop.Shop;
import com.elsazo.mxsa.network.NetworkManager;
import com.elsazo.mxsa.network.base.ResponseCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * What the order status pages (detail, unpaid, waiting) share: the order's shop and coupon, and the
 * takeout, shop and product rows under their status row.
 */
public final class OrderDetailRows {

    /**
     * Private so the class is used only through its static methods.
     */
    private OrderDetailRows() {
    }

    /** Loads the order's shop, then runs with it (null when it fails to load: its row is left out). */
    public static void loadShop(OrderDetailResp detail, Consumer<Shop> then) {
        // The request is keyed by the order's shopId, so detail must be non-null; then is called
        // from either branch.
        NetworkManager.getInstance().getCartApi().getShopInfo(detail.shopId).subscribe(new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                then.accept(data.toJavaObject(Shop.class));
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failed load still calls then, passing null, so the caller builds its list
                // without the shop.
                then.accept(null);
            }
        });
    }

    /** Loads the coupon the order used (its code and discount), then runs with it. */
    public static void loadCoupon(String orderId, Consumer<Coupon> then) {
        // Only onSuccess is overridden here, so then runs only when the request succeeds.
        NetworkManager.getInstance().getProductLoader().getOrderCouponDetail(orderId).subscribe(new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                Coupon coupon = new Coupon();
                coupon.couponCode = data.getString("couponCode");
                // getIntValue yields 0 when the key is absent, so a missing discount reads as 0.
                coupon.couponDiscount = data.getIntValue("couponDiscount");
                then.accept(coupon);
            }
        });
    }

    /** The row of the coupon the order used, under the name the order gives it. */
    public static List<ItemInfo> couponRows(Coupon coupon, OrderDetailResp detail) {
        // Writes the name onto the coupon passed in, changing the caller's object; a null detail
        // clears the name.
        coupon.couponName = detail == null ? null : detail.couponName;
        List<ItemInfo> items = new ArrayList<>();
        items.add(new OrderCouponInfoItem(coupon));
        return items;
    }

    /** The status words that the order list gives a takeout order (OrderItem.getTakeoutStatusStr). */
    public static String takeoutStatus(OrderDetailResp detail) {
        // A throwaway OrderItem wraps the detail so the same status text as the order list is
        // produced.
        OrderItem orderItem = new OrderItem();
        orderItem.orderDetail = detail;
        return orderItem.getTakeoutStatusStr();
    }

    /**
     * The delivery row of a takeout order (its consignee and address), the shop row (when the shop
     * is known) and the row of all the order's products.
     */
    public static void addShopAndProducts(List<ItemInfo> items, OrderDetailResp detail, ShopInfo shop) {
        if (detail.isOrderTakeOut()) {
            OrderTakeoutInfoItem takeoutItem = new OrderTakeoutInfoItem();
            takeoutItem.consigneeName = detail.consignee;
            takeoutItem.phone = detail.consigneePhone;
            // The address and its detail part are joined with a full-width comma into one line.
            takeoutItem.address = detail.consigneeAddress + "，" + detail.consigneeAddressDetail;
            items.add(takeoutItem);
        }
        // A null shop, as loadShop passes on failure, leaves this row out while the other rows
        // still appear.
        if (shop != null) {
            OrderShopItem shopItem = new OrderShopItem();
            shopItem.setMxbcShop(shop);
            shopItem.orderType = detail.orderType;
            shopItem.takeType = detail.takeType;
            shopItem.takeTime = detail.takeTime;
            shopItem.remarkContent = detail.remark;
            items.add(shopItem);
        }
        OrderAllProductItem productsItem = new OrderAllProductItem();
        List<OrderProductItem> products = new ArrayList<>();
        // A null product list still yields the products row, just empty.
        if (detail.orderDetailList != null) {
            for (OrderDetailResp.OrderProductBean bean : detail.orderDetailList) {
                products.add(bean.wrapCartProduct());
            }
        }
        productsItem.setProducts(products);
        // Forced open so every product shows with no collapse.
        productsItem.setShowAll(true);
        items.add(productsItem);
    }
}
