/*
 * Read-only view of one goods attribute: its id, display value and corner tag.
 */
package com.elsazo.mxsa.modules.order.widget;

import com.elsazo.mxsa.modules.model.CornerTag;

public interface GoodsAttribute {
    String getAttributeId();

    String getAttributeValue();

    CornerTag getCornerTag();
}
