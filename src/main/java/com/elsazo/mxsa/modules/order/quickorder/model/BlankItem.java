/*
 * Blank list entry that carries no data and only reports the fixed group type 2 and item type 8 to
 * the adapter.
 */
package com.elsazo.mxsa.modules.order.quickorder.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;

/**
 * 空白item
 */
public class BlankItem implements ItemInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getDataGroupType() {
        return 2;
    }

    @Override
    public int getDataItemType() {
        return 8;
    }
}
