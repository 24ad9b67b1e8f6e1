/*
 * Wraps a single int level as a list item that reports group type 6 and item type 12 through the
 * shared ItemInfo contract.
 */
package com.elsazo.mxsa.modules.member.coin.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;

public class CoinLevelItem implements ItemInfo {

    public static ChangeQuickRedirect changeQuickRedirect;
    public int level;

    public CoinLevelItem(int level) {
        this.level = level;
    }

    @Override
    public int getDataGroupType() {
        return 6;
    }

    @Override
    public int getDataItemType() {
        return 12;
    }
}
