/*
 * One callback per pick, carrying the chosen GoodsAttribute; there is no matching deselect event.
 */
package com.elsazo.mxsa.modules.order.widget;

/**
 * Told which single attribute a GoodsAttributeGroupView's user picked.
 */
public interface AttributeSelectListener {
    void onSelect(GoodsAttribute attribute);
}
