/*
 * Plain two-string holder shown as item type 5 with group type -1; it implements ItemInfo directly
 * rather than extending BaseItemModel, so it repeats that group value itself.
 */
package com.elsazo.mxsa.test.panel.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;

public class StringPairModel implements ItemInfo {
    public String first;
    public String second;

    public StringPairModel(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String getSecond() {
        return second;
    }

    public String getFirst() {
        return first;
    }

    @Override
    public int getDataGroupType() {
        return -1;
    }

    @Override
    public int getDataItemType() {
        return 5;
    }
}
