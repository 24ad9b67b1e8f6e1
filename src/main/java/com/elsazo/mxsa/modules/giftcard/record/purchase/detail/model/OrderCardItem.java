/*
 * Wraps one CardOrderDetailInfo.ProductInfo as an ItemInfo entry reporting group type 7 and item
 * type 5. It shares group 7 with OrderDetailContentItem, which differs only by its item type 3.
 */
package com.elsazo.mxsa.modules.giftcard.record.purchase.detail.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;

public class OrderCardItem implements ItemInfo, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final long serialVersionUID = -5106313555709303291L;

    public CardOrderDetailInfo.ProductInfo productInfo;

    public CardOrderDetailInfo.ProductInfo getProductInfo() {
        return productInfo;
    }

    /**
     * Stores the reference as given, so later edits to that ProductInfo show through this item.
     */
    public void setProductInfo(CardOrderDetailInfo.ProductInfo productInfo) {
        this.productInfo = productInfo;
    }

    @Override
    public int getDataGroupType() {
        return 7;
    }

    @Override
    public int getDataItemType() {
        return 5;
    }
}
