/*
 * Exposes a named group of goods attributes together with a multi flag for callers to read.
 */
package com.elsazo.mxsa.modules.order.widget;

import java.util.List;

public interface AttributeGroup {
    boolean isMulti();

    String getAttributeGroup();

    List<GoodsAttribute> getGoodsAttributes();
}
