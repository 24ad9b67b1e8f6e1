/*
 * Shows one menu tab as a two-column staggered grid, with marketing rows placed above the tab's
 * products. initView looks up the RecyclerView and the empty view. initData then builds the
 * adapter over the items list, adds spacing and relays scroll state. updateProducts must run after
 * both, because it uses the adapter and the decoration. Each update rebuilds items from the
 * selected tab's marketing category in this order: an optional poster, one image row per campaign
 * that has an image, an optional split title, then the products. Item events from the adapter are
 * passed on to the base class's listener.
 */
package com.elsazo.mxsa.modules.order.menu.fragment.dynamic;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.MultiItemAdapter;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.modules.common.widget.EmptyView;
import com.elsazo.mxsa.modules.model.MarketingCategory;
import com.elsazo.mxsa.modules.order.menu.fragment.base.BaseMenuFragment;
import com.elsazo.mxsa.modules.order.menu.fragment.dynamic.adapter.DynamicMenuAdapter;
import com.elsazo.mxsa.modules.order.menu.fragment.dynamic.model.MarketingCampaignActionImageItem;
import com.elsazo.mxsa.modules.order.menu.fragment.dynamic.model.MarketingCampaignPosterItem;
import com.elsazo.mxsa.modules.order.menu.fragment.dynamic.model.MarketingSplitTitleItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DynamicMenuFragment extends BaseMenuFragment {

    /**
     * recyclerView is looked up in initView and must be set before initData runs, since initData
     * installs the layout manager, decoration and adapter on it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;public RecyclerView recyclerView;
    public EmptyView emptyView;
    public DynamicMenuAdapter adapter;
    /**
     * Backing list handed to the adapter in initData. It is final, so updateProducts refills it in
     * place instead of replacing it, then calls notifyDataSetChanged.
     */
    public final List<ItemInfo> items = new ArrayList<>();
    /**
     * Replaced on every updateProducts call. The old instance is removed from the RecyclerView
     * first, so only one decoration applies offsets.
     */
    public GridSpacingDecoration itemDecoration;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_menu_define;
    }

    @Override
    public void initView() {
        // When PatchProxy reports the call as supported, the method returns without running its
        // body; the same guard opens the other methods in these files.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4256, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.recyclerView = (RecyclerView) findView(R.id.recyclerView);
        this.emptyView = (EmptyView) findView(R.id.empty);
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4257, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The fragment registers itself as the item listener, so adapter events reach onItemEvent
        // below.
        this.adapter = new DynamicMenuAdapter(getContext(), items);
        this.adapter.setItemListener(this);
        // Two columns, matching GridSpacingDecoration, which treats even span indexes as the left
        // column.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        this.recyclerView.setLayoutManager(layoutManager);
        // 4dp base spacing; GridSpacingDecoration adds the extra padding on the outer edge of each
        // column.
        this.itemDecoration = new GridSpacingDecoration(ScreenUtils.dpToPx(4));
        this.recyclerView.addItemDecoration(this.itemDecoration);
        this.recyclerView.setAdapter(adapter);
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 4260, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // RecyclerView's own handling runs first; the state change is then forwarded to
                // the base class's scrollListener when one is set.
                super.onScrollStateChanged(recyclerView, newState);
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(recyclerView, newState);
                }
            }
        });
    }

    @Override
    public MultiItemAdapter getProductAdapter() {
        return adapter;
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void updateProducts(List<ItemInfo> products) {
        if (PatchProxy.proxy(new Object[]{products}, this, changeQuickRedirect, false, 4258, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        items.clear();
        // The old decoration is removed before the new one is added, so offsets are not applied
        // twice.
        this.recyclerView.removeItemDecoration(this.itemDecoration);
        this.itemDecoration = new GridSpacingDecoration(ScreenUtils.dpToPx(4));
        this.recyclerView.addItemDecoration(this.itemDecoration);
        // position is the adapter index of the next marketing row, so the positions marked on the
        // decoration match the order in which rows are added to items.
        int position = 0;
        // Without a marketing category, items holds only the products and no position is marked.
        if (getSelectedTab().getMarketingCategory() != null) {
            // The poster needs a non-null, non-empty background image; when present it always
            // takes index 0.
            if (getSelectedTab().getMarketingCategory().getBackgroundImage() != null && !getSelectedTab().getMarketingCategory().getBackgroundImage().isEmpty()) {
                MarketingCampaignPosterItem poster = new MarketingCampaignPosterItem();
                poster.setBackgroundImage(getSelectedTab().getMarketingCategory().getBackgroundImage());
                items.add(poster);
                // Full-span positions are marked on a fresh decoration each update, so marks from
                // an earlier category do not carry over.
                this.itemDecoration.addFullSpanPosition(position);
                position++;
            }


            // 营销活动行图
            if (getSelectedTab().getMarketingCategory().getMarketingInfos() != null && !getSelectedTab().getMarketingCategory().getMarketingInfos().isEmpty()) {
                for (MarketingCategory.MarketingInfo it : getSelectedTab().getMarketingCategory().getMarketingInfos()) {
                    // Campaigns without an image are skipped and take no position. Example: a
                    // poster plus three campaigns, of which the second has no image, gives
                    // full-span positions 0, 1 and 2.
                    if (it.getMarketingImage() != null && !TextUtils.isEmpty(it.getMarketingImage())) {
                        MarketingCampaignActionImageItem image = new MarketingCampaignActionImageItem();
                        image.setMarketingInfo(it);
                        items.add(image);
                        this.itemDecoration.addFullSpanPosition(position);
                        position++;
                    }
                }
            }
            // 分割标题
            if (position > 0 && !products.isEmpty() && getSelectedTab().getCategoryName() != null && !getSelectedTab().getCategoryName().isEmpty()) {
                MarketingSplitTitleItem titleItem = new MarketingSplitTitleItem();
                titleItem.setCategoryName(getSelectedTab().getCategoryName());
                items.add(titleItem);
                this.itemDecoration.addFullSpanPosition(position);
            }
        }
        // Products come after any marketing rows and get the decoration's two-column offsets.
        items.addAll(products);
        adapter.notifyDataSetChanged();
        // items is empty only when there are no products and no marketing rows, because the title
        // needs products. In that case the empty view shows an image and a message.
        if (items.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.showImageAndText(R.drawable.img_marketing_menu_empty, "这里什么都没有");
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemEvent(int eventType, ItemInfo item, int position, Map<String, Object> data) {
        if (PatchProxy.proxy(new Object[]{eventType, item, new Integer(position), data}, this, changeQuickRedirect, false, 4259, new Class[]{Integer.TYPE, ItemInfo.class, Integer.TYPE, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passes the event on unchanged to the base class's listener, if one is set.
        if (listener != null) {
            listener.onItemEvent(eventType, item, position, data);
        }
    }
}
