/*
 * Lets an AdInfo banner entry act as a list item by adding the type pair group 6, item 11,
 * identical to the pair MagicShopAdItem reports.
 */
package com.elsazo.mxsa.modules.member.coin.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.common.banner.AdInfo;

import java.io.Serializable;

public class MagicShopResourceItem extends AdInfo implements ItemInfo, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getDataGroupType() {
        return 6;
    }

    @Override
    public int getDataItemType() {
        return 11;
    }

}
