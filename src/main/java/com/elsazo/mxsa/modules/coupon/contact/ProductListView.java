package com.elsazo.mxsa.modules.coupon.contact;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.mvp.BaseView;

import java.util.List;

/**
 * View contract that only renders the given product item list.
 */
public interface ProductListView extends BaseView {
    void showProductItems(List<ItemInfo> itemInfos);
}
