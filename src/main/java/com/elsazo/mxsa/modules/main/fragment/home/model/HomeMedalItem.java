/*
 * Feed item wrapping one HomeMedalBean, reported as group type 1 and item type 18. Its
 * parentFragmentType starts at HomeOrderCollectItem.TYPE_COLLECT_PARENT_HOME.
 */
package com.elsazo.mxsa.modules.main.fragment.home.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;

public class HomeMedalItem implements ItemInfo, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final long serialVersionUID = -8903406422525980717L;
    public HomeMedalBean medalBean;
    public int parentFragmentType;

    /**
     * TYPE_COLLECT_PARENT_HOME is a non-final static, so the default is whatever value that field
     * holds when the item is constructed.
     */
    public HomeMedalItem() {
        this.parentFragmentType = HomeOrderCollectItem.TYPE_COLLECT_PARENT_HOME;
    }

    public HomeMedalBean getMedalBean() {
        return this.medalBean;
    }

    public int getParentFragmentType() {
        return this.parentFragmentType;
    }

    public void setMedalBean(HomeMedalBean medalBean) {
        this.medalBean = medalBean;
    }

    public void setParentFragmentType(int parentFragmentType) {
        this.parentFragmentType = parentFragmentType;
    }

    public int getDataGroupType() {
        return 1;
    }

    public int getDataItemType() {
        return 18;
    }
}
