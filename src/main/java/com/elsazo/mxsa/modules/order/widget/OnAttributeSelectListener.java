/*
 * Callback that is handed a goods attribute when it is selected.
 */
package com.elsazo.mxsa.modules.order.widget;

public interface OnAttributeSelectListener {
    void onSelected(GoodsAttribute attribute);
}
