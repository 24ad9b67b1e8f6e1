/*
 * Field-free row marker that only reports fixed group and item type values through ItemInfo.
 */
package com.elsazo.mxsa.modules.order.menu.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;

public class FoodSafeItem implements ItemInfo, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public FoodSafeItem() {
    }

    @Override
    public int getDataGroupType() {
        return 2;
    }

    @Override
    public int getDataItemType() {
        return 75;
    }
}
