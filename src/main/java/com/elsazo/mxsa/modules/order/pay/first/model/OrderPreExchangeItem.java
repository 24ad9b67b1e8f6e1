/*
 * Serializable adapter item for one pre-exchange product: ids, name, picture, quantity, three int
 * prices, SKU and group lists, and the attributes the user chose. getAttributeStr turns the chosen
 * attributes into one sorted label joined with slashes. getOriginSkuPrice finds the chosen SKU's
 * original price in skuList and falls back to nowPrice. Both first let the Robust PatchProxy
 * replace them; the item reports group type 2 and item type 37.
 */
package com.elsazo.mxsa.modules.order.pay.first.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.mxsa.base.adapter.base.AdapterItem;
import com.elsazo.mxsa.modules.model.MxbcProduct;
import com.elsazo.mxsa.modules.order.widget.GoodsAttribute;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 预兑换商品
 */
public class OrderPreExchangeItem implements AdapterItem, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String pid;
    private String skuName;
    private String skuId;
    private String spuId;
    private String picture;
    private String detailText;
    private int qty;
    /**
     * Prices are ints here, unlike the double amounts in OrderFootItem and OrderCouponItem;
     * nothing in this class converts between them.
     */
    private int originalPrice;
    private int finalPrice;
    private int nowPrice;
    private boolean hasSku;
    private int productType;
    private List<MxbcProduct.ProductGroupsBean> productGroups;
    /**
     * Searched by getOriginSkuPrice; when it is null or empty, the lookup falls back to nowPrice.
     */
    private List<MxbcProduct.SkuListBean> skuList;
    /**
     * Starts as an empty list, so getAttributeStr returns "" before any choice.
     * setChooseAttributes may replace it with null, which getAttributeStr also treats as no
     * attributes.
     */
    private List<GoodsAttribute> chooseAttributes = new ArrayList<>();
    /**
     * Defaults to false; only setChecked changes it.
     */
    private boolean isChecked = false;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getDetailText() {
        return detailText;
    }

    public void setDetailText(String detailText) {
        this.detailText = detailText;
    }

    public boolean isHasSku() {
        return hasSku;
    }

    public void setHasSku(boolean hasSku) {
        this.hasSku = hasSku;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public int getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(int originalPrice) {
        this.originalPrice = originalPrice;
    }

    public int getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(int finalPrice) {
        this.finalPrice = finalPrice;
    }

    public List<MxbcProduct.ProductGroupsBean> getProductGroups() {
        return productGroups;
    }

    public void setProductGroups(List<MxbcProduct.ProductGroupsBean> productGroups) {
        this.productGroups = productGroups;
    }

    public List<GoodsAttribute> getChooseAttributes() {
        return chooseAttributes;
    }

    public void setChooseAttributes(List<GoodsAttribute> chooseAttributes) {
        this.chooseAttributes = chooseAttributes;
    }

    public int getNowPrice() {
        return nowPrice;
    }

    public void setNowPrice(int nowPrice) {
        this.nowPrice = nowPrice;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getSpuId() {
        return spuId;
    }

    public void setSpuId(String spuId) {
        this.spuId = spuId;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public List<MxbcProduct.SkuListBean> getSkuList() {
        return skuList;
    }

    public void setSkuList(List<MxbcProduct.SkuListBean> skuList) {
        this.skuList = skuList;
    }

    public String getAttributeStr() {
        // When a patch handles the call, its result is cast to String and returned in place of the
        // body.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3004, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        List<String> list = new ArrayList<>();
        // Null or empty attributes leave the list empty, and the method returns "".
        if (chooseAttributes != null && !chooseAttributes.isEmpty()) {
            for (GoodsAttribute attribute : chooseAttributes) {
                list.add(attribute.getAttributeValue());
            }
        }
        // Sorting makes the label independent of choice order: choosing "b" then "a" gives the
        // same "a/b" as the reverse.
        Collections.sort(list);
        StringBuilder builder = new StringBuilder();
        for (String str : list) {
            builder.append(str);
            builder.append('/');
        }
        // Drops the '/' added after the last value; the check skips this when nothing was
        // appended, so deleteCharAt never gets index -1.
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }

    public int getOriginSkuPrice() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3005, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        if(skuList != null && !skuList.isEmpty()) {
            for (MxbcProduct.SkuListBean skuBean : skuList) {
                // TextUtils.equals treats two nulls as equal, so a null skuId matches the first
                // SKU whose id is also null. If ids repeat, the first match wins.
                if (TextUtils.equals(skuBean.getSkuId(), skuId)) {
                    return skuBean.getOriginalPrice();
                }
            }
        }
        // The fallback is nowPrice, not the originalPrice field. For example, if skuList holds
        // only "s2" while skuId is "s1", nowPrice is returned.
        return nowPrice;
    }

    @Override
    public int getDataGroupType() {
        return 2;
    }

    @Override
    public int getDataItemType() {
        return 37;
    }
}
