/*
 * Serializable refund reason with a parent id and free-text reasonStr; it reports group type 2 and
 * item type 60 to whatever adapter shows it.
 */
package com.elsazo.mxsa.modules.order.refund.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;

public class OtherRefundReason implements Serializable, ItemInfo {
    public static final long serialVersionUID = 7046353633443611801L;

    public int level;
    public String name;
    public int parentId;
    public int reasonId;
    public String reasonStr;

    @Override
    public int getDataGroupType() {
        return 2;
    }

    @Override
    public int getDataItemType() {
        return 60;
    }
}
