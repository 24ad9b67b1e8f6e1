/*
 * Serializable list item of group type 2 and item type 52 that carries one menu coupon rule, read
 * and replaced through its getter and setter. The adapter routes it by its two type values.
 */
package com.elsazo.mxsa.modules.order.menu.coupon.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.model.MxbcProduct;

import java.io.Serializable;

public class CouponGroupDetailItem implements Serializable, ItemInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final long serialVersionUID = 4148856505675740464L;
    /**
     * This stays null until setMenuCouponRuleVo is called, and nothing in this class fills it.
     */
    public MxbcProduct.MenuProductGiftPackVo.MenuCouponRuleVo menuCouponRuleVo;

    public MxbcProduct.MenuProductGiftPackVo.MenuCouponRuleVo getMenuCouponRuleVo() {
        return this.menuCouponRuleVo;
    }

    public void setMenuCouponRuleVo(MxbcProduct.MenuProductGiftPackVo.MenuCouponRuleVo menuCouponRuleVo) {
        this.menuCouponRuleVo = menuCouponRuleVo;
    }

    @Override // com.elsazo.mxsa.base.adapter.base.ItemInfo
    public int getDataGroupType() {
        return 2;
    }

    @Override // com.elsazo.mxsa.base.adapter.base.ItemInfo
    public int getDataItemType() {
        return 52;
    }
}
