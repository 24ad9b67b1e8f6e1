/*
 * Serializable list item with no fields of its own; only its type pair, group 6 and item 7, tells
 * it apart from the other coin items in this package.
 */
package com.elsazo.mxsa.modules.member.coin.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;

public class CoinRuleItem implements ItemInfo, Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final long serialVersionUID = -8623452650795257955L;

    @Override
    public int getDataGroupType() {
        return 6;
    }

    @Override
    public int getDataItemType() {
        return 7;
    }
}
