/*
 * Serializable refund reason that can hold further reasons of the same type in child, so reasons
 * can form a tree; it reports group type 2 and item type 59.
 */
package com.elsazo.mxsa.modules.order.refund.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;
import java.util.List;

public class RefundReason implements Serializable, ItemInfo {
    public static final long serialVersionUID = 4225243181651496819L;

    public int level;
    public String name;
    public int reasonId;
    public int parentId;
    /**
     * Each new instance starts unselected, and only other code sets it to true.
     */
    public boolean select = false;

    public List<RefundReason> child;


    @Override
    public int getDataGroupType() {
        return 2;
    }

    @Override
    public int getDataItemType() {
        return 59;
    }
}
