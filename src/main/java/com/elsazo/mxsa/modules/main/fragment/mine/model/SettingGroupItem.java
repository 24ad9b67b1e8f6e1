/*
 * A single list row (group 3, item type 4) that carries all setting entries as one list of
 * ItemInfo, held as given by the constructor.
 */
package com.elsazo.mxsa.modules.main.fragment.mine.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;
import java.util.List;

/**
 * The grid of setting entries on the mine tab, shown as one row of the list.
 */
public class SettingGroupItem implements ItemInfo, Serializable {
    public static final long serialVersionUID = 1L;
    public List<ItemInfo> settingItems;

    public SettingGroupItem(List<ItemInfo> settingItems) {
        this.settingItems = settingItems;
    }

    @Override
    public int getDataGroupType() {
        return 3;
    }

    @Override
    public int getDataItemType() {
        return 4;
    }
}
