/*
 * Renders a row holding a vertical nested list of combo product lines taken from the item's
 * product list, with each line drawn by ComboDetailGoodsDelegate. Each bind builds a new
 * MultiItemAdapter and stores it in productAdapter, replacing the previous one. That adapter
 * forwards its events, such as event 23, to this delegate's own adapter listener.
 */
package com.elsazo.mxsa.modules.order.menu.delegate;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.MultiItemAdapter;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.order.menu.model.ComboProductListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 组合商品 - 商品列表
 */
public class ComboProductListDelegate extends AdapterDelegate {

    public List<ItemInfo> items = new ArrayList<>();
    public MultiItemAdapter productAdapter;

    @Override
    public boolean isForPosition(ItemInfo item, int position) {
        return item.getDataGroupType() == 2;
    }

    @Override
    public boolean isForViewType(ItemInfo item, int position) {
        return item.getDataItemType() == 91;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo item, int position) {
        ComboProductListItem arg = (ComboProductListItem) item;
        // The item's product list is handed to the adapter directly; no ComboDetailProduct items
        // are built here.
        productAdapter = new MultiItemAdapter(holder.getContext(), arg.getProductList());
        productAdapter.registerItemType(new ComboDetailGoodsDelegate());
        productAdapter.setItemListener(adapter);
        RecyclerView productList = holder.itemView.findViewById(R.id.product_list);
        // The layout manager and adapter are set on every bind, so a recycled row shows only the
        // latest item's products.
        productList.setLayoutManager(new LinearLayoutManager(holder.getContext(), RecyclerView.VERTICAL, false));
        productList.setAdapter(productAdapter);

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_combo_product_list;
    }
}
