/*
 * Serializable data for one menu category: its icon, sale name, type code, products, ad image and
 * link, and an optional corner label. pullType is set by the app rather than the server and says
 * whether the category comes from the original data or is a virtual grouping.
 */
package com.elsazo.mxsa.modules.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class MenuCategory implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final long serialVersionUID = 2689474082720358017L;

    // 分类图标
    public String categoryIcon;

    // 分类名称
    public String categoryNameSale;

    // 分类类型，3表示抢购，
    public int categoryType;

    // 分类下的商品
    public List<MxbcProduct> products;

    public String adImage;
    public String adLink;
    /**
     * Null unless set, so readers must allow for a category without a label.
     */
    public CornerTag cornerTag;

    // 自行标注的拉取类型
    // 0，默认类型，资源读取自原始数据
    // 1, {全部商品/秒杀}虚类
    // 2, {积分专区}虚类
    public int pullType = 0;

    public String getCategoryIcon() {
        return categoryIcon;
    }

    public void setCategoryIcon(String categoryIcon) {
        this.categoryIcon = categoryIcon;
    }

    public String getCategoryNameSale() {
        return categoryNameSale;
    }

    public void setCategoryNameSale(String categoryNameSale) {
        this.categoryNameSale = categoryNameSale;
    }

    public int getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(int categoryType) {
        this.categoryType = categoryType;
    }

    /**
     * Returns the stored list itself; null unless it has been set.
     */
    public List<MxbcProduct> getProducts() {
        return products;
    }

    public void setProducts(List<MxbcProduct> products) {
        this.products = products;
    }

    /**
     * Defaults to 0, so a category that is never marked reads as coming from the original data.
     */
    public int getPullType() {
        return pullType;
    }

    public void setPullType(int pullType) {
        this.pullType = pullType;
    }
}
