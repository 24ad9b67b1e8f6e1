/*
 * List entry with no data of its own, identified only by group type 3 and item type 5; the other
 * group-3 items use 6, 7 and 8.
 */
package com.elsazo.mxsa.modules.main.fragment.mine.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;

public class AssetItem implements ItemInfo, Serializable {
    public static final long serialVersionUID = 3519730734208898628L;

    @Override
    public int getDataGroupType() {
        return 3;
    }

    @Override
    public int getDataItemType() {
        return 5;
    }
}
