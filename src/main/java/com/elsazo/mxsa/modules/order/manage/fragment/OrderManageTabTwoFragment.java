/*
 * Runs the same refresh, load-more and resume flow as the status-3 tab, also through an
 * OrderFinishPresenter. The status code 2 passed to refresh and loadMore is what separates this
 * tab's requests from that tab's.
 */
package com.elsazo.mxsa.modules.order.manage.fragment;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.order.manage.fragment.contact.OrderFinishPresenter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class OrderManageTabTwoFragment extends BaseOrderFragment {

    @Override
    public void initOthers() {
        contactPresenter = new OrderFinishPresenter();
        contactPresenter.attachView(this);
    }

    @Override
    public void initListener() {
        // 下拉刷新任务
        refreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout -> {
            // hideLoading may have disabled load more, so a pull-down restores paging before
            // reloading.
            refreshLayout.setEnableLoadMore(true);
            if (contactPresenter != null) {
                contactPresenter.refresh(getOrderStatus());
            }
        });

        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) refreshLayout -> {
            if (contactPresenter != null) {
                contactPresenter.loadMore(getOrderStatus());
            }
        });
    }

    @Override
    public int getOrderStatus() {
        return 2;
    }

    @Override
    public void hideLoading() {
        // Finishes the pull-up animation and turns load more off, so further pulls do nothing
        // until a refresh or onResume.
        refreshLayout.finishLoadMore(true);
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void appendList(List<ItemInfo> orderItems) {
        refreshLayout.finishLoadMore(true);
        // New items are appended after those already shown; the full notify redraws every row.
        items.addAll(orderItems);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Enables load more before refreshing, so a tab whose paging was switched off can page
        // again after returning.
        refreshLayout.setEnableLoadMore(true);
        contactPresenter.refresh(getOrderStatus());
    }

}
