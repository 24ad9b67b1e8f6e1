/*
 * List item that wraps one gift card menu entry as a series name row and carries a selection flag
 * for that row.
 */
package com.elsazo.mxsa.modules.giftcard.main.menu.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.giftcard.model.GiftCardMenuInfoBean;

import java.io.Serializable;

/**
 * 系列名
 */
public class GiftCardSeriesNameItem implements ItemInfo, Serializable {

    public static final long serialVersionUID = -7535560981768254596L;

    public GiftCardMenuInfoBean menuBean;
    /**
     * Starts false for every new item, and callers change it only through setSelect.
     */
    public boolean select = false;

    public GiftCardMenuInfoBean getMenuBean() {
        return menuBean;
    }

    public boolean isSelect() {
        return select;
    }

    public void setMenuBean(GiftCardMenuInfoBean menuBean) {
        this.menuBean = menuBean;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * Uses the same group type, 7, as GiftCardTemplateItem; the item type, 2 here, tells the two
     * kinds of row apart in a shared list.
     */
    @Override
    public int getDataGroupType() {
        return 7;
    }

    @Override
    public int getDataItemType() {
        return 2;
    }
}
