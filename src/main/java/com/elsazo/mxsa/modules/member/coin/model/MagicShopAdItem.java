/*
 * Serializable list item holding a title and a list of MagicShopResourceItem entries; it reports
 * group 6, item 11, the same pair as the resource items it holds.
 */
package com.elsazo.mxsa.modules.member.coin.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MagicShopAdItem implements ItemInfo, Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Empty until resources are assigned.
     */
    public List<MagicShopResourceItem> resItems = new ArrayList<>();
    public String titName;

    public List<MagicShopResourceItem> getResItems() {
        return resItems;
    }
    public String getTitName() {
        return titName;
    }
    /**
     * Replaces the list that starts as a fresh empty ArrayList; passing null makes getResItems
     * return null instead of an empty list.
     */
    public void setResItems(List<MagicShopResourceItem> resItems) {
        this.resItems = resItems;
    }
    public void setTitName(String titName) {
        this.titName = titName;
    }

    @Override
    public int getDataGroupType() {
        return 6;
    }

    @Override
    public int getDataItemType() {
        return 11;
    }
}
