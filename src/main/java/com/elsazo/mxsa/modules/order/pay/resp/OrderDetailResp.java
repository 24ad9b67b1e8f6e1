/*
 * Models an order detail response and turns its raw codes into values the app reads.
 * getNativeStatus folds isRefund, orderStatus and orderType into one small status code,
 * getDriverStatus passes a fixed set of orderStatus values through or falls back to 100, and the
 * is and have checks each test one or two fields. Nested classes hold gift card, group order,
 * refund record and product data; OrderProductBean formats a product's options as text and wraps
 * it as an OrderProductItem. Several methods first ask the Robust PatchProxy whether a patch
 * handles the call, and they return the patched result when isSupported is true. All state sits in
 * public fields with no validation, so each method reads whatever was last assigned.
 */
package com.elsazo.mxsa.modules.order.pay.resp;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.mxsa.base.utils.DateUtils;
import com.elsazo.mxsa.modules.model.MxbcCartProduct;
import com.elsazo.mxsa.modules.order.pay.confirm.model.OrderProductItem;
import com.elsazo.mxsa.network.NetworkConfig;

import java.io.Serializable;
import java.util.List;

public class OrderDetailResp implements Serializable {
    public static final long serialVersionUID = 5291641276967873665L;
    /**
     * Static hook passed to each PatchProxy.proxy call in the outer class; because it is static,
     * one value serves every instance.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Money values use mixed types: discounts and prices are int, while fees such as cancelFee,
     * deliveryFee and mealFee are double, so sums across them need a conversion.
     */
    public double cancelFee;
    public String cancelTime;
    public int cancelTimeout;
    public int cancelType;
    public String consignee;
    public String consigneeAddress;
    public String consigneeAddressDetail;
    public String consigneePhone;
    public String couponCode;
    public int couponDiscount;
    public String couponId;
    public String couponName;
    public double deliveryFee;
    public double deliveryFeeMerchant;
    public int deliveryType;
    public int discountPrice;
    public String driverArriveTime;
    public String driverFinishTime;
    public String driverName;
    public String driverPhone;
    public String driverReceiveTime;
    public int driverStatus;
    public double extraDeliveryFee;
    public String finishTime;
    public double firstDeliveryDistance;
    public double firstDeliveryFee;
    public GiftCardTradeInfo giftCardTradeVo;
    public boolean hasNightDefee;
    public int isRefund;
    public int isRezAhead;
    public double latitude;
    public double longitude;
    public LuckyCutDiscount luckyCutDiscount;
    public int marketingDiscount;
    public String marketingId;
    public String marketingName;
    public int marketingType;
    public double mealFee;
    public double nightDeFee;
    public String orderCode;
    public List<OrderProductBean> orderDetailList;
    public OrderExtVo orderExtVo;
    public String orderId;
    public List<OrderRefundRecordVo> orderRefundRecordVoList;
    public int orderSource;
    public int orderStatus;
    public String orderTime;
    public int orderType;
    public int originPrice;
    /**
     * Each GroupOrderDetail carries its own products list, separate from orderDetailList, along
     * with per-part price and share fields.
     */
    public List<GroupOrderDetail> partitions;
    public String payTime;
    public int payType;
    public int pointDed;
    public int price;
    public int printStatus;
    public String privateNo;
    public int productCount;
    public double realDeliveryFee;
    public int realPrice;
    public int refundFailType;
    public String refundMerchantTime;
    public double refundPay;
    public String refundPayTime;
    public int refundReason;
    public String refundReasonName;
    public int refundReasonType;
    public String refundReasonTypeName;
    public String refundRemark;
    public int refundStatus;
    public String refundTime;
    public int refundType;
    public String remark;
    public String sendTime;
    public String shopCode;
    public String shopId;
    public String shopName;
    public int tableware;
    public String takeNo;
    public String takeTime;
    public int takeType;
    public String timestamp;

    public static class CollectRewardVo implements Serializable {
        public int curOrderNum;
        public int manZengType;
    }

    public static class GiftCardTradeInfo implements Serializable {
        public static final long serialVersionUID = -6860312216566336544L;
        public String date;
        public int giftCardDeductTotalPrice;
        public List<GiftCardTradeItemInfo> giftCardTradeItemVos;

        public static class GiftCardTradeItemInfo implements Serializable {
            public static final long serialVersionUID = -7586082067889565785L;
            public String cardNo;
            public int giftCardDeductPrice;
            public String templateName;
        }
    }

    public static class GroupOrderCustomer implements Serializable {
        /**
         * Boxed Long and Integer fields stay null when unset, and unboxing them into long or int
         * then throws NullPointerException.
         */
        public Long customerId;
        public Integer customerRole;
        public String mobilePhone;
    }

