/*
 * One product of a virtual goods row, with picture, name, two prices and text labels. It reports
 * the same group 1 and item type 5 as HomeVirtualProductGroupItem, so that pair alone does not
 * tell the two types apart.
 */
package com.elsazo.mxsa.modules.main.fragment.home.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;
import java.util.List;

/**
 * One virtual product of a home goods row: picture, name, final and original price, labels.
 */
public class HomeVirtualProductItem implements ItemInfo, Serializable {
    private static final long serialVersionUID = 1L;

    private String picture;
    private String name;
    /**
     * Both prices are plain doubles stored as given, with no rounding and no check that finalPrice
     * is the lower one.
     */
    private double finalPrice;
    private double originalPrice;
    /**
     * This is null until set, so an item without labels may hold null rather than an empty list.
     */
    private List<ProductLabelsBean> productLabels;

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(double finalPrice) {
        this.finalPrice = finalPrice;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public List<ProductLabelsBean> getProductLabels() {
        return productLabels;
    }

    public void setProductLabels(List<ProductLabelsBean> productLabels) {
        this.productLabels = productLabels;
    }

    @Override
    public int getDataGroupType() {
        return 1;
    }

    @Override
    public int getDataItemType() {
        return 5;
    }

    /**
     * A label carries only its name text.
     */
    public static class ProductLabelsBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private String labelName;

        public String getLabelName() {
            return labelName;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }
    }
}
