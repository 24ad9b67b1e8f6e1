/*
 * A listener for the Plus product section: a checked-state query, add, remove and select notices
 * for a PlusProduct, and a refresh request.
 */
package com.elsazo.mxsa.modules.order.pay.confirm.plus.contact;

import com.elsazo.mxsa.modules.model.PlusMarketingInfo;

/**
 * 商品
 */
public interface PlusProductCallback {
    boolean isProductChecked();

    void onRemoveProduct(PlusMarketingInfo.PlusProduct product);

    void onAddProduct(PlusMarketingInfo.PlusProduct product);

    void onSelectProduct(PlusMarketingInfo.PlusProduct product);

    void onRefresh();
}
