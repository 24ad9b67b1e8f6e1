/*
 * Contract the order list screens implement for their presenter: replacing or appending the list,
 * ending loading, showing shop info, setting a header-prefixed list, signalling reorder readiness
 * and redrawing.
 */
package com.elsazo.mxsa.modules.order.manage.fragment.contact;

import androidx.annotation.NonNull;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.mvp.View2;
import com.elsazo.mxsa.modules.model.ShopInfo;

import java.util.List;

// 订单列表页面
public interface OrderManageListView extends View2 {

    void showList(List<ItemInfo> items);

    void appendList(List<ItemInfo> items);

    void onReorderReady();

    void hideLoading();

    void showShopInfo(@NonNull ShopInfo shopInfo);

    void setItemsWithHeader(@NonNull List<ItemInfo> items);

    void refreshItems();
}
