/*
 * Serializable list item of group type 2 and item type 51 that holds a list of products and an int
 * position. Both are plain fields with a getter and a setter each.
 */
package com.elsazo.mxsa.modules.order.menu.coupon.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.model.MxbcProduct;

import java.io.Serializable;
import java.util.List;

public class CouponGroupHeadItem implements Serializable, ItemInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final long serialVersionUID = -3942735434885159140L;
    public List<MxbcProduct> heads;
    /**
     * The position is stored as given. Nothing here checks it against the size of heads, which may
     * itself be null until it is set.
     */
    public int position;

    public List<MxbcProduct> getHeads() {
        return this.heads;
    }

    public void setHeads(List<MxbcProduct> heads) {
        this.heads = heads;
    }

    public int getPosition() {
        return this.position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override // com.elsazo.mxsa.base.adapter.base.ItemInfo
    public int getDataGroupType() {
        return 2;
    }

    @Override // com.elsazo.mxsa.base.adapter.base.ItemInfo
    public int getDataItemType() {
        return 51;
    }
}
