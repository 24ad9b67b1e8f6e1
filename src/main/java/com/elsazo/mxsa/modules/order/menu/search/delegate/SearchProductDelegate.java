/*
 * Binds a product row in search results and picks its click behaviour from the cached order type
 * and the product's flags. The first matching branch wins. When the order type clashes with an
 * in-shop-only or take-out-only product, a tap shows a toast. A sold-out product dispatches event
 * 86, and any other product hides the quantity control and dispatches event 0.
 */
package com.elsazo.mxsa.modules.order.menu.search.delegate;

import android.view.View;

import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.service.common.CacheService;
import com.elsazo.mxsa.base.utils.ToastUtils;
import com.elsazo.mxsa.modules.order.menu.delegate.TakeOrderGoodsDelegate;
import com.elsazo.mxsa.modules.order.menu.model.ProductItem;
import com.elsazo.service.ServiceLocator;

public class SearchProductDelegate extends TakeOrderGoodsDelegate {


    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final ItemInfo itemInfo, final int position) {
        // Assumes every item bound here is a ProductItem; any other ItemInfo throws
        // ClassCastException.
        final ProductItem item = (ProductItem) itemInfo;
        final GoodsViewHolder goodsViewHolder = new GoodsViewHolder(holder.itemView);
        goodsViewHolder.bind(item);
        // Read on every bind, so a changed cache value applies as rows rebind; 1 when nothing is
        // cached.
        int orderType = ServiceLocator.getService(CacheService.class).getCacheWithDefault("key_order_type", 1);
        if (orderType == 2 && item.getProduct().isOnlyOrderInShop()) {
            goodsViewHolder.numberView.setState(orderType, true, true);
            holder.itemView.setOnClickListener(v -> {
                ToastUtils.show("该商品不支持外送");
            });
        } else if (orderType == 1 && item.getProduct().isOnlyOrderTakeOut()) {
            goodsViewHolder.numberView.setState(orderType, true, true);
            holder.itemView.setOnClickListener(v -> {
                ToastUtils.show("该商品不支持自提");
            });
        } else if (item.getProduct().statusSoldOut()) {
            holder.itemView.setOnClickListener(v -> {
                dispatchEvent(86, item, position, null);
            });
        } else {
            goodsViewHolder.numberView.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(v -> {
                dispatchEvent(0, itemInfo, position, null);
            });
        }
    }
}
