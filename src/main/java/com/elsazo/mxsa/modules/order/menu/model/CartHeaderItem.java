/*
 * Data-free row marker for the cart header: it carries no instance fields and only reports fixed
 * group and item type values through ItemInfo, so it serializes with no state.
 */
package com.elsazo.mxsa.modules.order.menu.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;

public class CartHeaderItem implements ItemInfo, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final long serialVersionUID = 2744678256026702700L;

    public CartHeaderItem() {
    }

    @Override
    public int getDataGroupType() {
        return 2;
    }

    @Override
    public int getDataItemType() {
        return 3;
    }
}
