/*
 * Drives the tab for status code 3. The presenter it attaches is asked to refresh on pull-down and
 * on every resume, and to load the next page on pull-up. Loaded pages are appended to the
 * inherited items list. Once hideLoading turns load more off, only a refresh or a resume turns it
 * back on.
 */
package com.elsazo.mxsa.modules.order.manage.fragment;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.order.manage.fragment.contact.OrderFinishPresenter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 订单管理页，已完成
 */
public class OrderManageTabThreeFragment extends BaseOrderFragment {

    @Override
    public void initOthers() {
        contactPresenter = new OrderFinishPresenter();
        contactPresenter.attachView(this);
    }

    @Override
    public void initListener() {
        // 下拉刷新任务
        refreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout -> {
            // Re-enables load more here because hideLoading may have switched it off after an
            // earlier page.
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
        return 3;
    }

    @Override
    public void hideLoading() {
        // Ends the pull-up animation, then blocks further pulls until a refresh or onResume
        // enables them again.
        refreshLayout.finishLoadMore(true);
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void appendList(List<ItemInfo> orderItems) {
        refreshLayout.finishLoadMore(true);
        // orderItems must be non-null, since addAll on null throws. notifyDataSetChanged then
        // rebinds the whole list.
        items.addAll(orderItems);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshLayout.setEnableLoadMore(true);
        contactPresenter.refresh(getOrderStatus());
    }

}
