/*
 * Pairs a saved favorite taste choice with the menu product it belongs to, as one list row, and
 * turns the saved ids into readable text. getAttributeText walks the product's cups, attribute
 * groups and spec groups and keeps the names whose ids appear in favoriteTaste; matchesAttribute
 * and matchesSpec do the id lookups. Both favoriteTaste and productItem must be set before the
 * text is asked for. Each method that calls PatchProxy.proxy first lets a loaded Robust patch
 * supply the result, and returns that result when isSupported is true.
 */
package com.elsazo.mxsa.modules.order.menu.fragment.often.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.model.MxbcProduct;
import com.elsazo.mxsa.modules.order.menu.model.ProductItem;

import java.util.Objects;

public class FavoriteTasteItem implements ItemInfo {
    /**
     * Passed to PatchProxy.proxy in each proxied method below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public FavoriteTasteProduct favoriteTaste;
    public ProductItem productItem;

    public FavoriteTasteItem() {
    }

    public void setFavoriteTaste(FavoriteTasteProduct favoriteTaste) {
        this.favoriteTaste = favoriteTaste;
    }

    public FavoriteTasteProduct getFavoriteTaste() {
        return favoriteTaste;
    }

    public ProductItem getProductItem() {
        return productItem;
    }

    public void setProductItem(ProductItem productItem) {
        this.productItem = productItem;
    }

    /**
     * Builds "cup/attribute/spec" text. For example, cup spec "Large", attribute "Less ice" and
     * spec "Pearl" give "Large/Less ice/Pearl". Names follow the product's own order, not the
     * favorite's. Ids are compared with Objects.equals, so two product entries sharing one id both
     * appear.
     */
    public String getAttributeText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4342, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder builder = new StringBuilder();
        // Any exception inside, such as a null product or list, ends the scan, and whatever was
        // appended so far is still returned.
        try {
            // A null or empty cupId skips the cup part entirely.
            if (!TextUtils.isEmpty(favoriteTaste.cupId)) {
                for (MxbcProduct.CupBean cup : productItem.getProduct().cups) {
                    if (Objects.equals(cup.specId, favoriteTaste.cupId)) {
                        builder.append(cup.specName).append('/');
                    }
                }
            }

            // Attributes, and specs below, are skipped when the favorite chose none or the product
            // lists none.
            if (favoriteTaste.attrs != null && !favoriteTaste.attrs.isEmpty() && productItem.getProduct().productAttrs != null) {
                for (MxbcProduct.ProductAttrsBeanX attrX : productItem.getProduct().productAttrs) {
                    for (MxbcProduct.ProductAttrsBeanX.ProductAttrsBean attr : attrX.productAttrs) {
                        if (matchesAttribute(attr)) {
                            builder.append(attr.attributeName).append('/');
                        }
                    }
                }
            }

            if (favoriteTaste.specs != null && !favoriteTaste.specs.isEmpty() && productItem.getProduct().productSpecs != null) {
                for (MxbcProduct.ProductSpecsBean spec : productItem.getProduct().productSpecs) {
                    for (MxbcProduct.ProductSpecsBean.SpecsBean s : spec.specs) {
                        if (matchesSpec(s)) {
                            builder.append(s.specName).append('/');
                        }
                    }
                }
            }
        } catch (Exception ignored) {

        }
        // Drops the trailing '/' added after the last name; an empty builder stays empty and "" is
        // returned.
        if (builder.length() > 0) {
            builder = builder.deleteCharAt(builder.length() - 1);
        }

        return builder.toString();

    }

    /**
     * True when attr's attributeId equals any id in favoriteTaste.attrs; a null or empty list
     * gives false.
     */
    private boolean matchesAttribute(MxbcProduct.ProductAttrsBeanX.ProductAttrsBean attr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{attr}, this, changeQuickRedirect, false, 4343,
                new Class[]{MxbcProduct.ProductAttrsBeanX.ProductAttrsBean.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (favoriteTaste.attrs != null && !favoriteTaste.attrs.isEmpty()) {
            for (String s : favoriteTaste.attrs) {
                if (Objects.equals(s, attr.attributeId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Matches on specId only, so a saved spec with a different quantity or price still matches.
     */
    private boolean matchesSpec(MxbcProduct.ProductSpecsBean.SpecsBean spec) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{spec}, this, changeQuickRedirect, false, 4344,
                new Class[]{MxbcProduct.ProductSpecsBean.SpecsBean.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (favoriteTaste.specs != null && !favoriteTaste.specs.isEmpty()) {
            for (MxbcProduct.ProductSpecsBean.SpecsBean favoriteSpec : favoriteTaste.specs) {
                if (Objects.equals(favoriteSpec.specId, spec.specId)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int getDataGroupType() {
        return 2;
    }

    @Override
    public int getDataItemType() {
        return 93;
    }
}
