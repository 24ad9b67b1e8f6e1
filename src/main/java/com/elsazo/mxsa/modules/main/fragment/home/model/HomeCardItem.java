/*
 * Feed item holding two lists of AdInfo, main cards and menu cards, reported as group type 1 and
 * item type 10 so a delegate can match it.
 */
package com.elsazo.mxsa.modules.main.fragment.home.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.common.banner.AdInfo;

import java.io.Serializable;
import java.util.List;

public class HomeCardItem implements ItemInfo, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final long serialVersionUID = 2135307982657544597L;
    public List<AdInfo> mainCardItems;
    public List<AdInfo> menuCardItems;

    public HomeCardItem() {
    }

    public int getDataGroupType() {
        return 1;
    }

    public int getDataItemType() {
        return 10;
    }
}
