/*
 * Serializable group-3 list entry with item type 7 that names a third-party binding by a title and
 * an integer thirdType.
 */
package com.elsazo.mxsa.modules.main.fragment.mine.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;

public class ThirdBindItem implements ItemInfo, Serializable {

    public static final long serialVersionUID = 7875895858841127251L;

    /**
     * The values thirdType can take are not defined here; the constructor and the setter accept
     * any int.
     */
    public int thirdType;

    public String title;

    public ThirdBindItem(String title, int thirdType) {
        this.title = title;
        this.thirdType = thirdType;
    }

    public int getThirdType() {
        return thirdType;
    }

    public String getTitle() {
        return title;
    }

    public void setThirdType(int thirdType) {
        this.thirdType = thirdType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int getDataGroupType() {
        return 3;
    }

    @Override
    public int getDataItemType() {
        return 7;
    }
}
