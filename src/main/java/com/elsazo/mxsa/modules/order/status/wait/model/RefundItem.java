/*
 * Carries one tip row: the text and the action string, set once by the constructor and also
 * readable as public fields. The constant group 2 and item type 22 are what an ItemInfo-based
 * adapter reads to choose the row's view.
 */
package com.elsazo.mxsa.modules.order.status.wait.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;

/**
 * A tip with an action (group 2, type 22): the text shown, and what tapping it does.
 */
public class RefundItem implements ItemInfo, Serializable {
    private static final long serialVersionUID = 1L;

    public String tip;
    public String action;

    public RefundItem(String tip, String action) {
        this.tip = tip;
        this.action = action;
    }

    public String getTip() {
        return tip;
    }

    public String getAction() {
        return action;
    }

    @Override
    public int getDataGroupType() {
        return 2;
    }

    @Override
    public int getDataItemType() {
        return 22;
    }
}
