/*
 * Serializable list row holding a button's action text and a shop id; as an AdapterItem it reports
 * data group 2 and item type 32.
 */
package com.elsazo.mxsa.modules.order.finish.model;

import com.elsazo.mxsa.base.adapter.base.AdapterItem;

import java.io.Serializable;

public class OrderButtonActionItem implements AdapterItem, Serializable {

    private static final long serialVersionUID = 3521243849067570565L;

    private String actionText;
    private String shopId;

    public String getActionText() {
        return actionText;
    }

    public void setActionText(String actionText) {
        this.actionText = actionText;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    // -------------------> 类型定义
    @Override
    public int getDataGroupType() {
        return 2;
    }

    @Override
    public int getDataItemType() {
        // 32 keeps this row apart from the other group-2 rows in this package, which use 31, 18
        // and 23.
        return 32;
    }
}
