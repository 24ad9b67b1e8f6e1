/*
 * Title row for a combo group showing its name together with the total and selected quantities.
 * All three values are fixed by the constructor and read directly as public fields.
 */
package com.elsazo.mxsa.modules.order.menu.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;

public class ComboGroupTitleItem implements ItemInfo, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String groupName;
    public int allQuantity;
    /**
     * how many is selected of all quantity
     */
    public int selectQuantity;

    public ComboGroupTitleItem(String groupName, int allQuantity, int selectQuantity) {
        this.groupName = groupName;
        this.allQuantity = allQuantity;
        this.selectQuantity = selectQuantity;
    }

    @Override
    public int getDataGroupType() {
        return 2;
    }

    @Override
    public int getDataItemType() {
        return 77;
    }
}
