/*
 * Presenter that pages through virtual orders from the cart API and hands them as
 * CouponGroupListDetailItem rows to the attached CouponGroupView. attachView must run before
 * results arrive, and release clears the view so that late responses are dropped. page is the
 * shared cursor: refresh resets it to 1, loadNextPage advances it, and a failed later page steps
 * it back so the next attempt asks for the same page again.
 */
package com.elsazo.mxsa.modules.order.menu.coupon.contract;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.mvp.View2;
import com.elsazo.mxsa.base.utils.ToastUtils;
import com.elsazo.mxsa.modules.order.menu.coupon.model.CouponGroupListDetailItem;
import com.elsazo.mxsa.network.NetworkManager;
import com.elsazo.mxsa.network.base.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The bought coupon packs, a page at a time: refresh loads the first page, loadNextPage the next
 * one, refundOrder refunds the pack of the order code given and loads the list again.
 */
public class CouponGroupListPresenterImpl implements CouponRefreshView {

    private static final int PAGE_SIZE = 10;

    /**
     * Null until attachView receives a CouponGroupView, and again after release; other View2 types
     * are ignored and leave it unchanged.
     */
    private CouponGroupView view;
    /**
     * 1-based number of the last requested page; it is 0 before the first refresh, so calling
     * loadNextPage first would request page 1.
     */
    private int page;

    @Override
    public void attachView(View2 view) {
        if (view instanceof CouponGroupView) {
            this.view = (CouponGroupView) view;
        }
    }

    @Override
    public void release() {
        view = null;
    }

    @Override
    public void refresh() {
        page = 1;
        load();
    }

    @Override
    public void loadNextPage() {
        page++;
        load();
    }

    @Override
    public void refundOrder(String orderCode) {
        NetworkManager.getInstance().getCartApi().refundVirtualOrder(orderCode).subscribe(new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                // A successful refund reloads from page 1 instead of patching one row, so the
                // whole list is rebuilt from the server.
                refresh();
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showSafely(msg);
            }
        });
    }

    private void load() {
        // Captured because page may change before the response arrives; the callback decides
        // between first page and append, and whether to step back, from the page this request
        // asked for.
        final int current = page;
        NetworkManager.getInstance().getCartApi().getVirtualOrderList(current, PAGE_SIZE).subscribe(new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                if (view == null) {
                    return;
                }
                JSONArray list = data.getJSONArray("list");
                List<ItemInfo> items = new ArrayList<>();
                if (list != null) {
                    items.addAll(list.toJavaList(CouponGroupListDetailItem.class));
                }
                // Only an empty first page counts as no data; an empty later page still goes to
                // appendGroups and then to the total check.
                if (current == 1 && items.isEmpty()) {
                    view.showEmptyList();
                    return;
                }
                if (current == 1) {
                    view.showGroups(items);
                } else {
                    view.appendGroups(items);
                }
                // Rows loaded so far are the full pages before this one plus this page's rows.
                // Example: page 3 with 4 rows gives 20 + 4 = 24, and with total 24 showNoMore is
                // called. A missing total reads as 0 through getIntValue, so any page then counts
                // as the last.
                if ((current - 1) * PAGE_SIZE + items.size() >= data.getIntValue("total")) {
                    view.showNoMore();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Steps back only when no newer request has moved page, so a failed page 3 makes
                // the next loadNextPage ask for 3 again; a failed first page leaves page at 1.
                if (current > 1 && page == current) {
                    page--;
                }
                ToastUtils.showSafely(msg);
            }
        });
    }
}
