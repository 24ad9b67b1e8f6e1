/*
 * Split into one callback per direction, so an implementer needs no sign or amount; each call
 * receives the GoodsAttribute whose count changed.
 */
package com.elsazo.mxsa.modules.order.widget;

/**
 * Told when a GoodsAttributeGroupView's user adds or takes away one of an addition.
 */
public interface AdditionSelectListener {
    void onAdditionIncrease(GoodsAttribute attribute);

    void onAdditionDecrease(GoodsAttribute attribute);
}