    public static class GroupOrderDetail implements Serializable {
        public String cartId;
        public GroupOrderCustomer customerInfo;
        public int discountPrice;
        /**
         * This is an int, not a boolean, so callers have to compare it with a value themselves.
         */
        public int isMine;
        public int mealFee;
        public int originPrice;
        public int price;
        public List<OrderProductBean> products;
        public int shareDeliveryFee;
        public int shareDiscountPrice;
    }

    public static class LuckyCutDiscount implements Serializable {
        public int discountPrice;
        public String marketingId;
    }

    public static class OrderExtVo implements Serializable {
        public CollectRewardVo collectReward;
        /**
         * Integer rather than int, so a missing value stays null instead of defaulting to 0, which
         * makes direct unboxing unsafe when it is null.
         */
        public Integer noBag;
        public int xhhSeq;
    }

    public static class OrderProductBean implements Serializable {
        public static final long serialVersionUID = -7355307007284908613L;
        public static ChangeQuickRedirect changeQuickRedirect;
        public String attr;
        public List<MxbcCartProduct.AttrsBean> attrs;
        public List<OrderProductBean> combos;
        public String couponId;
        public String couponName;
        public String cupId;
        public String cupName;
        public int discountPrice;
        public String groupId;
        public String marketingId;
        public String marketingName;
        public String orderDetailId;
        public int originPrice;
        public int price;
        public int productAmount;
        public String productId;
        public String productLogo;
        public String productName;
        public int productPrice;
        public int productType;
        public List<MxbcCartProduct.ProductVoucherVo> productVoucherList;
        public List<String> promotionLabels;
        public String spec;
        public List<MxbcCartProduct.SpecsBean> specs;

