/*
 * A serializable list-row model that groups rights entries under one category code and label. As
 * an ItemInfo it reports group type 1 and item type 15. That sets it apart from the single-right
 * MainRightsItem row, which shares group 1 but reports item type 16.
 */
package com.elsazo.mxsa.modules.main.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;
import java.util.List;

public class MainRightsGroupItem implements ItemInfo, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int category;//分类
    public String categoryName;//文案
    /**
     * Each entry is a MainRightsItem.RightItems, so every entry also carries its own category next
     * to the group's.
     */
    public List<MainRightsItem.RightItems> rights;

    public int getCategory() {
        return category;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public List<MainRightsItem.RightItems> getRights() {
        return rights;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setRights(List<MainRightsItem.RightItems> rights) {
        this.rights = rights;
    }

    @Override
    public int getDataGroupType() {
        return 1;
    }

    @Override
    public int getDataItemType() {
        return 15;
    }
}
