/*
 * Holds one menu product as serializable data, along with the predicates that read its type,
 * status, order channel and option lists. Option data is nested: ProductSpecsBean,
 * ProductAttrsBeanX and the group beans implement AttributeGroup, and each copies its entries into
 * a List<GoodsAttribute>. The entry classes (SpecsBean, ProductAttrsBean, CupBean, the
 * GroupDetailBean classes and SpecValueVosBean) implement GoodsAttribute and supply an id, a
 * display value and a corner tag. The methods that test collections, maps or orderType, or that
 * build display strings, first call PatchProxy.proxy with the class's static changeQuickRedirect.
 * When the returned result is supported they return it; otherwise they run their own body. The
 * deprecated SKU, coupon and group accessors return new empty lists, and their setters store
 * nothing.
 */
package com.elsazo.mxsa.modules.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.mxsa.base.utils.ImageLoader;
import com.elsazo.mxsa.modules.order.menu.model.ComboGroup;
import com.elsazo.mxsa.modules.order.widget.AttributeGroup;
import com.elsazo.mxsa.modules.order.widget.GoodsAttribute;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MxbcProduct implements Serializable {

    /**
     * The fixed serialVersionUID lets Java serialization read instances written with the same
     * value. Changing it, or any nested class's own value, makes previously serialized objects of
     * that class fail to deserialize with InvalidClassException.
     */
    public static final long serialVersionUID = -2437953966566808972L;
    /**
     * This static hook is passed to each PatchProxy.proxy call in this class and is shared by all
     * instances. Nested classes each declare their own separate field with the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public String productCategoryId;
    public String productDesc;
    public String productId;
    /**
     * This is the base detail image. getDetailResolutionPicture returns it as is, or builds a
     * sized variant from it using productImgThumbnails.
     */
    public String productImg;
    public List<String> productImages;
    /**
     * This is the base list image. getPicture returns it, setPicture writes it, and
     * getProductResolutionPicture derives sized variants from it using productLogoThumbnails.
     */
    public String productLogo;
    public String productName;
    public int productNum;
    public int productAmount;
    /**
     * isProductNormal reads this as 1, isProductCombo as 2, isProductVirtual as 3 and
     * isProductComboGroup as 4, and showMorePrice also checks 2 and 4. setType and setProductType
     * both write it.
     */
    public int productType;
    public int productOriginType;
    /**
     * getFinalPrice returns this and setFinalPrice writes it. It is separate from originPrice,
     * which getOriginalPrice returns.
     */
    public int productPrice;
    /**
     * hasAttr and isComboNeedChoose call size() on this list directly. isOnlySpecs does the same
     * once productSpecs has an entry. The list therefore has to be non-null before those calls
     * reach it.
     */
    public List<ProductAttrsBeanX> productAttrs;
    public List<String> productLabels;

    public int detailRaisePrice;
    /**
     * needChoose is true only when this equals 1. The int default of 0 makes it false.
     */
    public int detailType;
    public int groupSell;
    public String modifiedTime;
    /**
     * hasAttr, isOnlySpecs and isComboNeedChoose call size() on this list without a null check.
     * showMorePrice treats a null list as empty.
     */
    public List<ProductSpecsBean> productSpecs;
    /**
     * The four order-channel predicates search this string as a substring. Containing "1" makes
     * isOrderInShop true, and containing "2" makes isOrderTakeOut true. It must be non-null before
     * any of those calls.
     */
    public String orderType;
    /**
     * Maps a resolution key to a suffix. When the map is null, getProductResolutionPicture falls
     * back to the plain productLogo.
     */
    public Map<String, String> productLogoThumbnails;
    public Map<String, String> productImgThumbnails;
    /**
     * Each nested entry is itself an MxbcProduct, so the same type, status and option predicates
     * apply to every item in the list.
     */
    public List<MxbcProduct> combos; // 套餐详情包含的商品列表
    public List<ComboGroup> comboGroups;
    /**
     * statusNormal compares this with 1, statusPullDown with 2 and statusSoldOut with 3. getStatus
     * and setStatus read and write it, and a value outside 1 to 3 makes all three predicates
     * false.
     */
    public int productStatus;
    public CornerTag cornerTag;
    public List<CornerTag> productTags;
    /**
     * hasCupsLabel and showMorePrice accept a null list. hasAttr calls size() on it once both
     * productSpecs and productAttrs are empty.
     */
    public List<CupBean> cups;
    public int originPrice;
    public int presellFlag;
    public MenuProductGiftPackVo giftPack;
    public String presellUrlApp;
    /**
     * Set to 100 when an instance is constructed, unlike the other int fields, which start at 0.
     */
    public int discountPercentCombo = 100;
    /**
     * This boxed Integer is 0 after construction, so it stays non-null unless null is assigned.
     * discountPercent, declared further down, has no initializer and starts null.
     */
    public Integer singleNotDelivery = 0;

    /**
     * Plain serializable holder for the gift pack reached through giftPack. It has no behavior and
     * carries its own serialVersionUID.
     */
    public static class MenuProductGiftPackVo implements Serializable {

        public static final long serialVersionUID = -4339005010234081718L;

        public String gpCode;
        public String giftPackId;
        public String giftPackName;
        public int giftPackScene;
        public int giftPackType;
        public int giftPackMaxDiscountAmountShow;
        public String remark;
        public List<MenuCouponRuleVo> couponRule;

        /**
         * Fields-only entry type for the couponRule list, with its own serialVersionUID.
         */
        public static class MenuCouponRuleVo implements Serializable {

            public static final long serialVersionUID = 3235667643830863116L;

            public String couponRuleId;
            public String couponRuleName;
            public String startTime;
            public String endTime;
            public int vaildDays;
            public int sendNum;
            public String amountDesc;
            public int enableAmountShow;
            public int couponAmountShow;
            public int couponType;
            public int couponDiscount;
            public double maxDiscountAmountShow;
            public int delayDays;
            public int validType;

        }
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    /**
     * Returns an empty string whatever productId holds. setSkuId stores nothing, so a value set
     * there never comes back here.
     */
    @Deprecated
    public String getSkuId() {
        return "";
    }

    @Deprecated
    public String getSpuId() {
        return "";
    }

    /**
     * Allocates a new empty list on every call, so anything a caller adds to it is not kept on the
     * product. setSkuListIds ignores its argument.
     */
    @Deprecated
    public List<String> getSkuListIds() {
        return new ArrayList<>();
    }

    @Deprecated
    public void setSkuListIds(List<String> skuListIds) {

    }

    @Deprecated
    public void setSkuId(String id) {
    }

    @Deprecated
    public void setSpuId(String id) {

    }

    public void setPresellUrlApp(String presellUrlApp) {
        this.presellUrlApp = presellUrlApp;
    }

    public int getPresellFlag() {
        return presellFlag;
    }

    public void setPresellFlag(int presellFlag) {
        this.presellFlag = presellFlag;
    }

    public List<MxbcProduct> getCombos() {
        return combos;
    }

    public void setCombos(List<MxbcProduct> combos) {
        this.combos = combos;
    }

    public void setGroupSell(int groupSell) {
        this.groupSell = groupSell;
    }

    public int getGroupSell() {
        return groupSell;
    }

    public void setProductOriginType(int productOriginType) {
        this.productOriginType = productOriginType;
    }

    public int getProductOriginType() {
        return productOriginType;
    }


    /**
     * Scans productLogoThumbnails for a key equal to resolution, using TextUtils.equals, so a null
     * resolution can match only a null key. On a match it passes productLogo and that key's suffix
     * to ImageLoader.insertSuffix. Example: with the map {"small" -> s}, "small" yields
     * insertSuffix(productLogo, s) and "large" yields productLogo unchanged.
     */
    public String getProductResolutionPicture(String resolution) {
        // When the proxy reports the call as supported, its result is returned and the rest of the
        // method is skipped. Otherwise the body below runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resolution}, this, changeQuickRedirect, false, 3131, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (productLogoThumbnails == null) {
            return productLogo;
        }
        Set<String> keySet = productLogoThumbnails.keySet();
        // Keys are compared one at a time and the method returns on the first match. Map keys are
        // unique, so at most one key can match.
        for (String key : keySet) {
            if (TextUtils.equals(key, resolution)) {
                String suffix = productLogoThumbnails.get(key);
                return ImageLoader.insertSuffix(productLogo, suffix);
            }
        }
        return productLogo;
    }


    /**
     * Performs the same lookup as getProductResolutionPicture, but over productImgThumbnails and
     * productImg. List and detail images can therefore use different suffix sets.
     */
    public String getDetailResolutionPicture(String resolution) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resolution}, this, changeQuickRedirect, false, 3132, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (productImgThumbnails == null) {
            return productImg;
        }
        Set<String> keySet = productImgThumbnails.keySet();
        for (String key : keySet) {
            if (TextUtils.equals(key, resolution)) {
                String suffix = productImgThumbnails.get(key);
                return ImageLoader.insertSuffix(productImg, suffix);
            }
        }
        return productImg;
    }


    public int getProductType() {
        return productType;
    }

    /**
     * Returns a new empty list on each call; no field backs it.
     */
    @Deprecated
    public List<CouponInfoVoBean> getCouponInfoVos() {
        return new ArrayList<>();
    }

    /**
     * setProductGroups discards its argument, so this getter returns an empty list whatever was
     * passed.
     */
    @Deprecated
    public List<ProductGroupsBean> getProductGroups() {
        return new ArrayList<>();
    }


    public int getStatus() {
        return productStatus;
    }

    /**
     * This boxed Integer has no initializer, so it is null until assigned. Callers that unbox it
     * need a null check first.
     */
    public Integer discountPercent;


    /**
     * Returns the first entry of productLabels, or an empty string when the list is null or empty;
     * later entries are never read. Example: ["New", "Hot"] gives "New".
     */
    public String getLabel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3140, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (productLabels == null || productLabels.isEmpty()) {
            return "";
        }
        return productLabels.get(0);
    }

    public String getDetailText() {
        return productDesc;
    }

    public int getOriginalPrice() {
        return originPrice;
    }

    /**
     * The constant sits on the left, but the test is the same as detailType == 1. Any other value,
     * including the default 0, returns false.
     */
    public boolean needChoose() {
        return 1 == detailType;
    }

    public int getFinalPrice() {
        return productPrice;
    }

    public String getPicture() {
        return productLogo;
    }

    public String getPresellUrlApp() {
        return presellUrlApp;
    }

    /**
     * Reads the same field as getDetailText, so setDetailText changes the result of both.
     */
    public String getRemark() {
        return productDesc;
    }

    public String getPid() {
        return productId;
    }

    public String getName() {
        return productName;
    }

    public int getType() {
        return productType;
    }

    /**
     * True when productSpecs, productAttrs or cups has at least one entry. The || stops at the
     * first non-empty list, but a null list reached before that point throws NullPointerException.
     * Example: empty specs, empty attrs and one cup gives true.
     */
    public boolean hasAttr() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3137, new Class[0], boolean.class);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        return productSpecs.size() > 0 || productAttrs.size() > 0 || cups.size() > 0;
    }


    /**
     * The three status predicates compare productStatus with 1, 2 and 3, so at most one of them is
     * true for any status.
     */
    public boolean statusNormal() {
        return productStatus == 1;
    }


    public boolean statusPullDown() {
        return productStatus == 2;
    }


    public boolean statusSoldOut() {
        return productStatus == 3;
    }


    /**
     * True only when productSpecs has at least one group and productAttrs is empty; cups are not
     * consulted. Example: 2 spec groups and 0 attrs gives true, while 2 spec groups and 1 attr
     * gives false. productAttrs is read only when specs is non-empty.
     */
    public boolean isOnlySpecs() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3138, new Class[0], boolean.class);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        if (productSpecs.size() > 0 && productAttrs.size() < 1) {
            return true;
        }
        return false;
    }

    /**
     * True when productSpecs or productAttrs is non-empty; unlike hasAttr, it ignores cups.
     * productSpecs must be non-null, and productAttrs is read only when productSpecs is empty.
     */
    public boolean isComboNeedChoose() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3139, new Class[0], boolean.class);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        return productSpecs.size() != 0 || productAttrs.size() != 0;
    }


    /**
     * Exactly one of these four type predicates is true when productType is 1 to 4, and none is
     * true for any other value.
     */
    public boolean isProductNormal() {
        return productType == 1;
    }


    public boolean isProductCombo() {
        return productType == 2;
    }


    public boolean isProductComboGroup() {
        return productType == 4;
    }


    public boolean isProductVirtual() {
        return productType == 3;
    }

    /**
     * Always the negation of isOrderInShop: true when orderType does not contain "1". Example: "2"
     * gives true and "1,2" gives false. The check is a plain substring search, so "12" counts as
     * containing both digits.
     */
    public boolean isOnlyOrderTakeOut() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3134, new Class[0], boolean.class);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        return !orderType.contains(String.valueOf(1));
    }

    /**
     * Always the negation of isOrderTakeOut: true when orderType does not contain "2". This method
     * and isOnlyOrderTakeOut are both true when orderType contains neither digit.
     */
    public boolean isOnlyOrderInShop() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3133, new Class[0], boolean.class);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        return !orderType.contains(String.valueOf(2));
    }

    /**
     * True when orderType contains "2" anywhere. Example: "1" alone gives false and "1,2" gives
     * true.
     */
    public boolean isOrderTakeOut() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3136, new Class[0], boolean.class);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        return orderType.contains(String.valueOf(2));
    }

    /**
     * True when orderType contains "1" anywhere, so it can be true together with isOrderTakeOut.
     */
    public boolean isOrderInShop() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3135, new Class[0], boolean.class);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        return orderType.contains(String.valueOf(1));
    }

    /**
     * Returns a new empty list on each call, so no SkuListBean is produced from this product's
     * data.
     */
    @Deprecated
    public List<SkuListBean> getSkuList() {
        return new ArrayList<>();
    }

    @Deprecated
    public List<SpecificationGroupListBean> getSpecificationGroupList() {
        return new ArrayList<>();
    }

    /**
     * Serializable holder whose accessors only read and write fields. Its nested add-on group
     * classes adapt the data to AttributeGroup.
     */
    public static class SkuListBean implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final long serialVersionUID = -848536670922438494L;

        public int finalPrice;
        public int originalPrice;
        public int riseSell;
        public String skuId;
        public String skuName;
        public int status;
        public String statusDesc;
        public List<AdditionalProductBean> additionalProductGroup;
        public List<String> specValueId;

        public List<AdditionalProductBean> getAdditionalProductGroup() {
            return additionalProductGroup;
        }

        public void setAdditionalProductGroup(List<AdditionalProductBean> additionalProductGroup) {
            this.additionalProductGroup = additionalProductGroup;
        }

        public int getFinalPrice() {
            return finalPrice;
        }

        public void setFinalPrice(int finalPrice) {
            this.finalPrice = finalPrice;
        }

        public int getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(int originalPrice) {
            this.originalPrice = originalPrice;
        }

        public int getRiseSell() {
            return riseSell;
        }

        public void setRiseSell(int riseSell) {
            this.riseSell = riseSell;
        }

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public String getSkuName() {
            return skuName;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
        }

        public List<String> getSpecValueId() {
            return specValueId;
        }

        public void setSpecValueId(List<String> specValueId) {
            this.specValueId = specValueId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStatusDesc() {
            return statusDesc;
        }

        public void setStatusDesc(String statusDesc) {
            this.statusDesc = statusDesc;
        }

        /**
         * Adapts a named group of add-on products to AttributeGroup. name is the header,
         * groupDetail supplies the entries, and isMulti always reports single selection.
         */
        public static class AdditionalProductBean implements Serializable, AttributeGroup {
            public static ChangeQuickRedirect changeQuickRedirect;

            public String name;
            public List<GroupDetailBean> groupDetail;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<GroupDetailBean> getGroupDetail() {
                return groupDetail;
            }

            public void setGroupDetail(List<GroupDetailBean> groupDetail) {
                this.groupDetail = groupDetail;
            }

            @Override
            public String getAttributeGroup() {
                return name;
            }

            /**
             * Copies groupDetail into a new ArrayList typed as GoodsAttribute. The copy is needed
             * because List<GroupDetailBean> is not a List<GoodsAttribute> under Java generics. It
             * also means edits to the returned list do not reach groupDetail. A null groupDetail
             * makes the ArrayList constructor throw NullPointerException.
             */
            @Override
            public List<GoodsAttribute> getGoodsAttributes() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3149, new Class[0], List.class);
                if (result.isSupported) {
                    return (List) result.result;
                }
                return new ArrayList<>(groupDetail);
            }

            @Override
            public boolean isMulti() {
                return false;
            }

            /**
             * These entries return null from both getAttributeId and getCornerTag. Their display
             * text comes from productName and qty.
             */
            public static class GroupDetailBean implements Serializable, GoodsAttribute {
                public static ChangeQuickRedirect changeQuickRedirect;

                public int productFinalPrice;
                public String productId;
                public String productName;
                public int qty;

                public int getProductFinalPrice() {
                    return productFinalPrice;
                }

                public void setProductFinalPrice(int productFinalPrice) {
                    this.productFinalPrice = productFinalPrice;
                }

                public String getProductId() {
                    return productId;
                }

                public void setProductId(String productId) {
                    this.productId = productId;
                }

                public String getProductName() {
                    return productName;
                }

                public void setProductName(String productName) {
                    this.productName = productName;
                }

                public int getQty() {
                    return qty;
                }

                public void setQty(int qty) {
                    this.qty = qty;
                }

                @Override
                public String getAttributeId() {
                    return null;
                }

                /**
                 * Joins the name and quantity with "*" whatever qty is. "Tea" with qty 1 gives
                 * "Tea*1", and with qty 3 gives "Tea*3". A null productName appears as the text
                 * "null". SpecsBean.getAttributeValue, by contrast, drops the suffix at 1.
                 */
                @Override
                public String getAttributeValue() {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3150, new Class[0], String.class);
                    if (result.isSupported) {
                        return (String) result.result;
                    }
                    return productName + "*" + qty;
                }

                @Override
                public CornerTag getCornerTag() {
                    return null;
                }
            }
        }
    }

    /**
     * Writes productStatus, the field read by getStatus and the three status predicates.
     */
    public void setStatus(int status) {
        this.productStatus = status;
    }

    /**
     * Writes productLogo, which also changes the base string that getProductResolutionPicture
     * passes to insertSuffix.
     */
    public void setPicture(String picture) {
        productLogo = picture;
    }

    /**
     * Writes productDesc, so the change shows up in both getDetailText and getRemark.
     */
    public void setDetailText(String detailText) {
        productDesc = detailText;
    }

    public void setPid(String pid) {
        productId = pid;
    }

    public void setName(String name) {
        productName = name;
    }

    /**
     * This assigns productType, the same field that setProductType changes.
     */
    public void setType(int type) {
        productType = type;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    /**
     * Stores nothing; getProductGroups keeps returning an empty list.
     */
    @Deprecated
    public void setProductGroups(List<ProductGroupsBean> productGroups) {
    }

    /**
     * Writes the same field that getFinalPrice reads.
     */
    public void setFinalPrice(int finalPrice) {
        productPrice = finalPrice;
    }

    /**
     * Deprecated fields-only holder; getCouponInfoVos returns an empty list of this type.
     */
    @Deprecated
    public static class CouponInfoVoBean implements Serializable {

        public static ChangeQuickRedirect changeQuickRedirect;
        public static final long serialVersionUID = -7142964614220946651L;

        public String activityCode;
        public String activityName;
        public int couponNumber;
        public String couponPicture;
        public int effective;
        public String endTime;
        public int fromDayEffective;
        public int minAmout;
        public int priceOriginal;
        public String startTime;
        public String thresholdDesc;
        public int type;
        /**
         * This is the only floating-point field here; the amounts and counts above are ints.
         */
        public double percentDiscount;

        public double getPercentDiscount() {
            return percentDiscount;
        }

        public void setPercentDiscount(double percentDiscount) {
            this.percentDiscount = percentDiscount;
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

        public int getCouponNumber() {
            return couponNumber;
        }

        public void setCouponNumber(int couponNumber) {
            this.couponNumber = couponNumber;
        }

        public String getCouponPicture() {
            return couponPicture;
        }

        public void setCouponPicture(String couponPicture) {
            this.couponPicture = couponPicture;
        }

        public int getEffective() {
            return effective;
        }

        public void setEffective(int effective) {
            this.effective = effective;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public int getFromDayEffective() {
            return fromDayEffective;
        }

        public void setFromDayEffective(int fromDayEffective) {
            this.fromDayEffective = fromDayEffective;
        }

        public int getMinAmout() {
            return minAmout;
        }

        public void setMinAmout(int minAmout) {
            this.minAmout = minAmout;
        }

        public int getPriceOriginal() {
            return priceOriginal;
        }

        public void setPriceOriginal(int priceOriginal) {
            this.priceOriginal = priceOriginal;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getThresholdDesc() {
            return thresholdDesc;
        }

        public void setThresholdDesc(String thresholdDesc) {
            this.thresholdDesc = thresholdDesc;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Attribute group in which attributeName is the header and productAttrs supplies the entries.
     * isMulti always returns false, whatever the data holds.
     */
    public static class ProductAttrsBeanX implements AttributeGroup, Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final long serialVersionUID = 6565826747030851727L;

        public String attributeId;
        public String attributeName;
        public List<ProductAttrsBean> productAttrs;

        @Override
        public String getAttributeGroup() {
            return attributeName;
        }

        /**
         * Copies productAttrs into a List<GoodsAttribute> in the same way as the other groups. A
         * null productAttrs throws NullPointerException.
         */
        @Override
        public List<GoodsAttribute> getGoodsAttributes() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3144, new Class[0], List.class);
            if (result.isSupported) {
                return (List) result.result;
            }
            return new ArrayList<>(productAttrs);
        }

        @Override
        public boolean isMulti() {
            return false;
        }

        /**
         * Entry whose id, display value and corner tag come directly from its fields. mutexAttrs
         * is tested only through hasMutexAttrs.
         */
        public static class ProductAttrsBean implements GoodsAttribute, Serializable {
            public static ChangeQuickRedirect changeQuickRedirect;
            public static final long serialVersionUID = -3397087677743162430L;

            public CornerTag cornerTag;
            public String attributeId;
            public String attributeName;

            public List<String> mutexAttrs;

            /**
             * Null-safe check: false for a null or empty mutexAttrs, and true with one or more
             * entries.
             */
            public boolean hasMutexAttrs() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3145, new Class[0], boolean.class);
                if (result.isSupported) {
                    return (boolean) result.result;
                }
                return mutexAttrs != null && mutexAttrs.size() > 0;
            }

            @Override
            public String getAttributeId() {
                return attributeId;
            }

            @Override
            public String getAttributeValue() {
                return attributeName;
            }

            @Override
            public CornerTag getCornerTag() {
                return cornerTag;
            }
        }
    }

    /**
     * Returns true at the first cup whose promotionLabels is non-null and non-empty. A null or
     * empty cups list returns false before the loop. Example: cups [A with no labels, B with
     * ["x"]] returns true at B. Each element must be non-null, since promotionLabels is read from
     * it directly.
     */
    public boolean hasCupsLabel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3142, new Class[0], boolean.class);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        if (cups == null || cups.isEmpty()) {
            return false;
        }
        // The flag plus break gives the same result as returning true inside the loop; the scan
        // stops at the first labelled cup.
        boolean flag = false;
        for (CupBean bean : cups) {
            List<String> labels = bean.promotionLabels;
            if (labels != null && labels.size() > 0) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * Checks, in order, for any cup, then any spec group, then a combo (type 2) or combo group
     * (type 4). Null lists count as empty here, unlike in hasAttr. productAttrs is not considered.
     * Example: type 1 with no cups and no specs gives false, while type 2 with no options gives
     * true.
     */
    public boolean showMorePrice() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3141, new Class[0], boolean.class);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        if (cups != null && !cups.isEmpty()) {
            return true;
        }
        if (productSpecs != null && !productSpecs.isEmpty()) {
            return true;
        }
        return isProductCombo() || isProductComboGroup();
    }

    /**
     * Cup option exposed as a GoodsAttribute, with specId as its id and specName as its value.
     * promotionLabels is the list hasCupsLabel checks, and discountPercent stays null unless
     * assigned.
     */
    public static class CupBean implements GoodsAttribute, Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final long serialVersionUID = -1556481063454979635L;
        public String specId;
        public String specName;
        public int specPrice;
        public List<String> mutexAttrs;

        public CornerTag cornerTag;

        public Integer discountPercent;

        public List<String> promotionLabels;

        /**
         * Follows the same rule as ProductAttrsBean.hasMutexAttrs: null or empty gives false.
         */
        public boolean hasMutexAttrs() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3143, new Class[0], boolean.class);
            if (result.isSupported) {
                return (boolean) result.result;
            }
            return mutexAttrs != null && mutexAttrs.size() > 0;
        }

        @Override
        public String getAttributeId() {
            return specId;
        }

        @Override
        public String getAttributeValue() {
            return specName;
        }

        @Override
        public CornerTag getCornerTag() {
            return cornerTag;
        }
    }


    /**
     * Spec group in which specName is the header and specs supplies the entries. Among the groups
     * shown, only this one can report multi-selection, driven by multiSelect. maxSelect and
     * minSelect are carried but not read in this class.
     */
    public static class ProductSpecsBean implements AttributeGroup, Serializable {

        public static ChangeQuickRedirect changeQuickRedirect;
        public static final long serialVersionUID = 1198518574203401835L;

        public String specId;
        public String specName;
        public List<SpecsBean> specs;
        public int maxSelect;
        public int minSelect;
        public int multiSelect;

        @Override
        public String getAttributeGroup() {
            return specName;
        }

        /**
         * Copies specs into a List<GoodsAttribute>. A null specs list throws NullPointerException
         * from the ArrayList constructor.
         */
        @Override
        public List<GoodsAttribute> getGoodsAttributes() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3147, new Class[0], List.class);
            if (result.isSupported) {
                return (List) result.result;
            }
            return new ArrayList<>(specs);
        }

        /**
         * Only the value 1 enables multi-selection; 0 or any other value gives false.
         */
        @Override
        public boolean isMulti() {
            return multiSelect == 1;
        }

        /**
         * Spec entry whose display text depends on selectAmount. toppings and specPrice are
         * carried but not read in this class.
         */
        public static class SpecsBean implements GoodsAttribute, Serializable {
            public static ChangeQuickRedirect changeQuickRedirect;

            public static final long serialVersionUID = -7601427609086967271L;
            public CornerTag cornerTag;

            public String specId;
            public String specName;
            public int specPrice;
            public int selectAmount;
            public boolean toppings;

            @Override
            public String getAttributeId() {
                return specId;
            }

            /**
             * Appends "*" and the amount only when selectAmount is greater than 1. "Pearl" with 3
             * gives "Pearl*3", and with 1 or 0 gives "Pearl".
             */
            @Override
            public String getAttributeValue() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3148, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                if (selectAmount > 1) {
                    return specName + "*" + selectAmount;
                }
                return specName;
            }

            @Override
            public CornerTag getCornerTag() {
                return cornerTag;
            }
        }
    }

    /**
     * Group of products presented as an attribute group, with name as the header and single
     * selection. getProductGroups on the product returns an empty list of this type.
     */
    public static class ProductGroupsBean implements Serializable, AttributeGroup {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final long serialVersionUID = -8369504906772247453L;

        public String name;
        public List<GroupDetailBean> groupDetail;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<GroupDetailBean> getGroupDetail() {
            return groupDetail;
        }

        public void setGroupDetail(List<GroupDetailBean> groupDetail) {
            this.groupDetail = groupDetail;
        }

        @Override
        public String getAttributeGroup() {
            return name;
        }

        /**
         * Copies groupDetail into a List<GoodsAttribute>. A null groupDetail throws
         * NullPointerException.
         */
        @Override
        public List<GoodsAttribute> getGoodsAttributes() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3146, new Class[0], List.class);
            if (result.isSupported) {
                return (List) result.result;
            }
            return new ArrayList<>(groupDetail);
        }

        @Override
        public boolean isMulti() {
            return false;
        }

        /**
         * Display text is productName alone, with no quantity, unlike the add-on GroupDetailBean
         * under SkuListBean, which appends "*" and qty. The id and corner tag are null.
         */
        public static class GroupDetailBean implements Serializable, GoodsAttribute {
            public static ChangeQuickRedirect changeQuickRedirect;
            public static final long serialVersionUID = -575762344766332705L;

            public String groupId;
            public int productFinalPrice;
            public String productId;
            public String productName;
            public int productPrice;
            public int sequence;
            public int status;
            public String statusDesc;

            public String getGroupId() {
                return groupId;
            }

            public void setGroupId(String groupId) {
                this.groupId = groupId;
            }

            public int getProductFinalPrice() {
                return productFinalPrice;
            }

            public void setProductFinalPrice(int productFinalPrice) {
                this.productFinalPrice = productFinalPrice;
            }

            public String getProductId() {
                return productId;
            }

            public void setProductId(String productId) {
                this.productId = productId;
            }

            public String getProductName() {
                return productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public int getProductPrice() {
                return productPrice;
            }

            public void setProductPrice(int productPrice) {
                this.productPrice = productPrice;
            }

            public int getSequence() {
                return sequence;
            }

            public void setSequence(int sequence) {
                this.sequence = sequence;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getStatusDesc() {
                return statusDesc;
            }

            public void setStatusDesc(String statusDesc) {
                this.statusDesc = statusDesc;
            }

            @Override
            public String getAttributeId() {
                return null;
            }

            @Override
            public String getAttributeValue() {
                return productName;
            }

            @Override
            public CornerTag getCornerTag() {
                return null;
            }
        }
    }


    /**
     * Deprecated spec group with single selection. getSpecificationGroupList returns an empty list
     * of this type.
     */
    @Deprecated
    public static class SpecificationGroupListBean implements Serializable, AttributeGroup {

        public static ChangeQuickRedirect changeQuickRedirect;
        public static final long serialVersionUID = 2770072869565702892L;

        public String specId;
        public String specName;
        public List<SpecValueVosBean> specValueVos;

        public String getSpecId() {
            return specId;
        }

        public void setSpecId(String specId) {
            this.specId = specId;
        }

        public String getSpecName() {
            return specName;
        }

        public void setSpecName(String specName) {
            this.specName = specName;
        }

        public List<SpecValueVosBean> getSpecValueVos() {
            return specValueVos;
        }

        public void setSpecValueVos(List<SpecValueVosBean> specValueVos) {
            this.specValueVos = specValueVos;
        }

        @Override
        public String getAttributeGroup() {
            return specName;
        }

        /**
         * Copies specValueVos into a List<GoodsAttribute>. A null specValueVos throws
         * NullPointerException.
         */
        @Override
        public List<GoodsAttribute> getGoodsAttributes() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3151, new Class[0], List.class);
            if (result.isSupported) {
                return (List) result.result;
            }
            return new ArrayList<>(specValueVos);
        }

        @Override
        public boolean isMulti() {
            return false;
        }

        /**
         * getAttributeId returns specId rather than specValueId, so specValueId is reachable only
         * through its own getter. The display text is specValueName and the corner tag is null.
         */
        @Deprecated
        public static class SpecValueVosBean implements Serializable, GoodsAttribute {
            public static ChangeQuickRedirect changeQuickRedirect;
            public static final long serialVersionUID = -1829302406190316534L;

            public String specId;
            public String specValueId;
            public String specValueName;

            public String getSpecId() {
                return specId;
            }

            public void setSpecId(String specId) {
                this.specId = specId;
            }

            public String getSpecValueId() {
                return specValueId;
            }

            public void setSpecValueId(String specValueId) {
                this.specValueId = specValueId;
            }

            public String getSpecValueName() {
                return specValueName;
            }

            public void setSpecValueName(String specValueName) {
                this.specValueName = specValueName;
            }

            @Override
            public String getAttributeId() {
                return specId;
            }

            @Override
            public String getAttributeValue() {
                return specValueName;
            }

            @Override
            public CornerTag getCornerTag() {
                return null;
            }
        }
    }


}
