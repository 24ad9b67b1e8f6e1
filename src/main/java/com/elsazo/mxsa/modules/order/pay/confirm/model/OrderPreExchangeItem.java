/*
 * Describes one pre-exchange product as an ItemInfo entry of item type 37 and group type 2. It
 * holds ids, name, picture, prices, quantity, checked state, chosen attributes, and group and SKU
 * lists. getAttributeStr turns the chosen attributes into one sorted, slash-separated label.
 * getOriginSkuPrice looks up the current skuId in skuList and falls back to nowPrice.
 * OrderAllPreExchangeItem holds a list of these.
 */
package com.elsazo.mxsa.modules.order.pay.confirm.model;

import android.text.TextUtils;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.model.MxbcProduct;
import com.elsazo.mxsa.modules.order.widget.GoodsAttribute;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 预兑换
 */
public class OrderPreExchangeItem implements ItemInfo, Serializable {
    public String spuId;
    public String pid;
    public String skuId;
    public String skuName;
    public String detailText;
    public String picture;
    public int nowPrice; //限时价 活动价
    public int originalPrice; //原价
    public int productType;
    public int qty;
    public boolean hasSku;

    /**
     * Has no link to nowPrice or originalPrice in this class. It holds only what setFinalPrice
     * last stored, 0 by default.
     */
    public int finalPrice;

    public boolean isChecked = false;

    /**
     * Starts empty rather than null. setChooseAttributes may still store null, which
     * getAttributeStr treats like an empty list.
     */
    public List<GoodsAttribute> chooseAttributes = new ArrayList<>();
    public List<MxbcProduct.ProductGroupsBean> productGroups;
    public List<MxbcProduct.SkuListBean> skuList;

    /**
     * Collects each chosen attribute's value, sorts the values and joins them with '/'. For Large,
     * Hot and Less sugar it returns Hot/Large/Less sugar; for a null or empty list it returns an
     * empty string.
     */
    public String getAttributeStr() {
        List<String> list = new ArrayList<>();
        if (chooseAttributes == null || chooseAttributes.isEmpty()) {
            list = new ArrayList<>();
        } else {
            for (GoodsAttribute goodsAttribute : chooseAttributes) {
                list.add(goodsAttribute.getAttributeValue());
            }
        }

        // Sorting in natural String order makes the label independent of selection order. With two
        // or more values, a null value makes the comparison throw.
        Collections.sort(list);

        StringBuilder attStr = new StringBuilder();
        for (String att : list) {
            attStr.append(att).append('/');
        }

        // Removes the '/' appended after the last value. The length check stops deleteCharAt(-1)
        // from throwing when nothing was appended.
        if (attStr.length() > 0) {
            attStr.deleteCharAt(attStr.length() - 1);
        }
        return attStr.toString();
    }

    public List<GoodsAttribute> getChooseAttributes() {
        return chooseAttributes;
    }

    public String getDetailText() {
        return detailText;
    }

    public int getFinalPrice() {
        return finalPrice;
    }

    public int getNowPrice() {
        return nowPrice;
    }
    /**
     * Returns the original price of the first skuList entry whose id matches skuId. With skuId B,
     * entries A at 1200 and B at 1500, and nowPrice 990, it returns 1500; with skuId C it returns
     * 990.
     */
    public int getOriginSkuPrice() {
        if(skuList == null || skuList.isEmpty()) return nowPrice;

        for (MxbcProduct.SkuListBean skuBean : skuList) {
            // TextUtils.equals counts two null ids as equal, so an entry with a null id matches
            // when skuId is also null.
            if (TextUtils.equals(skuBean.getSkuId(), this.skuId)) {
                return skuBean.getOriginalPrice();
            }
        }
        return nowPrice;
    }

    public int getOriginalPrice() {
        return originalPrice;
    }

    public String getPicture() {
        return picture;
    }

    public String getPid() {
        return pid;
    }

    public List<MxbcProduct.ProductGroupsBean> getProductGroups() {
        return productGroups;
    }

    public int getProductType() {
        return productType;
    }

    public int getQty() {
        return qty;
    }

    public String getSkuId() {
        return skuId;
    }

    public List<MxbcProduct.SkuListBean> getSkuList() {
        return skuList;
    }

    public String getSkuName() {
        return skuName;
    }

    public String getSpuId() {
        return spuId;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isHasSku() {
        return hasSku;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setChooseAttributes(List<GoodsAttribute> chooseAttributes) {
        this.chooseAttributes = chooseAttributes;
    }

    public void setDetailText(String detailText) {
        this.detailText = detailText;
    }

    public void setFinalPrice(int finalPrice) {
        this.finalPrice = finalPrice;
    }

    public void setHasSku(boolean hasSku) {
        this.hasSku = hasSku;
    }

    public void setNowPrice(int nowPrice) {
        this.nowPrice = nowPrice;
    }

    public void setOriginalPrice(int originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setProductGroups(List<MxbcProduct.ProductGroupsBean> productGroups) {
        this.productGroups = productGroups;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public void setSkuList(List<MxbcProduct.SkuListBean> skuList) {
        this.skuList = skuList;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public void setSpuId(String spuId) {
        this.spuId = spuId;
    }

    @Override
    public int getDataItemType() {
        return 37;
    }

    @Override
    public int getDataGroupType() {
        return 2;
    }

}
