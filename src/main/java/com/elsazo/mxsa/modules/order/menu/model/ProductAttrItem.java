/*
 * Holds the attribute choices for one product and derives display text, prices and a
 * taste-preference match from them. selectAttributes is the shared state every method reads, and
 * cups, specs and attributes are told apart by instanceof on their MxbcProduct types. The three
 * price methods sum the selected cups and specs, and the two that take a base add originPrice or
 * productPrice only when no cup is selected. isFavouriteTaste checks the same list against
 * customTaste, using isSpecExistInFavourite and getCustomTasteAmount. The setters fill the list
 * and prices before these getters are called.
 */
package com.elsazo.mxsa.modules.order.menu.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.utils.Logger;
import com.elsazo.mxsa.modules.model.MxbcProduct;
import com.elsazo.mxsa.modules.order.menu.param.FavouriteTasteParam;
import com.elsazo.mxsa.modules.order.widget.AttributeGroup;
import com.elsazo.mxsa.modules.order.widget.GoodsAttribute;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProductAttrItem implements ItemInfo, Serializable {
    public List<AttributeGroup> productAttributeGroups;
    /**
     * 商品价格
     */
    public int productPrice;

    /**
     * originPrice is read only by getOriginProductPrice, and only when no cup is selected.
     */
    public int originPrice;

    /**
     * 用户所有选中的属性||所有选中的sku信息
     */
    public List<GoodsAttribute> selectAttributes = new ArrayList<>();

    /** 用户口味偏好 */
    public FavouriteTasteParam customTaste;

    public void setOriginPrice(int price) {
        this.originPrice = price;
    }

    public void setProductPrice(int price) {
        this.productPrice = price;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up in every getter here.
     */
    public void setSelectAttributes(List<GoodsAttribute> selectAttributes) {
        this.selectAttributes = selectAttributes;
    }

    /**
     * Joins each selected attribute's value with '/'; for example, "Large" and "Less ice" give
     * "Large/Less ice", and a null or empty selection gives "".
     */
    public String getAttributeStr() {
        List<String> attributes = new ArrayList<>();
        if (selectAttributes != null && !selectAttributes.isEmpty()) {
            for (GoodsAttribute attribute : selectAttributes) {
                attributes.add(attribute.getAttributeValue());
            }
        }
        StringBuilder attrStr = new StringBuilder();
        for (String attr : attributes) {
            attrStr.append(attr).append('/');
        }
        // Removes the trailing '/' left by the loop, and the length check keeps deleteCharAt from
        // running on an empty builder.
        if (attrStr.length() > 0) {
            attrStr.deleteCharAt(attrStr.length() - 1);
        }
        return attrStr.toString();
    }

    /**
     * 当前选中的属性是否与用户口味偏好一致
     */
    public boolean isFavouriteTaste() {
        if (customTaste == null) {
            return false;
        }
        // num counts every selected item that is not rejected, including types that none of the
        // branches test.
        int num = 0;
        for (GoodsAttribute goodsAttribute : selectAttributes) {
            if (goodsAttribute instanceof MxbcProduct.CupBean) {
                MxbcProduct.CupBean cupBean = (MxbcProduct.CupBean) goodsAttribute;
                // The selected cup's specId must equal the preferred cupId exactly.
                if (!cupBean.specId.equals(customTaste.cupId)) {
                    return false;
                }
            } else if (goodsAttribute instanceof MxbcProduct.ProductAttrsBeanX.ProductAttrsBean) {
                // 属性
                if (customTaste.attrs != null
                        && !customTaste.attrs.contains(
                        ((MxbcProduct.ProductAttrsBeanX.ProductAttrsBean) goodsAttribute).attributeId)) {
                    // When the preference has no attrs list, any selected attribute passes here
                    // but is still counted, so the final count comparison decides.
                    return false;
                }
            } else if (goodsAttribute instanceof MxbcProduct.ProductSpecsBean.SpecsBean) {
                // 产品属性
                if (customTaste.specs == null || !isSpecExistInFavourite(customTaste.specs,
                        (MxbcProduct.ProductSpecsBean.SpecsBean) goodsAttribute)) {
                    // A spec fails when the preference has no specs list or its id and amount pair
                    // is not found there.
                    return false;
                }
            }

            num++;
        }
        // The number of selected items must equal the number of preferred entries; for example, a
        // cupId, two attrs and one spec give 4, so exactly four selections that all passed are
        // needed.
        return num == getCustomTasteAmount(customTaste);
    }

    /**
     * 产品属性是否存在于偏好中
     * @param specs 偏好产品属性列表
     * @param specsBean 选中产品属性
     */
    public boolean isSpecExistInFavourite(
            List<Map<String,Object>> specs,
            MxbcProduct.ProductSpecsBean.SpecsBean specsBean
    ) {
        // An empty specs list returns false without any comparison.
        for (Map<String, Object> spec : specs) {
            // Preference entries whose "specId" differs from the selected spec are skipped.
            if (!spec.get("specId").equals(specsBean.specId)) {
                continue;
            }
            // 只比较第一个相同 specId 的偏好
            if ((Integer)spec.get("selectAmount") == specsBean.selectAmount) {
                // The stored Integer is unboxed and compared with the selected amount, so a
                // preference {specId s1, selectAmount 2} matches s1 only when it is chosen twice.
                return true;
            }
            break;
        }
        return false;
    }

    /**
     * 获得偏好总数
     * @param param 偏好数据
     */
    public int getCustomTasteAmount(FavouriteTasteParam param) {
        // Counts one for a non-null cupId plus the sizes of attrs and specs, with null lists
        // counting 0; isFavouriteTaste compares its count against this total.
        int amount = 0;
        if (param.cupId != null) {
            amount++;
        }
        if (param.attrs != null) {
            amount += param.attrs.size();
        }
        if (param.specs != null) {
            amount += param.specs.size();
        }
        return amount;
    }

    /**
     * 商品标签
     */
    public String goodsLabel = "";

    /**
     * 获取当前规格的原价
     */
    public int getOriginProductPrice() {
        int finalPrice = 0;
        boolean isContainCup = false;
        // Each cup adds its specPrice, and each spec adds specPrice times selectAmount, where an
        // amount of 0 or less counts as 1.
        for (GoodsAttribute attribute : selectAttributes) {
            if (attribute instanceof MxbcProduct.CupBean) {
                finalPrice += ((MxbcProduct.CupBean) attribute).specPrice;
                isContainCup = true;
            } else if (attribute instanceof MxbcProduct.ProductSpecsBean.SpecsBean) {
                MxbcProduct.ProductSpecsBean.SpecsBean specsBean =
                        (MxbcProduct.ProductSpecsBean.SpecsBean) attribute;
                int selectAmount = specsBean.selectAmount > 0 ? specsBean.selectAmount : 1;
                finalPrice += (selectAmount * specsBean.specPrice);
            }
        }
        // originPrice is the base only without a cup: a 1500 cup plus a 200 spec taken twice gives
        // 1900, while without the cup the total is an originPrice of 1000 plus 400, or 1400.
        if (!isContainCup) {
            finalPrice += originPrice;
        }
        return finalPrice;
    }


    /**
     * 获取选中规格的价格合计
     */
    public int getProductPriceForSale() {
        int finalPrice = 0;
        // Sums only spec entries and ignores cups and base prices, so specs 200×2 and 300×0 give
        // 400 + 300 = 700.
        for (GoodsAttribute attribute : selectAttributes) {
            if (attribute instanceof MxbcProduct.ProductSpecsBean.SpecsBean) {
                MxbcProduct.ProductSpecsBean.SpecsBean specsBean =
                        (MxbcProduct.ProductSpecsBean.SpecsBean) attribute;
                int selectAmount = specsBean.selectAmount > 0 ? specsBean.selectAmount : 1;
                finalPrice += (selectAmount * specsBean.specPrice);
            }
        }
        return finalPrice;
    }

    /**
     * 获取当前规格的productPrice
     */
    public int getProductPrice(int discountPercent) {
        // The discount applies to topping specs only; each spec is priced on its own, so list
        // order does not change the total.
        Logger.error("discountPercent=" + discountPercent);
        // With discount 80, a 300 topping taken twice adds 480, a 100 non-topping adds 100, and a
        // 1200 cup adds 1200, for 1780.
        int finalPrice = 0;
        boolean isContainCup = false;
        for (GoodsAttribute attribute : selectAttributes) {
            if (attribute instanceof MxbcProduct.CupBean) {
                finalPrice += ((MxbcProduct.CupBean) attribute).specPrice;
                isContainCup = true;
            } else if (attribute instanceof MxbcProduct.ProductSpecsBean.SpecsBean) {
                MxbcProduct.ProductSpecsBean.SpecsBean specsBean =
                        ((MxbcProduct.ProductSpecsBean.SpecsBean) attribute);
                // 非加料规格按100%计算
                int specPercent = specsBean.toppings ? discountPercent : 100;
                int selectAmount = specsBean.selectAmount > 0 ? specsBean.selectAmount : 1;
                // specPercent / 100.0 divides as a double, so 80 gives 0.8 rather than 0, and +=
                // casts each sum back to int, dropping the fraction: a 199 topping at 50 adds 99.
                finalPrice += selectAmount * specsBean.specPrice * (specPercent / 100.0);
            }
        }
        // When no cup is selected, productPrice serves as the base in place of a cup price.
        if (!isContainCup) {
            finalPrice += productPrice;
        }
        return finalPrice;
    }

    /**
     * 获取当前杯型 Id
     */
    public String getCupId() {
        String cupId = "";
        // If several cups are in the list, the last one's specId wins, and with none the method
        // returns "".
        for (GoodsAttribute attribute : selectAttributes) {
            if (attribute instanceof MxbcProduct.CupBean) {
                cupId = ((MxbcProduct.CupBean) attribute).specId;
            }
        }
        Logger.error("cupId = " + cupId);
        return cupId;
    }

    /**
     * 获取用户选中的杯型
     */
    public MxbcProduct.CupBean getSelectCupInfo() {
        MxbcProduct.CupBean cupBean = null;
        // Uses the same last-wins scan as getCupId and returns null when no cup is selected.
        for (GoodsAttribute attribute : selectAttributes) {
            if (attribute instanceof MxbcProduct.CupBean) {
                cupBean = (MxbcProduct.CupBean) attribute;
            }
        }
        return cupBean;
    }

    public void setGoodsLabel(String goodsLabel) {
        this.goodsLabel = goodsLabel;
    }

    @Override
    public int getDataGroupType() {
        return 2;
    }


    @Override
    public int getDataItemType() {
        return 81;
    }
}