        /**
         * Joins cupName, each spec name and each attribute name with '/' into one text. For
         * example, cupName L, specs A with amount 1 and B with amount 2, and attribute C give
         * L/A/B*2/C. Null or empty lists add nothing, and an empty result is possible. A supported
         * patch result replaces this.
         */
        public String getAttributeStr() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4850, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(this.cupName)) {
                sb.append(this.cupName);
            }
            List<MxbcCartProduct.SpecsBean> specs = this.specs;
            if (!(specs == null || specs.isEmpty())) {
                for (MxbcCartProduct.SpecsBean specsBean : this.specs) {
                    // The slash is added only once the builder already holds text, so an empty
                    // cupName never produces a leading separator.
                    if (sb.length() > 0) {
                        sb.append('/');
                    }
                    sb.append(specsBean.specName);
                    // Amounts of 1 or less are shown without a multiplier.
                    if (specsBean.selectAmount > 1) {
                        sb.append('*');
                        sb.append(specsBean.selectAmount);
                    }
                }
            }
            List<MxbcCartProduct.AttrsBean> attrs = this.attrs;
            if (!(attrs == null || attrs.isEmpty())) {
                for (MxbcCartProduct.AttrsBean attrsBean : this.attrs) {
                    if (sb.length() > 0) {
                        sb.append('/');
                    }
                    sb.append(attrsBean.attributeName);
                }
            }
            return sb.toString();
        }

        /**
         * Builds a new MxbcCartProduct from this bean's fields, places it into a new
         * OrderProductItem through setProduct and returns that item, leaving this bean unchanged.
         * A supported patch result replaces the whole build.
         */
        public OrderProductItem wrapCartProduct() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4851, new Class[0], OrderProductItem.class);
            if (proxyResult.isSupported) {
                return (OrderProductItem) proxyResult.result;
            }
            OrderProductItem orderProductItem = new OrderProductItem();
            MxbcCartProduct mxbcCartProduct = new MxbcCartProduct();
            mxbcCartProduct.productLogo = this.productLogo;
            mxbcCartProduct.productName = this.productName;
            mxbcCartProduct.productType = this.productType;
            mxbcCartProduct.price = this.price;
            mxbcCartProduct.productPrice = this.productPrice;
            mxbcCartProduct.discountPrice = this.discountPrice;
            mxbcCartProduct.originPrice = this.originPrice;
            mxbcCartProduct.promotionLabels = this.promotionLabels;
            mxbcCartProduct.productAmount = this.productAmount;
            mxbcCartProduct.cupId = this.cupId;
            mxbcCartProduct.cupName = this.cupName;
            // List fields are assigned by reference, so the wrapped product shares combos,
            // promotionLabels and productVoucherList with this bean.
            mxbcCartProduct.comboProductDetail = this.combos;
            mxbcCartProduct.productVoucherList = this.productVoucherList;
            // attrs and specs are parsed from the JSON strings attr and spec, not copied from this
            // bean's attrs and specs lists, so the two can differ.
            mxbcCartProduct.attrs = JSON.parseArray(this.attr, MxbcCartProduct.AttrsBean.class);
            mxbcCartProduct.specs = JSON.parseArray(this.spec, MxbcCartProduct.SpecsBean.class);
            orderProductItem.setProduct(mxbcCartProduct);
            return orderProductItem;
        }
    }

    public static class OrderRefundRecordVo implements Serializable {
        public double refundPay;
        public String refundPayTime;
    }

    /**
     * A driverStatus of 10 wins first. Otherwise orderStatus 20, 50, 60, 70, 80, 90 or 91 is
     * returned unchanged, and any other value maps to 100. For example, orderStatus 40 with
     * driverStatus 0 returns 100. No patch hook is consulted here.
     */
    public int getDriverStatus() {
        if (this.driverStatus == 10) {
            return 10;
        }
        int orderStatus = this.orderStatus;
        if (orderStatus == 20) {
            return 20;
        }
        if (orderStatus == 50) {
            return 50;
        }
        if (orderStatus == 60) {
            return 60;
        }
        if (orderStatus == 70) {
            return 70;
        }
        if (orderStatus == 80) {
            return 80;
        }
        if (orderStatus == 90) {
            return 90;
        }
        return orderStatus == 91 ? 91 : 100;
    }

    /**
     * Returns 4 for a refund, 1 for status 10 and 5 for status 80. Status 30 gives 6 in shop or 7
     * otherwise, and the wait-take statuses give 2 in shop or 8 otherwise; every remaining case
     * gives 3. A supported patch result replaces this.
     */
    public int getNativeStatus() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4848, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        } else if (this.isRefund == 1) {
            return 4;
        } else {
            int orderStatus = this.orderStatus;
            if (orderStatus == 10) {
                return 1;
            }
            if (orderStatus == 80) {
                return 5;
            }
            // For example, orderStatus 50 with orderType 2 skips 10, 80 and 30, passes
            // isWaitTakeStatus, fails isOrderInShop and returns 8.
            if (orderStatus == 30) {
                if (isOrderInShop()) {
                    return 6;
                }
                return 7;
            } else if (isWaitTakeStatus()) {
                if (isOrderInShop()) {
                    return 2;
                }
                return 8;
            } else {
                return 3;
            }
        }
    }

    /**
     * Maps payType 1, 2 and 3 to display labels; any other value, including 0, gets the same label
     * as 1.
     */
    public String getPayType() {
        int payType = this.payType;
        if (payType == 1) {
            return "微信";
        }
        if (payType == 2) {
            return "支付宝";
        }
        if (payType == 3) {
            return "网银";
        }
        return "微信";
    }

    /**
     * Only status 80 counts here; getNativeStatus maps the same status to 5 unless isRefund is 1.
     */
    public boolean haveCancel() {
        int orderStatus = this.orderStatus;
        return orderStatus == 80;
    }

    /**
     * Needs both a non-empty takeNo and an orderStatus other than 10, so a takeNo with status 10
     * still gives false. A supported patch result overrides this.
     */
    public boolean havePay() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4849, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else if (TextUtils.isEmpty(this.takeNo) || this.orderStatus == 10) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * isExchangeOrder and isOrderPin read orderSource, while isOrderCoupon, isOrderInShop and
     * isOrderTakeOut read orderType, so isOrderPin and isOrderInShop can both be true for one
     * order.
     */
    public boolean isExchangeOrder() {
        return this.orderSource == 4;
    }

    public boolean isOrderCoupon() {
        return this.orderType == 3;
    }

    public boolean isOrderInShop() {
        return this.orderType == 1;
    }

    public boolean isOrderPin() {
        return this.orderSource == 1;
    }

    public boolean isOrderTakeOut() {
        return this.orderType == 2;
    }

    /**
     * Same check as OrderShopItem.isOverTakeTime: true only for a non-empty takeTime whose parsed
     * millis are earlier than NetworkConfig.getServerTime(), using its own patch index.
     */
    public boolean isOverTakeTime() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4847, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else if (!TextUtils.isEmpty(this.takeTime) && DateUtils.parseToMillis(this.takeTime).longValue() < NetworkConfig.getServerTime()) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isShowRezAhead() {
        return this.isRezAhead == 1;
    }

    /**
     * The wait-take set is 20, 40, 50 and 60; getNativeStatus uses it only after ruling out 10, 80
     * and 30.
     */
    public boolean isWaitTakeStatus() {
        int orderStatus = this.orderStatus;
        return orderStatus == 20 || orderStatus == 40 || orderStatus == 50 || orderStatus == 60;
    }
}
