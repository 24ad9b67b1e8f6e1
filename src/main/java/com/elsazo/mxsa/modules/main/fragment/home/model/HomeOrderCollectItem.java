/*
 * Feed item wrapping one CollectOrderInfoBean for HomeOrderCollectDelegate. It reports item type
 * 14, which the delegate's isForViewType checks, and group type 1. It also carries a parent type
 * that picks the home or mine card background.
 */
package com.elsazo.mxsa.modules.main.fragment.home.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;

public class HomeOrderCollectItem implements ItemInfo, Serializable {
    /**
     * Both parent-type values are non-final statics, so code anywhere can reassign them; the
     * delegate compares the item's value to TYPE_COLLECT_PARENT_HOME at bind time.
     */
    public static int TYPE_COLLECT_PARENT_HOME = 1;
    public static int TYPE_COLLECT_PARENT_MINE = 2;
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final long serialVersionUID = 8766375833053712708L;
    public CollectOrderInfoBean collectOrderInfoBean;
    /**
     * Defaults to the home parent; the delegate gives any value other than
     * TYPE_COLLECT_PARENT_HOME the mine card background.
     */
    public int ParentFragmentType;

    public HomeOrderCollectItem() {
        this.ParentFragmentType = HomeOrderCollectItem.TYPE_COLLECT_PARENT_HOME;
    }

    public CollectOrderInfoBean getCollectOrderInfoBean() {
        return this.collectOrderInfoBean;
    }

    public int getParentFragmentType() {
        return this.ParentFragmentType;
    }

    public void setCollectOrderInfoBean(CollectOrderInfoBean collectOrderInfoBean) {
        this.collectOrderInfoBean = collectOrderInfoBean;
    }

    public void setParentFragmentType(int parentFragmentType) {
        this.ParentFragmentType = parentFragmentType;
    }

    public int getDataGroupType() {
        return 1;
    }

    public int getDataItemType() {
        return 14;
    }
}
