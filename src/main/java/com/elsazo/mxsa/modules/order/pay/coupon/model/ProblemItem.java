/*
 * Reuses RefundItem's title and content storage by passing both straight to its constructor, and
 * overrides only the ItemInfo type pair to report group type 2 and item type 30.
 */
package com.elsazo.mxsa.modules.order.pay.coupon.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.elsazo.mxsa.modules.order.status.wait.model.RefundItem;

import java.io.Serializable;

public class ProblemItem extends RefundItem implements Serializable {
    public static final long serialVersionUID = -8665667217497491197L;
    public static ChangeQuickRedirect changeQuickRedirect;

    public ProblemItem(String title, String content) {
        super(title, content);
    }

    @Override // com.elsazo.mxsa.modules.order.status.wait.model.RefundItem
    public int getDataGroupType() {
        return 2;
    }

    @Override // com.elsazo.mxsa.modules.order.status.wait.model.RefundItem
    public int getDataItemType() {
        return 30;
    }
}
