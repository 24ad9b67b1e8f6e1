/*
 * One group within a combo: its id, display name, a selectQuantity count and the candidate
 * products. It is reported as a list row through ItemInfo and has no logic of its own.
 */
package com.elsazo.mxsa.modules.order.menu.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.model.MxbcProduct;

import java.io.Serializable;
import java.util.List;

public class ComboGroup implements Serializable, ItemInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final long serialVersionUID = 588699249846220966L;

    public ComboGroup() {
    }

    public String groupId;

    public String groupName;
    public int selectQuantity;
    public List<MxbcProduct> combos;

    @Override
    public int getDataGroupType() {
        return 2;
    }

    @Override
    public int getDataItemType() {
        return 76;
    }

}
