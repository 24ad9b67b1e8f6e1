package com.elsazo.mxsa.modules.order.menu.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.elsazo.mxsa.modules.model.MxbcProduct;
import com.elsazo.mxsa.modules.order.menu.param.FavouriteTasteParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * The price the attribute screen shows for a product is computed from the cup and specs chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductAttrItemTest {

    private static MxbcProduct.CupBean cup(String id, int price) {
        MxbcProduct.CupBean cup = new MxbcProduct.CupBean();
        cup.specId = id;
        cup.specPrice = price;
        return cup;
    }

    private static MxbcProduct.ProductSpecsBean.SpecsBean spec(int price, int amount, boolean topping) {
        MxbcProduct.ProductSpecsBean.SpecsBean spec = new MxbcProduct.ProductSpecsBean.SpecsBean();
        spec.specPrice = price;
        spec.selectAmount = amount;
        spec.toppings = topping;
        return spec;
    }

    @Test
    public void cupPriceReplacesBasePriceAndSpecsCountTheirAmount() {
        ProductAttrItem item = new ProductAttrItem();
        item.setProductPrice(900);
        item.selectAttributes = new ArrayList<>();
        item.selectAttributes.add(spec(200, 2, true));
        // no cup: base price plus 2 x 200
        assertEquals(1300, item.getProductPrice(100));
        item.selectAttributes.add(cup("L", 1200));
        // with a cup its price stands for the base
        assertEquals(1600, item.getProductPrice(100));
        assertEquals("L", item.getCupId());
        assertEquals(400, item.getProductPriceForSale());
    }

    @Test
    public void discountAppliesToEachToppingWhereverAPlainSpecComes() {
        ProductAttrItem item = new ProductAttrItem();
        item.selectAttributes = new ArrayList<>();
        item.selectAttributes.add(cup("M", 1000));
        item.selectAttributes.add(spec(100, 1, true));
        item.selectAttributes.add(spec(100, 1, false));
        item.selectAttributes.add(spec(100, 1, true));
        // 1000 + 100 x 50% + 100 + 100 x 50% (the plain spec alone at 100%)
        assertEquals(1200, item.getProductPrice(50));
        // a zero amount is priced as one
        item.selectAttributes.add(spec(300, 0, false));
        assertEquals(1500, item.getProductPrice(50));
    }

    @Test
    public void aTasteWithoutSpecsIsNotTheChoiceOfASpec() {
        ProductAttrItem item = new ProductAttrItem();
        item.selectAttributes = new ArrayList<>();
        item.selectAttributes.add(cup("M", 1000));
        item.selectAttributes.add(spec(100, 1, true));
        // the saved taste names the cup only
        item.customTaste = new FavouriteTasteParam();
        item.customTaste.cupId = "M";
        assertFalse(item.isFavouriteTaste());
    }
}
