/*
 * Shows a paged list of coin records for one tab type, driven by a CoinRecordPresenter through the
 * RecordListView callbacks. initView looks up the views, and initData, initListener and initOthers
 * all depend on those fields being set. initData builds the multi-type adapter over the shared
 * items list and configures paging. initListener sends pull-to-refresh and load-more to the
 * presenter with the tab type. initOthers creates the presenter and starts the first load. The
 * presenter then replaces rows with showRecords or adds a page with appendRecords; showNoMore,
 * showEmpty and showNetworkError end loading in different ways.
 */
package com.elsazo.mxsa.modules.member.record.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.BaseFragment;
import com.elsazo.mxsa.base.adapter.MultiItemAdapter;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.common.stick.BottomSpacingDecoration;
import com.elsazo.mxsa.modules.common.widget.EmptyView;
import com.elsazo.mxsa.modules.common.widget.LoadingFrame;
import com.elsazo.mxsa.modules.member.record.contact.CoinRecordPresenter;
import com.elsazo.mxsa.modules.member.record.contact.RecordListView;
import com.elsazo.mxsa.modules.member.record.contact.RecordTabView;
import com.elsazo.mxsa.modules.member.record.delegate.CoinRecordGroupDelegate;
import com.elsazo.mxsa.modules.member.record.delegate.CoinRecordRuleDelegate;
import com.elsazo.mxsa.modules.member.record.model.CoinRecordRuleItem;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.ArrayList;
import java.util.List;

public class CoinRecordFragment extends BaseFragment implements RecordListView {

    /**
     * Tab type passed to every presenter call; initData restores it from the arguments so a
     * recreated fragment keeps it.
     */
    public int type;
    public RecordTabView presenter;
    public MultiItemAdapter adapter;
    /**
     * Backing list handed to the adapter; each view callback changes it and then calls
     * notifyDataSetChanged, so the two must stay paired.
     */
    public List<ItemInfo> items = new ArrayList<>();

    public LoadingFrame loadingFrame;
    public EmptyView emptyView;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    public CoinRecordFragment() {}

    public CoinRecordFragment(int type) {
        this.type = type;
        // The type goes in the arguments, which the system hands back when it makes the fragment anew.
        Bundle arguments = new Bundle();
        arguments.putInt("type", type);
        setArguments(arguments);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_coin_record;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void initData() {
        // Reads back the type stored by the one-argument constructor, so the value holds even when
        // the fragment was built with the no-argument constructor.
        type = getArguments().getInt("type");
        adapter = new MultiItemAdapter<>(getContext(), items);
        // The items list mixes group headers and the closing rule item, so each kind gets its own
        // delegate.
        adapter.registerItemType(new CoinRecordGroupDelegate())
                .registerItemType(new CoinRecordRuleDelegate());

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // Adds spacing below only the final row: with five items the predicate is true for
        // position 4. The predicate reads items when it runs, so after showNoMore the rule item
        // becomes the spaced row.
        recyclerView.addItemDecoration(new BottomSpacingDecoration(position -> position == items.size() - 1, 20));

        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(true);
    }

    @Override
    public void initListener() {
        // A pull to refresh re-enables the states that showEmpty and showNoMore switch off, then
        // reloads the tab from the start.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            refreshLayout.setEnableLoadMore(true);
            refreshLayout.setEnableAutoLoadMore(true);
            // presenter is assigned only in initOthers, hence the null checks in each listener.
            if (presenter != null) {
                presenter.refresh(type);
            }
        });

        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if (presenter != null) {
                presenter.loadMore(type);
            }
        });
    }

    @Override
    public void initOthers() {
        presenter = new CoinRecordPresenter();
        presenter.attachView(this);
        presenter.refresh(type);
        // The loading frame stays up until showRecords or showEmpty resets it, or showNetworkError
        // replaces it.
        loadingFrame.showNormalLoading();
    }

    @Override
    public void initView() {
        refreshLayout = (SmartRefreshLayout) findView(R.id.refreshLayout);
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        loadingFrame = (LoadingFrame) findView(R.id.loading);
        emptyView = (EmptyView) findView(R.id.empty);
    }

    @Override
    public void releaseResources() {
        presenter.release();
    }

    @Override
    public void showEmpty() {
        // Clears the loading frame before the empty view shows, then turns off refresh and every
        // paging gesture.
        loadingFrame.reset();
        emptyView.showImageAndText(R.drawable.img_empty_coin_record, "暂无记录");
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(false);
    }

    @Override
    public void showNetworkError() {
        // The retry reloads the tab.
        loadingFrame.showNetworkError(v -> {
            if (presenter != null) {
                presenter.refresh(type);
            }
        });
    }

    @Override
    public void showNoMore() {
        // Append the rules item after the last record
        items.add(new CoinRecordRuleItem());
        adapter.notifyDataSetChanged();
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(false);
    }

    @Override
    public void appendRecords(@org.jetbrains.annotations.NotNull List<ItemInfo> records) {
        // Ends the load-more spinner, then appends the page after the rows already shown.
        refreshLayout.finishLoadMore(true);
        items.addAll(records);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showRecords(@org.jetbrains.annotations.NotNull List<ItemInfo> records) {
        loadingFrame.reset();
        refreshLayout.finishRefresh(true);
        // Clearing before adding makes a refresh replace the whole list, including any rule item
        // that showNoMore appended earlier.
        items.clear();
        items.addAll(records);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
