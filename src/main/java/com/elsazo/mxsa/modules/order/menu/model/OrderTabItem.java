/*
 * Model of one menu category tab, reporting 0 for both group and item type. Everything but count
 * is fixed at construction; only count has a setter, so it can be updated in place while the tab's
 * other data stay the same.
 */
package com.elsazo.mxsa.modules.order.menu.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.model.CornerTag;

/**
 * One category tab of the classic menu: its text, the category it stands for, its icon and corner
 * tag; count is how many of its products the cart holds.
 */
public class OrderTabItem implements ItemInfo {
    /**
     * Plain int with no bounds enforced here; whoever calls setCount keeps it in step with the
     * cart.
     */
    public int count;
    public String tabText;
    public String categoryName;
    public String image;
    public CornerTag cornerTag;

    public OrderTabItem(int count, String tabText, String categoryName, String image, CornerTag cornerTag) {
        this.count = count;
        this.tabText = tabText;
        this.categoryName = categoryName;
        this.image = image;
        this.cornerTag = cornerTag;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getTabText() {
        return tabText;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getImage() {
        return image;
    }

    public CornerTag getCornerTag() {
        return cornerTag;
    }

    @Override
    public int getDataItemType() {
        return 0;
    }

    @Override
    public int getDataGroupType() {
        return 0;
    }
}
