/*
 * A data-free row model for the home list; group 1 with item type 12 picks its delegate.
 */
package com.elsazo.mxsa.modules.main.fragment.home.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;

/**
 * Row that stands in the user card's place while nobody is logged in; item type 12 picks the
 * not-logged-in delegate.
 */
public class HomeEmptyItem implements ItemInfo, Serializable {
    public static final long serialVersionUID = 1L;

    @Override
    public int getDataGroupType() {
        return 1;
    }

    @Override
    public int getDataItemType() {
        return 12;
    }
}
