/*
 * A serializable list item that groups several HomeOptionItem entries under group 1, item type 3.
 */
package com.elsazo.mxsa.modules.main.fragment.home.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;
import java.util.List;

@Deprecated
public class HomeOptionsItem implements ItemInfo, Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = -4755766153358138341L;
    /**
     * Starts as null until setOptions is called; serializing needs the list's own class to be
     * serializable as well.
     */
    private List<HomeOptionItem> options;

    public HomeOptionsItem() {
    }

    public List<HomeOptionItem> getOptions() {
        return options;
    }

    public void setOptions(List<HomeOptionItem> options) {
        this.options = options;
    }

    @Override
    public int getDataGroupType() {
        return 1;
    }

    @Override
    public int getDataItemType() {
        return 3;
    }
}
