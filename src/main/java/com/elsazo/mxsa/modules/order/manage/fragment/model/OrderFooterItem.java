/*
 * Row model with fixed group 2 and item type 20 holding a single text; tail starts as the default
 * end-of-list message, and setTail replaces it, null included.
 */
package com.elsazo.mxsa.modules.order.manage.fragment.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;

/**
 * The last row of an order list page (group 2, type 20): the end-of-list text.
 */
public class OrderFooterItem implements ItemInfo {
    private String tail = "没有更多订单了";

    @Override
    public int getDataGroupType() {
        return 2;
    }

    @Override
    public int getDataItemType() {
        return 20;
    }

    public String getTail() {
        return tail;
    }

    public void setTail(String tail) {
        this.tail = tail;
    }
}
