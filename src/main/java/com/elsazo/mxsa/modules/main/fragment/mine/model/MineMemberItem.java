/*
 * List entry with group type 1 and item type 2 that wraps a MemberCardItem, so the member card can
 * sit in an item-typed list with the other entries. The wrapped card stays null until it is set.
 */
package com.elsazo.mxsa.modules.main.fragment.mine.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.member.detail.model.MemberCardItem;

import java.io.Serializable;

public class MineMemberItem implements ItemInfo, Serializable {

    public static final long serialVersionUID = 6045375893963638177L;

    public MemberCardItem memberCardItem;

    public MemberCardItem getMemberCardItem() {
        return memberCardItem;
    }

    public void setMemberCardItem(MemberCardItem memberCardItem) {
        this.memberCardItem = memberCardItem;
    }

    @Override
    public int getDataGroupType() {
        return 1;
    }

    @Override
    public int getDataItemType() {
        return 2;
    }
}
