/*
 * Base screen for a pageable list of change records, each row rendered from a CoinChangeItem, with
 * pull-to-refresh, load-more, a loading frame and an empty view. Subclasses assign the presenter
 * and start the first load. The presenter then answers through the RecordListView methods, which
 * replace the list, append to it, mark it empty, mark its end or show a network error. Each change
 * mutates the shared items list in place and then notifies the adapter. Refresh and load-more
 * gestures, and taps on the error frame, go back to the presenter.
 */
package com.elsazo.mxsa.modules.member.record;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.AbstractItemAdapter;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.common.TitleActivity;
import com.elsazo.mxsa.modules.common.stick.BottomSpacingDecoration;
import com.elsazo.mxsa.modules.common.widget.EmptyView;
import com.elsazo.mxsa.modules.common.widget.LoadingFrame;
import com.elsazo.mxsa.modules.member.record.contact.RecordListView;
import com.elsazo.mxsa.modules.member.record.contact.RecordRefreshView;
import com.elsazo.mxsa.modules.member.record.model.CoinChangeItem;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecordActivity extends TitleActivity implements RecordListView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by the adapter, the update methods and the bottom-spacing rule; the update methods
     * clear and refill it rather than replacing the list object.
     */
    public List<ItemInfo> items = new ArrayList<>();
    public AbstractItemAdapter adapter;
    /**
     * Null until a subclass sets it in initListener. The gesture listeners check for null but
     * releaseResources does not, so it must be set by then.
     */
    public RecordRefreshView presenter;

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public LoadingFrame loadingFrame;
    public EmptyView emptyView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_grow_record;
    }

    @Override
    public void initView() {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Robust patch hook: when an installed patch reports this call as supported, the body
        // below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirect, false, 2848, new Class[0], Void.TYPE);
        if (result.isSupported) {
            return;
        }
        super.initView();
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        loadingFrame = findViewById(R.id.loading);
        emptyView = findViewById(R.id.empty);
    }

    /**
     * Needs recyclerView and refreshLayout from initView; calling this first would throw a
     * NullPointerException.
     */
    @Override
    public void initFragment() {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirect, false, 2849, new Class[0], Void.TYPE);
        if (result.isSupported) {
            return;
        }
        adapter = new AbstractItemAdapter(this, items) {
            @Override
            public int getItemLayoutRes() {
                return R.layout.item_sweet_record;
            }

            @Override
            public void renderItem(BaseViewHolder holder, ItemInfo item, int position) {
                ChangeQuickRedirect redirect = changeQuickRedirect;
                PatchProxyResult result = PatchProxy.proxy(new Object[]{holder, item, position}, this, redirect, false, 2861, new Class[]{BaseViewHolder.class, ItemInfo.class, int.class}, Void.TYPE);
                if (result.isSupported) {
                    return;
                }
                // Every entry in items must be a CoinChangeItem, or this cast throws
                // ClassCastException.
                CoinChangeItem changeItem = (CoinChangeItem) item;
                // A new RecordItemHolder is built for each bind, so its three view lookups run
                // every time a row is rendered.
                new RecordItemHolder(holder.itemView).bind(changeItem);
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // only the last item is decorated
        recyclerView.addItemDecoration(new BottomSpacingDecoration(position -> {
            ChangeQuickRedirect redirect1 = changeQuickRedirect;
            PatchProxyResult result1 = PatchProxy.proxy(new Object[]{position}, this, redirect1, false, 2860, new Class[]{int.class}, Boolean.TYPE);
            if (result1.isSupported) {
                return (boolean) result1.result;
            }
            // With 5 items only position 4 matches and gets the spacing of 20; with an empty list
            // the target is -1 and no position matches.
            return position == items.size() - 1;
        }, 20));
        // All three paging switches start on; showEmpty and showNoMore turn them off later.
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(true);
    }

    /**
     * Registers the gesture listeners after the base setup; both forward to the presenter once one
     * is set.
     */
    @Override
    public void initData() {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirect, false, 2850, new Class[0], Void.TYPE);
        if (result.isSupported) {
            return;
        }
        super.initData();
        // A refresh turns paging back on, since showEmpty and showNoMore may have switched it
        // off.
        refreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout -> {
            ChangeQuickRedirect redirect1 = changeQuickRedirect;
            PatchProxyResult result1 = PatchProxy.proxy(new Object[]{refreshLayout}, this, redirect1, false, 2859, new Class[]{RefreshLayout.class}, Void.TYPE);
            if (result1.isSupported) {
                return;
            }
            refreshLayout.setEnableLoadMore(true);
            refreshLayout.setEnableAutoLoadMore(true);
            if (presenter != null) {
                presenter.refresh();
            }
        });
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) refreshLayout -> {
            ChangeQuickRedirect redirect1 = changeQuickRedirect;
            PatchProxyResult result1 = PatchProxy.proxy(new Object[]{refreshLayout}, this, redirect1, false, 2858, new Class[]{RefreshLayout.class}, Void.TYPE);
            if (result1.isSupported) {
                return;
            }
            if (presenter != null) {
                presenter.loadMore();
            }
        });
    }

    @Override
    public void releaseResources() {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirect, false, 2851, new Class[0], Void.TYPE);
        if (result.isSupported) {
            return;
        }
        presenter.release();
    }

    /**
     * Replaces the whole list: it hides the loading frame, ends the pull-to-refresh animation,
     * then clears and refills items before notifying the adapter.
     */
    @Override
    public void showRecords(@NotNull List<ItemInfo> records) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{records}, this, redirect, false, 2853, new Class[]{List.class}, Void.TYPE);
        if (result.isSupported) {
            return;
        }
        loadingFrame.reset();
        refreshLayout.finishRefresh(true);
        items.clear();
        items.addAll(records);
        adapter.notifyDataSetChanged();
    }

    /**
     * Only swaps the loading frame to its error state; the list and the refresh layout are left as
     * they are.
     */
    @Override
    public void showNetworkError() {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirect, false, 2852, new Class[0], Void.TYPE);
        if (result.isSupported) {
            return;
        }
        // Tapping the network error frame starts a refresh.
        loadingFrame.showNetworkError(v -> {
            ChangeQuickRedirect redirect1 = changeQuickRedirect;
            PatchProxyResult result1 = PatchProxy.proxy(new Object[]{v}, this, redirect1, false, 2857, new Class[]{View.class}, Void.TYPE);
            if (result1.isSupported) {
                return;
            }
            if (presenter != null) {
                presenter.refresh();
            }
        });

    }

    /**
     * Turns off pull-to-refresh as well as paging; the refresh listener in initData turns paging
     * back on but not refresh itself. The items list is not cleared here.
     */
    @Override
    public void showEmpty() {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirect, false, 2856, new Class[0], Void.TYPE);
        if (result.isSupported) {
            return;
        }
        loadingFrame.reset();
        emptyView.showImageAndText(R.drawable.img_empty_coin_record, "暂无记录");
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(false);
    }

    /**
     * Adds a page to the end after ending the load-more animation; unlike showRecords, it leaves
     * the loading frame alone.
     */
    @Override
    public void appendRecords(@NotNull List<ItemInfo> records) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{records}, this, redirect, false, 2854, new Class[]{List.class}, Void.TYPE);
        if (result.isSupported) {
            return;
        }
        refreshLayout.finishLoadMore(true);
        items.addAll(records);
        adapter.notifyDataSetChanged();
    }

    /**
     * Stops further paging while keeping pull-to-refresh on, so a refresh re-enables loading more
     * pages.
     */
    @Override
    public void showNoMore() {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirect, false, 2855, new Class[0], Void.TYPE);
        if (result.isSupported) {
            return;
        }
        loadingFrame.reset();
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(false);
    }

    /**
     * Looks up the three row TextViews once per holder; bind then fills them from one
     * CoinChangeItem.
     */
    public static class RecordItemHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public TextView ruleName;
        public TextView ruleTime;
        public TextView ruleChangeValue;

        public RecordItemHolder(View itemView) {
            ruleName = itemView.findViewById(R.id.ruleName);
            ruleTime = itemView.findViewById(R.id.ruleTime);
            ruleChangeValue = itemView.findViewById(R.id.ruleChangeValue);
        }

        public void bind(CoinChangeItem item) {
            ChangeQuickRedirect redirect = changeQuickRedirect;
            PatchProxyResult result = PatchProxy.proxy(new Object[]{item}, this, redirect, false, 2862, new Class[]{CoinChangeItem.class}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
            // A null item leaves the row showing whatever text it already had.
            if (item == null) {
                return;
            }
            ruleName.setText(StringUtils.nullToEmpty(item.getName()));
            ruleTime.setText(StringUtils.nullToEmpty(item.getTime()));
            // The sign comes from isAdd, not from the value: isAdd true with value 30 shows "+30",
            // and false shows "-30".
            if (item.isAdd()) {
                ruleChangeValue.setText(String.format("+%s", item.getChangeValue()));
            } else {
                ruleChangeValue.setText(String.format("-%s", item.getChangeValue()));
            }
        }
    }
}
