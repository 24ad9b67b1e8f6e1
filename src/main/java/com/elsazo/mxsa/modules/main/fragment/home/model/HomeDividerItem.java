/*
 * Feed item with no data of its own; it exists only to report group type 1 and item type 8 so a
 * delegate can place a divider row.
 */
package com.elsazo.mxsa.modules.main.fragment.home.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;

public class HomeDividerItem implements ItemInfo, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final long serialVersionUID = -3915669097041315652L;

    public HomeDividerItem() {
    }

    public int getDataGroupType() {
        return 1;
    }

    public int getDataItemType() {
        return 8;
    }
}
