/*
 * Serializable cart line for one product. It holds identity, cup and spec choices, quantities, int
 * prices, marketing and coupon details, and combo contents. Several accessors are aliases onto its
 * own fields: getQty and getAmount both use productAmount, getFinalPrice reads price, and getPic
 * reads productLogo. Others return constants. getAttributeStr builds the display line from
 * cupName, specs and attrs, and the isProduct checks compare productType with fixed codes.
 */
package com.elsazo.mxsa.modules.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.mxsa.modules.order.pay.resp.OrderDetailResp;

import java.io.Serializable;
import java.util.List;

/**
 * 购物车商品明细
 */
public class MxbcCartProduct implements Serializable {

    /**
     * Passed to PatchProxy in getAttributeStr so that a patch can supply its result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final long serialVersionUID = 2646187419512205670L;

    public String cartProductViewId;

    public String cupId;
    public String cupName;
    /**
     * 积分抵扣后原始金额（活动价 * 数量）
     */
    public int discountAmount;
    /**
     * 活动优惠金额（原价-活动价）
     */
    public int discountPrice;
    /**
     * 活动类型 1.秒杀 2. 折扣 3.第二杯半价
     */
    public int marketingType;

    public String marketingId;

    public String marketingName;

    public int mealFee;
    /**
     * 积分抵扣后活动价
     */
    public int price;

    /**
     * The quantity; both getQty/setQty and getAmount/setAmount read and write it.
     */
    public int productAmount;
    /**
     * 原价
     */
    public int productBasePrice;

    public String productId;

    public String productName;
    /**
     * 活动价
     */
    public int productPrice;

    /** 1 普通商品,2 套餐商品,3 虚拟商品 */
    public int productType;

    public List<AttrsBean> attrs;

    public List<SpecsBean> specs;
    /**
     * 商品可用券
     */
    public List<ProductVoucherVo> productVoucherList;
    /**
     * 可用优惠券数
     */
    public int productVoucherValid;

    /**
     * Backs getOriginalPrice/setOriginalPrice; productBasePrice is a separate field with its own
     * accessors.
     */
    public int originPrice;

    public String productImg;
    /**
     * getPic returns this field, not productImg.
     */
    public String productLogo;

    public String modifiedTime;
    public String createdTime;
    public String productModifiedTime;

    /**
     * 0选中，1-不可选中，2-未选中
     */
    public int canUseCoupon;

    /** 已使用优惠券 id */
    public int couponId;

    public String couponName;

    /** 标签列表 */
    public List<String> promotionLabels;

    /**
     * 如果是套餐商品，则会有套餐详情数据
     */
    public List<OrderDetailResp.OrderProductBean> comboProductDetail;

    public int getOriginalPrice() {
        return originPrice;
    }

    public String getPic() {
        return productLogo;
    }

    public String getName() {
        return productName;
    }

    public int getQty() {
        return productAmount;
    }

    /**
     * Always 0, whatever the product.
     */
    public int getGoodsType() {
        return 0;
    }

    public String getCartGoodsUid() {
        return productId;
    }

    /**
     * Always 0; no addition price is computed here.
     */
    public int getPriceWithAddition() {
        return 0;
    }

    public int getFinalPrice() {
        return price;
    }

    /**
     * Always returns an empty string, and setSpuId ignores its argument, so no SPU id is kept.
     */
    public String getSpuId() {
        return "";
    }

    public String getExtraAndAddition() {
        return "";
    }

    public void setSpuId(String uid) {
    }

    public int getProductBasePrice() {
        return productBasePrice;
    }

    public int getProductType() {
        return productType;
    }

    public void setName(String name) {
        this.productName = name;
    }

    public void setOriginalPrice(int originalPrice) {
        this.originPrice = originalPrice;
    }

    public void setQty(int qty) {
        this.productAmount = qty;
    }

    public void setFinalPrice(int price) {
        this.price = price;
    }

    public void setProductType(int type) {
        this.productType = type;
    }

    public void setProductBasePrice(int price) {
        this.productBasePrice = price;
    }

    public int getAmount() {
        return productAmount;
    }

    public void setAmount(int amount) {
        productAmount = amount;
    }

    /**
     * 杯型、规格（数量大于1时带“*数量”）和属性，以“/”拼接
     */
    public String getAttributeStr() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3130, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(cupName)) {
            builder.append(cupName);
        }
        if (specs != null && !specs.isEmpty()) {
            for (SpecsBean spec : specs) {
                // A slash is added only after existing text, so the result never starts with '/'.
                // For example, cup "Large", spec "Pearl" with selectAmount 2 and attribute "Less
                // ice" give "Large/Pearl*2/Less ice".
                if (builder.length() > 0) {
                    builder.append('/');
                }
                builder.append(spec.specName);
                if (spec.selectAmount > 1) {
                    builder.append('*');
                    builder.append(spec.selectAmount);
                }
            }
        }
        if (attrs != null && !attrs.isEmpty()) {
            for (AttrsBean attr : attrs) {
                if (builder.length() > 0) {
                    builder.append('/');
                }
                builder.append(attr.attributeName);
            }
        }
        // Empty when cupName is empty and specs and attrs are null or empty.
        return builder.toString();
    }

    /**
     * Type codes are 1 for normal, 2 for combo and 3 for virtual; isProductComboGroup additionally
     * checks for code 4.
     */
    public boolean isProductNormal() {
        return productType == 1;
    }

    public boolean isProductCombo() {
        return productType == 2;
    }

    public boolean isProductVirtual() {
        return productType == 3;
    }

    public boolean isProductComboGroup() {
        return productType == 4;
    }

    /**
     * One coupon usable on this product; its amounts are doubles, while the outer class keeps
     * prices as ints.
     */
    public static class ProductVoucherVo implements Serializable {

        public static final long serialVersionUID = -7678916460496564560L;
        /**
         * 券id
         */
        public String couponId;
        /**
         * 券码
         */
        public String couponCode;
        /**
         * 券名
         */
        public String couponName;

        /**
         * 是否随券返积分
         */
        public String couponType;

        /**
         * 挂价-展示分摊实付
         */
        public double priceOriginalShow;

        /**
         * 分摊的优惠金额
         */
        public double couponCost;

        /**
         * 券渠道 1:cg 2:meituan 3:alipay
         */
        public int couponChannelSource;
    }

    /**
     * One chosen attribute; getAttributeStr reads only attributeName.
     */
    public static class AttrsBean implements Serializable {

        public static final long serialVersionUID = -8562177659493800793L;

        /** 属性ID */
        public String attributeId;
        /**
         * 属性名字
         */
        public String attributeName;

        /**
         * 标签
         */
        public CornerTag cornerTag;
    }

    /**
     * One chosen spec; getAttributeStr shows specName and appends *selectAmount when it is above
     * 1.
     */
    public static class SpecsBean implements Serializable {

        public static final long serialVersionUID = -6359543360376631855L;

        /**
         * 规格Id
         */
        public String specId;
        /**
         * 数量
         */
        public int selectAmount;
        /**
         * 规格名字
         */
        public String specName;
        /**
         * 规格价格
         */
        public int specPrice;
    }
}
