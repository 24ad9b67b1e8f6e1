/*
 * Serializable adapter entry for one menu product. It carries the product, optional discount and
 * points-exchange info, the owning tab, the chosen attributes and chosen counts, and reports item
 * type 2 and group 2. getUUID builds a key from the product's spuId plus the sorted, joined
 * attribute values, so the same product with different chosen attributes gets different keys.
 * equals and hashCode, by contrast, look only at spuId and ignore attributes and counts.
 */
package com.elsazo.mxsa.modules.order.menu.model;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.model.MxbcProduct;
import com.elsazo.mxsa.modules.model.ProductDiscountExtraInfo;
import com.elsazo.mxsa.modules.order.widget.GoodsAttribute;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * 菜单商品Item
 */
public class ProductItem implements ItemInfo, Serializable {


    public static final long serialVersionUID = -8765739115691126556L;
    public MxbcProduct product;


    /**
     * 优惠信息
     */
    public ProductDiscountExtraInfo.EstimatedPriceProducts extraInfo = null;

    /**
     * 纯积分兑换信息
     */
    public ProductDiscountExtraInfo.ExchangeProducts exchangeInfo = null;

    /**
     * 所属tab
     */
    public String tabCode;

    public int hotIndex = 0;

    /**
     * 商品已选择规格
     */
    public List<GoodsAttribute> chooseAttributes = new ArrayList<>();

    /**
     * 选中数量
     */
    public int chooseNumber;


    public int chooseTypeNumber;

    public MxbcProduct getProduct() {
        return product;
    }

    public void setProduct(MxbcProduct product) {
        this.product = product;
    }

    @Override
    public int getDataItemType() {
        return 2;
    }

    @Override
    public int getDataGroupType() {
        return 2;
    }

    public List<GoodsAttribute> getChooseAttributes() {
        return chooseAttributes;
    }

    public void setChooseAttributes(List<GoodsAttribute> chooseAttributes) {
        this.chooseAttributes = chooseAttributes;
    }

    /**
     * 获取规格属性字符串
     */
    private String getAttributeStr() {
        // Collects each chosen attribute's value; a null or empty attribute list yields an empty
        // result.
        List<String> attributes = new ArrayList<>();

        if (null != chooseAttributes && !chooseAttributes.isEmpty()) {
            for (GoodsAttribute attr : chooseAttributes) {
                attributes.add(attr.getAttributeValue());
            }
        }
        // Sorting makes the text independent of the order attributes were chosen in, so values B
        // then A and values A then B both give A、B.
        Collections.sort(attributes);
        StringBuilder builder = new StringBuilder();
        for (String item : attributes) {
            builder.append(item).append('、');
        }
        // Drops the trailing separator left by the loop; skipped when nothing was appended.
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }

    public int getChooseNumber() {
        return chooseNumber;
    }

    public void setChooseNumber(int chooseNumber) {
        this.chooseNumber = chooseNumber;
    }

    /**
     * 获取商品的唯一标识
     */
    public String getUUID() {
        // Without a product there is no spuId, so no attribute text is built and an empty string
        // is returned.
        if (product == null) {
            return "";
        }
        // For example, spuId S1 with values B and A gives S1&A、B, and with no attributes it gives
        // S1&.
        return product.getSpuId() + "&" + getAttributeStr();
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (!(obj instanceof ProductItem)) {
            return false;
        }
        ProductItem item = (ProductItem) obj;
        // If either side lacks a product the result is false.
        if (item.getProduct() == null || product == null) {
            return false;
        }
        // Only spuId is compared, so two items with different chosen attributes, counts or tabs
        // are still equal, unlike their getUUID keys.
        return TextUtils.equals(product.getSpuId(), item.getProduct().getSpuId());
    }

    @Override
    public int hashCode() {
        // Hashes by spuId to match equals; when the product is missing or its spuId is empty it
        // falls back to the identity-based hash.
        if (product != null && !TextUtils.isEmpty(product.getSpuId())) {
            return product.getSpuId().hashCode();
        } else {
            return super.hashCode();
        }
    }

    public ProductDiscountExtraInfo.EstimatedPriceProducts getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(ProductDiscountExtraInfo.EstimatedPriceProducts extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getTabCode() {
        return tabCode;
    }

    public void setTabCode(String tabCode) {
        this.tabCode = tabCode;
    }

    public int getChooseTypeNumber() {
        return chooseTypeNumber;
    }

    public void setChooseTypeNumber(int chooseTypeNumber) {
        this.chooseTypeNumber = chooseTypeNumber;
    }

    public ProductDiscountExtraInfo.ExchangeProducts getExchangeInfo() {
        return exchangeInfo;
    }

    public void setExchangeInfo(ProductDiscountExtraInfo.ExchangeProducts exchangeInfo) {
        this.exchangeInfo = exchangeInfo;
    }

    public boolean isOnlyExchange() {
        // True whenever exchangeInfo is non-null, whatever it contains.
        return !Objects.isNull(exchangeInfo);
    }

    public int getHotIndex() {
        return hotIndex;
    }

    public void setHotIndex(int hotIndex) {
        this.hotIndex = hotIndex;
    }

}
