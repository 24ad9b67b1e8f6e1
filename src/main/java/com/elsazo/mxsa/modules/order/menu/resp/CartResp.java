/*
 * Models the cart response for the order menu: products, price totals, delivery and meal fees,
 * delivery conditions, discount, coupon, point and gift-card deductions, plus an error code and
 * message. Almost every getter returns a field directly; several widen int price fields to double
 * on the way out, and two setters take an int for a double field. Nested classes hold the activity
 * tip, the night delivery fee rules, and the point and gift-card deduction data, and each is
 * Serializable with a fixed serialVersionUID. getSingleNotDelivery is the only method here routed
 * through the Robust patch hook.
 */
package com.elsazo.mxsa.modules.order.menu.resp;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.mxsa.modules.model.MxbcCartProduct;
import com.elsazo.mxsa.modules.model.ShopInfo;

import java.io.Serializable;
import java.util.List;

public class CartResp implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Changing this value makes previously serialized CartResp instances fail to deserialize.
     */
    public static final long serialVersionUID = 3575944442508339868L;

    /**
     * Boxed so an absent value stays null; getSingleNotDelivery reads null as 0.
     */
    public Integer singleNotDelivery;

    /**
     * Offers the call to the patch hook first; when no patch handles it, the field is unboxed, so
     * a stored 2 returns 2.
     */
    public int getSingleNotDelivery() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4388, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return singleNotDelivery == null ? 0 : singleNotDelivery;
    }

    /**
     * Returns null on every call regardless of the fields, so any caller must handle a null tip.
     */
    public ActivityTipBean getActivityTip() {
        return null;
    }

    /**
     * Activity tip data; as a PromoteNameProvider it exposes activityName as its promote name.
     */
    public static class ActivityTipBean implements Serializable, PromoteNameProvider {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * serialVersionUID : 1021842597532216056
         */
        public static final long serialVersionUID = 1021842597532216056L;

        public int activityType;
        public String activityCode;
        public String activityName;
        public int minNum;
        public int maxNum;
        public int activityQty;
        public int activityCartQty;

        public int getActivityType() {
            return activityType;
        }

        public void setActivityType(int activityType) {
            this.activityType = activityType;
        }

        public String getActivityCode() {
            return activityCode;
        }

        public void setActivityCode(String activityCode) {
            this.activityCode = activityCode;
        }

        public String getActivityName() {
            return activityName;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public int getMinNum() {
            return minNum;
        }

        public void setMinNum(int minNum) {
            this.minNum = minNum;
        }

        public int getMaxNum() {
            return maxNum;
        }

        public void setMaxNum(int maxNum) {
            this.maxNum = maxNum;
        }

        public int getActivityQty() {
            return activityQty;
        }

        public void setActivityQty(int activityQty) {
            this.activityQty = activityQty;
        }

        public int getActivityCartQty() {
            return activityCartQty;
        }

        public void setActivityCartQty(int activityCartQty) {
            this.activityCartQty = activityCartQty;
        }

        @Override
        public String getPromoteName() {
            return activityName;
        }
    }

    /**
     * The flag and the rules list are separate fields; the flag is not derived from whether the
     * list is empty.
     */
    public static class DeliveryFeeInfo implements Serializable {

        /**
         * serialVersionUID : -6206012856988995221
         */
        public static final long serialVersionUID = -6206012856988995221L;

        public boolean hasNightDeFee;

        public List<NightDeFeeConfVo> nightDeFeeRules;

        public static class NightDeFeeConfVo implements Serializable {

            /**
             * serialVersionUID : 2965161084821628376
             */
            public static final long serialVersionUID = 2965161084821628376L;

            /**
             * 开始时间
             */
            public int startTime;
            /**
             * 结束时间
             */
            public int endTime;
            /**
             * 起送金额
             */
            public double minDeliveryAmount;
        }

    }

    /**
     * 购物车列表
     */
    public List<MxbcCartProduct> products;

    /**
     * Returned by getProductsCount; it is a separate field, not the size of products, so the two
     * can disagree.
     */
    public int productAmount;

    public DeliveryFeeInfo deliveryFeeInfo;

    /**
     * 营销活动优惠金额
     */
    public int discountPrice;
    /**
     * 优惠文案描述
     */
    public String discountDesc;

    /**
     * 订单类型
     */
    public int orderType;

    /**
     * 店铺信息
     */
    public ShopInfo mxbcShop;

    /**
     * 用户id
     */
    public String customerId;
    /**
     * 店铺id
     */
    public String shopId;

    /**
     * 商品实付金额
     */
    public int price;
    /**
     * 合计金额
     */
    public int total;

    public int originPrice;
    public int originPriceNoDeliveryFee; //商品原始的总金额。不带配送费
    public int priceNoDeliveryFee; //选中的商品总金额，不带配送费
    public double firstDeliveryFee;//配送费
    public double firstDeliveryDistance;//超出配送距离
    public double extraDeliveryFee;//超出配送距离的额外费用
    public double mealFee;  //餐盒费
    public double minDeliveryAmount;//最小配送额

    public int deliveryType;

    public int minDeliveryNum;//最小配送数量
    public int minDeliveryType;//最小配送条件

    public String consigneeAddressId;
    public double deliveryFee;

    /**
     * An int flag exposed unchanged by getCanBeDelivered; no boolean conversion happens here.
     */
    public int canBeDelivered;

    public String transToken;

    public String marketingId;
    public String marketingName;
    public int marketingDiscount;

    public String couponId;
    public String couponCode;
    public String couponName;
    public int couponDiscount;
    public String couponCallbackInfo;
    public int selectedCouponCategory;
    public double couponThresholdPrice;

    public int hasDiscounts;
    public int maxAddProductNum;

    public int getProductsCount() {
        return productAmount;
    }

    /**
     * Widens the int discountPrice to double with no unit conversion, so 150 becomes 150.0.
     */
    public double getTotalDiscountAmount() {
        return discountPrice;
    }

    /**
     * Both this and getSendGoodsAmount return price widened to double, so they always agree.
     */
    public double getShoppingCartGoodsAmount() {
        return price;
    }

    public double getSendGoodsAmount() {
        return price;
    }

    /**
     * Here orderType 1 means in-shop and 2 means take-out; any other value makes both checks
     * false.
     */
    public boolean isOrderInShop() {
        return orderType == 1;
    }

    public boolean isOrderTakeOut() {
        return orderType == 2;
    }

    public double getMealFee() {
        return mealFee;
    }

    public double getTotalAmount() {
        return total;
    }

    public int getPrice() {
        return price;
    }

    public List<MxbcCartProduct> getProducts() {
        return products;
    }

    /**
     * Overwrites discountPrice, which getDiscountPrice and getTotalDiscountAmount both read.
     */
    public void setDiscountPrice(int discountPrice) {
        this.discountPrice = discountPrice;
    }

    public double getMinDeliveryAmount() {
        return minDeliveryAmount;
    }

    public int getDeliveryType() {
        return deliveryType;
    }

    public int getOrderType() {
        return orderType;
    }

    public ShopInfo getMxbcShop() {
        return mxbcShop;
    }

    /**
     * Returns originPrice as a double; getOriginPrice returns the same field as an int.
     */
    public double getOriginalTotalAmount() {
        return originPrice;
    }

    public int getDiscountPrice() {
        return discountPrice;
    }

    public double getFirstDeliveryFee() {
        return firstDeliveryFee;
    }


    public String getShopId() {
        return shopId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public int getOriginPrice() {
        return originPrice;
    }

    public double getDeliveryFee() {
        return deliveryFee;
    }

    /**
     * Reads priceNoDeliveryFee rather than price, widened to double.
     */
    public double getTotalAmountNoDeliveryFee() {
        return priceNoDeliveryFee;
    }

    public double getOriginalTotalAmountNoDeliveryFee() {
        return originPriceNoDeliveryFee;
    }

    public int getCanBeDelivered() {
        return canBeDelivered;
    }

    public int getMinDeliveryNum() {
        return minDeliveryNum;
    }

    public int getMinDeliveryType() {
        return minDeliveryType;
    }

    public double getFirstDeliveryDistance() {
        return firstDeliveryDistance;
    }

    public double getExtraDeliveryFee() {
        return extraDeliveryFee;
    }

    /**
     * Takes an int although the field is a double, so only whole values can be set this way; 6 is
     * stored as 6.0.
     */
    public void setDeliveryFee(int deliveryFee) {
        this.deliveryFee = deliveryFee;
    }

    public void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
    }

    /**
     * Applies the same int-to-double widening as setDeliveryFee, this time to minDeliveryAmount.
     */
    public void setMinDeliveryAmount(int minDeliveryAmount) {
        this.minDeliveryAmount = minDeliveryAmount;
    }

    public void setMxbcShop(ShopInfo mxbcShop) {
        this.mxbcShop = mxbcShop;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    /**
     * Changes the outcome of isOrderInShop and isOrderTakeOut; for example, 2 makes only
     * isOrderTakeOut true.
     */
    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setCanBeDelivered(int canBeDelivered) {
        this.canBeDelivered = canBeDelivered;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setMinDeliveryNum(int minDeliveryNum) {
        this.minDeliveryNum = minDeliveryNum;
    }

    public void setMinDeliveryType(int minDeliveryType) {
        this.minDeliveryType = minDeliveryType;
    }

    /**
     * Changes the value behind getPrice, getShoppingCartGoodsAmount and getSendGoodsAmount at
     * once.
     */
    public void setPrice(int price) {
        this.price = price;
    }

    /**
     * Feeds both getOriginPrice and getOriginalTotalAmount.
     */
    public void setOriginPrice(int originPrice) {
        this.originPrice = originPrice;
    }

    public void setFirstDeliveryFee(double firstDeliveryFee) {
        this.firstDeliveryFee = firstDeliveryFee;
    }

    public void setFirstDeliveryDistance(double firstDeliveryDistance) {
        this.firstDeliveryDistance = firstDeliveryDistance;
    }

    public void setExtraDeliveryFee(double extraDeliveryFee) {
        this.extraDeliveryFee = extraDeliveryFee;
    }

    public void setMealFee(double mealFee) {
        this.mealFee = mealFee;
    }

    /**
     * Setting null here makes a later getSingleNotDelivery return 0.
     */
    public void setSingleNotDelivery(Integer singleNotDelivery) {
        this.singleNotDelivery = singleNotDelivery;
    }


    /**
     * Point deduction data carried by pointDeductDiscount, as plain public fields with no
     * accessors.
     */
    public static class PointDeductDiscountVo implements Serializable {
        /**
         * serialVersionUID : 311632109649774498
         */
        public static final long serialVersionUID = 311632109649774498L;

        public String marketingId;
        public int pointUsed;
        public int discountPrice;

    }

    /**
     * Gift-card deduction summary; selectedGiftCardVos lists the cards, each with its own deducted
     * amount.
     */
    public static class GiftCardDeductVo implements Serializable {

        /**
         * serialVersionUID : -4474761587918818549
         */
        public static final long serialVersionUID = -4474761587918818549L;

        public int supportGiftCard;
        public int giftCardDeductTotalPrice;
        public List<SelectedGiftCardVos> selectedGiftCardVos;

    }

    public static class SelectedGiftCardVos implements Serializable {
        /**
         * serialVersionUID : -3572136942925242238
         */
        public static final long serialVersionUID = -3572136942925242238L;

        public String cardNo;
        public String templateName;
        public int giftCardDeductPrice;

    }


    /**
     * Returns null on every call, like getActivityTip.
     */
    public ActivityTipBean getBuyOneGetActivity() {
        return null;
    }

    public PointDeductDiscountVo pointDeductDiscount;
    /**
     * 礼品卡抵扣信息
     */
    public GiftCardDeductVo giftCardDeductVo;

    /**
     * Error message and code carried with the cart data; no method in this class consults them.
     */
    public String errorMsg;
    public int errorCode;

}
