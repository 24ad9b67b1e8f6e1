/*
 * Wraps one right from MemberRights together with a level as an adapter item of type 2 in group 6,
 * the group MemberCardItem also uses.
 */
package com.elsazo.mxsa.modules.member.detail.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.member.model.MemberRights;

import java.io.Serializable;

public class RightItem implements Serializable, ItemInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final long serialVersionUID = -4958109274508707327L;

    public MemberRights.CategoryRights.Rights right;
    public int level;

    @Override
    public int getDataItemType() {
        return 2;
    }

    @Override
    public int getDataGroupType() {
        return 6;
    }

}
