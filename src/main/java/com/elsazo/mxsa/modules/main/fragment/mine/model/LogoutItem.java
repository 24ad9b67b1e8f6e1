/*
 * List entry with no data of its own, identified only by group type 3 and item type 6, distinct
 * from the 5, 7 and 8 of the other group-3 items.
 */
package com.elsazo.mxsa.modules.main.fragment.mine.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;

public class LogoutItem implements ItemInfo, Serializable {

    public static final long serialVersionUID = -4152508797130275718L;

    @Override
    public int getDataGroupType() {
        return 3;
    }

    @Override
    public int getDataItemType() {
        return 6;
    }
}
