/*
 * Callback pair that reports a goods attribute being selected or deselected.
 */
package com.elsazo.mxsa.modules.order.widget;

public interface OnSpecsSelectListener {
    void onSelected(GoodsAttribute attribute);

    void onDeselected(GoodsAttribute attribute);
}
