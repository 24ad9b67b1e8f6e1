/*
 * Backs the order tab for status code 1. It builds and attaches its presenter, refreshes on
 * pull-down and on every resume, and keeps load more switched off.
 */
package com.elsazo.mxsa.modules.order.manage.fragment;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.order.manage.fragment.contact.OrderUnderWayPresenter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 订单管理页，进行中
 */
public class OrderManageTabOneFragment extends BaseOrderFragment {

    @Override
    public void initOthers() {
        contactPresenter = new OrderUnderWayPresenter();
        contactPresenter.attachView(this);
    }

    @Override
    public void initListener() {
        // No load-more listener is set in this tab, so pull-up never reaches the presenter's
        // loadMore.
        refreshLayout.setEnableLoadMore(false);

        // 下拉刷新任务
        refreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout -> {
            if (contactPresenter != null) {
                contactPresenter.refresh(getOrderStatus());
            }
        });
    }

    @Override
    public int getOrderStatus() {
        return 1;
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void appendList(List<ItemInfo> orderItems) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads status 1 each time the tab resumes, not only when it is first shown.
        contactPresenter.refresh(getOrderStatus());
    }

}
