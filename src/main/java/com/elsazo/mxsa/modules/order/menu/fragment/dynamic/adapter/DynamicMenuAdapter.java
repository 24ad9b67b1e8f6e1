/*
 * Multi-type list adapter whose constructor registers the four delegates that draw a marketing
 * category page, leaving the choice of delegate for each row to MultiItemAdapter.
 */
package com.elsazo.mxsa.modules.order.menu.fragment.dynamic.adapter;

import android.content.Context;

import com.elsazo.mxsa.base.adapter.MultiItemAdapter;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.order.menu.fragment.dynamic.delegate.MarketingActionImageDelegate;
import com.elsazo.mxsa.modules.order.menu.fragment.dynamic.delegate.MarketingPosterDelegate;
import com.elsazo.mxsa.modules.order.menu.fragment.dynamic.delegate.MarketingSplitTitleDelegate;
import com.elsazo.mxsa.modules.order.menu.fragment.dynamic.delegate.ProductItemDelegate;

import java.util.List;

/**
 * List of a marketing category page: poster, action image, split title and product rows.
 */
public class DynamicMenuAdapter extends MultiItemAdapter<ItemInfo> {

    public DynamicMenuAdapter(Context context, List<ItemInfo> items) {
        super(context, items);
        // All delegates are registered before the adapter is handed out, so the first layout can
        // already bind every row kind; a new row kind needs its delegate registered here too.
        registerItemType(new MarketingPosterDelegate());
        registerItemType(new MarketingActionImageDelegate());
        registerItemType(new MarketingSplitTitleDelegate());
        registerItemType(new ProductItemDelegate());
    }
}
