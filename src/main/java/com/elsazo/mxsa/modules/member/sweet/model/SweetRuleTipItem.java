/*
 * Field-free list item whose fixed group 6 and type 4 route it to RuleTipDelegate, which renders
 * the rule tip.
 */
package com.elsazo.mxsa.modules.member.sweet.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;

public class SweetRuleTipItem implements ItemInfo, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final long serialVersionUID = 1251779000403094128L;

    @Override
    public int getDataGroupType() {
        return 6;
    }

    @Override
    public int getDataItemType() {
        return 4;
    }
}
