/*
 * One letter's group of cities in the city list. The group shows only its first hold cities until
 * showAll is set.
 */
package com.elsazo.mxsa.modules.location.city.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.util.List;

/**
 * The cities under one letter of the city list; the group shows its first getHold() cities until
 * it is expanded.
 */
public class CityGroupItem implements ItemInfo {

    public CityLetter alphabetItem;
    public List<CityItem> cityItems;
    /**
     * The default is 8, and there is no setter. For example, with 20 cities and showAll false, the
     * group shows 8.
     */
    public int hold = 8;
    /**
     * Flipped through setShowAll when the group is expanded or collapsed.
     */
    public boolean showAll;

    public CityLetter getAlphabetItem() {
        return alphabetItem;
    }

    public List<CityItem> getCityItems() {
        return cityItems;
    }

    public int getHold() {
        return hold;
    }

    public boolean isShowAll() {
        return showAll;
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    @Override
    public int getDataGroupType() {
        return 0;
    }

    @Override
    public int getDataItemType() {
        return 4;
    }
}
