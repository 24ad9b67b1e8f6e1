/*
 * Holds the text for an action button together with a shop id, and reports group type 2 and item
 * type 32 through ItemInfo. The fields are public, so calling the setters and assigning the fields
 * directly do the same thing.
 */
package com.elsazo.mxsa.modules.order.status.finish.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;

public class OrderButtonActionItem implements ItemInfo, Serializable {
    public static final long serialVersionUID = 3521243849067570565L;

    public String actionText;//按钮上的文案
    public String shopId;//店铺id

    /**
     * 获取按钮上的文案
     **/
    public String getActionText() {
        return actionText;
    }

    /**
     * 获取店铺id
     **/
    public String getShopId() {
        return shopId;
    }

    /**
     * 设置按钮上的文案
     **/
    public void setActionText(String actionText) {
        this.actionText = actionText;
    }

    /**
     * 设置店铺id
     **/
    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    @Override
    public int getDataGroupType() {
        return 2;
    }

    @Override
    public int getDataItemType() {
        return 32;
    }
}
