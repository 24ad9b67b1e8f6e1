/*
 * Selection state of one product inside a combo: the chosen cup, attributes and specs, plus the
 * discount applied to it. getAttrPrice prices the chosen spec entries at discountPercent,
 * getAttributeStr joins the chosen attribute texts for display, and isChoseMutiSpec compares the
 * chosen spec count against the product's required minimum. isChoseMutiSpec and isNeedChoose read
 * product directly, so product must be set before either is called.
 */
package com.elsazo.mxsa.modules.order.menu.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.model.MxbcProduct;
import com.elsazo.mxsa.modules.order.widget.GoodsAttribute;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ComboDetailProduct implements ItemInfo, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final long serialVersionUID = -506454127306264969L;
    public String productId;
    public String groupId;
    public String cupId;

    public MxbcProduct product;
    /**
     * Percent of full price, where 100 means no discount; getAttrPrice divides it by 100 before
     * multiplying.
     */
    public int discountPercent = 100;
    public int discountPercentCombo = 100;
    /**
     * Mixed list of chosen GoodsAttribute values. getAttrPrice prices only the SpecsBean entries,
     * and getAttributeStr skips the CupBean entries.
     */
    public List<GoodsAttribute> chooseAttributes = new ArrayList<>();
    public List<String> attributeIds = new ArrayList<>();
    public List<ChosenSpec> specs = new ArrayList<>();
    public List<String> mutexAttrs = new ArrayList<>();

    public int productNum;

    /**
     * 是否已经选择完规格
     */
    public boolean isChoseMutiSpec = true;
    /**
     * 当前商品在套餐中的位置
     */
    public int position = 0;

    /**
     * 当前商品的总价格 ： 不含数量
     */
    public int productAmount = 0;
    /**
     * 是否凑满必选数量
     */
    public boolean isEnough = false;

    public ComboDetailProduct() {
    }

    public List<String> getAttributeIds() {
        return attributeIds;
    }


    /**
     * Sums the price of each chosen SpecsBean entry times its selectAmount, scaled by
     * discountPercent and rounded per entry. For example, specPrice 199 with amount 1 at
     * discountPercent 85 is 169.15, which rounds to 169. A second entry of 300 with amount 2 then
     * adds 510, for 679 in total.
     */
    public int getAttrPrice() {
        int price = 0;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4346, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (!chooseAttributes.isEmpty()) {

            for (GoodsAttribute attr : chooseAttributes) {
                if (attr instanceof MxbcProduct.ProductSpecsBean.SpecsBean) {
                    int amount = ((MxbcProduct.ProductSpecsBean.SpecsBean) attr).selectAmount;
                    // A zero or negative selectAmount is charged as one unit.
                    if (amount <= 0) amount = 1;
                    // Math.round returns a long here; the compound += narrows it back to int.
                    price += Math.round(((MxbcProduct.ProductSpecsBean.SpecsBean) attr).specPrice * amount * (discountPercent / 100d));
                }
            }
        }

        return price;
    }

    /**
     * Joins the chosen attribute values with '/', for example "Less ice/Pearl". Cup entries are
     * left out, and a null or empty list gives "".
     */
    public String getAttributeStr() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4347, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        List<String> chosenAttributesStr = new ArrayList<>();
        //选中的属性
        if (chooseAttributes != null && !chooseAttributes.isEmpty()) {
            for (GoodsAttribute attribute : chooseAttributes) {
                if (!(attribute instanceof MxbcProduct.CupBean)) {//不要显示杯型

                    chosenAttributesStr.add(attribute.getAttributeValue());
                }
            }
        }

        StringBuilder builder = new StringBuilder();
        for (String s : chosenAttributesStr) {
            builder.append(s).append('/');
        }
        if (builder.length() > 0) {
            builder = builder.deleteCharAt(builder.length() - 1);
        }

        return builder.toString();
    }

    public List<GoodsAttribute> getChooseAttributes() {
        return chooseAttributes;
    }

    public String getCupId() {
        return cupId;
    }

    public int getDiscountPercent() {
        return discountPercent;
    }

    public MxbcProduct getProduct() {
        return product;
    }

    public String getProductId() {
        return productId;
    }

    public List<ChosenSpec> getSpecs() {
        return specs;
    }

    /**
     * Adds up every positive minSelect across the product's spec groups and checks that the chosen
     * spec entries reach that total. Groups with minSelect 1 and 2 need three entries, so two
     * entries give false. Entries are counted, not their quantities.
     */
    public boolean isChoseMutiSpec() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4348, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        int specCount = 0;
        if (product.productSpecs.size() > 0) {
            for (MxbcProduct.ProductSpecsBean spec : product.productSpecs) {
                if (spec.minSelect > 0) {
                    specCount += spec.minSelect;
                }
            }
        }


        return specs.size() >= specCount;
    }

    public boolean isNeedChoose() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4349, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Asks the product itself, so product must already be set.
        return product.isComboNeedChoose();
    }

    public void setAttributeIds(List<String> attributeIds) {
        this.attributeIds = attributeIds;
    }

    public void setChooseAttributes(List<GoodsAttribute> chooseAttributes) {
        this.chooseAttributes = chooseAttributes;
    }

    public void setCupId(String cupId) {
        this.cupId = cupId;
    }


    public void setDiscountPercent(int discountPercent) {
        this.discountPercent = discountPercent;
    }

    public void setProduct(MxbcProduct product) {
        this.product = product;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setSpecs(List<ChosenSpec> specs) {
        this.specs = specs;
    }

    @Override
    public int getDataGroupType() {
        return 2;
    }

    @Override
    public int getDataItemType() {
        return 34;
    }


    /**
     * One chosen spec, identified by its id, with the quantity picked.
     */
    public static class ChosenSpec implements Serializable {
        public String specId;
        public int quantity;

        public ChosenSpec(String specId, int quantity) {
            this.specId = specId;
            this.quantity = quantity;
        }
    }
}
