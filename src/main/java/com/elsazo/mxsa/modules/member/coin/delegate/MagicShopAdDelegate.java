/*
 * Renders a magic-shop block: a header with a "more" link above a two-column grid of ad images.
 * Each image opens its ad URL through Router when tapped. The delegate takes item type 11 in group
 * 6, casts the item to MagicShopAdItem and binds a new holder. That holder copies the resource
 * list into an anonymous adapter, sets up the grid and adds the spacing decoration only once per
 * RecyclerView. The "more" link opens the magic shop through the service located by
 * ServiceLocator.
 */
package com.elsazo.mxsa.modules.member.coin.delegate;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.AbstractItemAdapter;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.utils.ImageLoadConfig;
import com.elsazo.mxsa.base.utils.ImageLoader;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.base.widget.RoundImageView;
import com.elsazo.mxsa.modules.magic.MagicShopService;
import com.elsazo.mxsa.modules.member.coin.model.MagicShopAdItem;
import com.elsazo.mxsa.modules.member.coin.model.MagicShopResourceItem;
import com.elsazo.mxsa.modules.member.widget.ItemSpacingDecoration;
import com.elsazo.mxsa.modules.route.Router;
import com.elsazo.service.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

public class MagicShopAdDelegate extends AdapterDelegate {

    @Override
    public boolean isForViewType(ItemInfo data, int position) {
        // Item type 11 separates this block from CoinTaskGroupDelegate's type 6 within the same
        // group 6.
        return data.getDataItemType() == 11;
    }

    @Override
    public boolean isForPosition(ItemInfo data, int position) {
        return data.getDataGroupType() == 6;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final ItemInfo data, final int position) {
        // The cast assumes every item type 11 is a MagicShopAdItem; any other class would throw
        // ClassCastException.
        final MagicShopAdItem item = (MagicShopAdItem) data;
        new MagicShopAdViewHolder(holder.itemView)
                .bind(item);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_magic_shop_grid;
    }

    public static class MagicShopAdViewHolder {
        public TextView titleView;
        public TextView moreView;
        public RecyclerView recyclerView;

        public MagicShopAdViewHolder(View view) {
            titleView = view.findViewById(R.id.magic_resource_tit);
            moreView = view.findViewById(R.id.magic_resource_more);
            recyclerView = view.findViewById(R.id.recyclerView);
        }

        public void bind(MagicShopAdItem item) {
            if (item == null) return;
            // Copying into a new ArrayList gives the adapter a List<ItemInfo>; a null resource
            // list would throw NullPointerException.
            List<ItemInfo> resourceItems = new ArrayList<>(item.getResItems());
            // Two spans in vertical orientation lay the ads out two per row, so five ads fill
            // three rows with the last row half empty.
            GridLayoutManager manager = new GridLayoutManager(recyclerView.getContext(), 2, GridLayoutManager.VERTICAL, false);
            final AbstractItemAdapter adapter = new AbstractItemAdapter(recyclerView.getContext(), resourceItems) {
                @Override
                public void renderItem(BaseViewHolder holder, final ItemInfo itemInfo, final int position) {
                    final RoundImageView imageView = holder.itemView.findViewById(R.id.iv_gridView);
                    // dpToPx turns 6 dp into pixels, so the corner radius scales with screen
                    // density.
                    imageView.setRadius(ScreenUtils.dpToPx(6));
                    final MagicShopResourceItem resourceItem = (MagicShopResourceItem) itemInfo;
                    ImageLoader.loadImage(new ImageLoadConfig(imageView, resourceItem.getAdImg()));
                    // Only ads with a non-empty URL get a click listener from this call.
                    if(!TextUtils.isEmpty(resourceItem.getAdUrl())) {
                        holder.itemView.setOnClickListener(v->Router.route(resourceItem.getAdUrl()));
                    }
                }

                @Override
                public int getItemLayoutRes() {
                    return R.layout.item_magic_shop_resource;
                }
            };
            // RecyclerView keeps its decorations across binds, so without this check every rebind
            // would add another spacing decoration and the gaps would grow each time.
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new ItemSpacingDecoration(2, 3));
            }
            // Manager and adapter are set again on every bind, replacing those from the row's
            // previous item.
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(adapter);
            moreView.setOnClickListener(v -> {
                // "task" is passed as the first argument with null as the second when the shop is
                // opened from this block.
                ServiceLocator.getService(MagicShopService.class).openMagicShop("task", null);
            });
        }
    }
}
