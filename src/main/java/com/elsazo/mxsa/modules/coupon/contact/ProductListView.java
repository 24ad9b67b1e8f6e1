/*
 * View contract that receives the list of product items to display.
 */
package com.elsazo.mxsa.modules.coupon.contact;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.mvp.View2;

import java.util.List;

public interface ProductListView extends View2 {
    void showProductItems(List<ItemInfo> itemInfos);
}
