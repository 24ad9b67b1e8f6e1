/*
 * Row holding the promotion activity tips shown with the cart. The list is stored exactly as given
 * and stays null until setPromoteActivity runs, so readers must check for null before iterating
 * it.
 */
package com.elsazo.mxsa.modules.order.menu.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.order.menu.resp.CartResp;

import java.io.Serializable;
import java.util.List;

public class CartPromoteItem implements ItemInfo, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final long serialVersionUID = 2744678256026702700L;

    public List<CartResp.ActivityTipBean> promoteActivity;

    public CartPromoteItem() {
    }


    public List<CartResp.ActivityTipBean> getPromoteActivity() {
        return promoteActivity;
    }

    public void setPromoteActivity(List<CartResp.ActivityTipBean> promoteActivity) {
        this.promoteActivity = promoteActivity;
    }

    @Override
    public int getDataGroupType() {
        return 2;
    }

    @Override
    public int getDataItemType() {
        return 5;
    }
}
