/*
 * Serializable data for one marketing category: its display name, images, listed product codes,
 * promotion slots and sale section. The nested MarketingInfo describes one promotion slot with an
 * image, a type code, an id and a link. Neither class has logic beyond plain fields with matching
 * getters and setters.
 */
package com.elsazo.mxsa.modules.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class MarketingCategory implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A fixed serialVersionUID keeps earlier serialized forms readable while the fields stay
     * compatible.
     */
    public static final long serialVersionUID = -1512441446816937248L;
    /**
     * categoryName
     */
    public String categoryName;
    /**
     * backgroundImage
     */
    public String backgroundImage;

    /**
     * products(商品编码)
     */
    public List<String> products;

    /**
     * marketingInfos(运营位)
     */
    public List<MarketingInfo> marketingInfos;
    /**
     * 运营分类图标
     */
    public String categoryIcon;
    /**
     * 销售分区 ID
     */
    public String saleCategoryId;
    /**
     * 销售分区包含类型，1=标品商品 2=三方商品
     */
    public String orderType;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    /**
     * Returns the stored list itself, so changes through it change this category.
     */
    public List<String> getProducts() {
        return products;
    }

    public void setProducts(List<String> products) {
        this.products = products;
    }

    /**
     * Also returns the stored list itself; null unless it has been set.
     */
    public List<MarketingInfo> getMarketingInfos() {
        return marketingInfos;
    }

    public void setMarketingInfos(List<MarketingInfo> marketingInfos) {
        this.marketingInfos = marketingInfos;
    }

    public String getCategoryIcon() {
        return categoryIcon;
    }

    public void setCategoryIcon(String categoryIcon) {
        this.categoryIcon = categoryIcon;
    }

    public String getSaleCategoryId() {
        return saleCategoryId;
    }

    public void setSaleCategoryId(String saleCategoryId) {
        this.saleCategoryId = saleCategoryId;
    }

    /**
     * The sale type is kept as a String, so compare it with "1" or "2", not with ints.
     */
    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    /**
     * One promotion slot. Callers branch on marketingType to choose between an activity page and a
     * product page.
     */
    public static class MarketingInfo implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final long serialVersionUID = 5201983159552213365L;
        /**
         * marketingImage
         */
        public String marketingImage;

        /**
         * marketingType 运营位类型 1=活动页面，2=商品页面
         */
        public int marketingType;
        // 运营位ID
        public String marketingId;
        // 运营链接
        public String appMarketingUrl;

        public String getMarketingImage() {
            return marketingImage;
        }

        public void setMarketingImage(String marketingImage) {
            this.marketingImage = marketingImage;
        }

        /**
         * Returns the raw code; this class maps no values beyond what the field note gives.
         */
        public int getMarketingType() {
            return marketingType;
        }

        public void setMarketingType(int marketingType) {
            this.marketingType = marketingType;
        }

        public String getMarketingId() {
            return marketingId;
        }

        public void setMarketingId(String marketingId) {
            this.marketingId = marketingId;
        }

        public String getAppMarketingUrl() {
            return appMarketingUrl;
        }

        public void setAppMarketingUrl(String appMarketingUrl) {
            this.appMarketingUrl = appMarketingUrl;
        }
    }
}
