package com.elsazo.mxsa.modules.order.menu.coupon;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.MultiItemAdapter;
import com.elsazo.mxsa.base.adapter.OnItemEventListener;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.common.TitleActivity;
import com.elsazo.mxsa.modules.common.widget.EmptyView;
import com.elsazo.mxsa.modules.common.widget.LoadingFrame;
import com.elsazo.mxsa.modules.dialog.CommonDialog;
import com.elsazo.mxsa.modules.order.menu.coupon.contract.CouponGroupListPresenterImpl;
import com.elsazo.mxsa.modules.order.menu.coupon.contract.CouponGroupView;
import com.elsazo.mxsa.modules.order.menu.coupon.contract.CouponRefreshView;
import com.elsazo.mxsa.modules.order.menu.coupon.delegate.CouponGroupListDetailDelegate;
import com.elsazo.mxsa.modules.order.menu.coupon.delegate.CouponGroupNoMoreDelegate;
import com.elsazo.mxsa.modules.order.menu.coupon.model.CouponGroupListDetailItem;
import com.elsazo.mxsa.modules.order.menu.coupon.model.CouponGroupListEndItem;
import com.elsazo.mxsa.modules.route.Router;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Route(path = "/menu/couponhis")
public class CouponGroupListActivity extends TitleActivity implements CouponGroupView, OnItemEventListener {
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public LoadingFrame loadingFrame;
    public EmptyView emptyView;
    public MultiItemAdapter adapter;
    public CouponRefreshView presenter;
    public List<ItemInfo> items = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupon_group_list;
    }

    @Override
    public void initView() {
        super.initView();
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.empty);
        loadingFrame = findViewById(R.id.loading);
    }

    @Override
    public void initData() {
        // Pull-to-refresh turns both flags back on through setEnableLoadMore(true) and
        // setEnableAutoLoadMore(true), because
        // showNoMore and showEmptyList turn them off. The null check covers a gesture that comes
        // before initListener creates the presenter.
        refreshLayout.setOnRefreshListener((com.scwang.smartrefresh.layout.listener.OnRefreshListener) refreshLayout -> {
            refreshLayout.setEnableLoadMore(true);
            refreshLayout.setEnableAutoLoadMore(true);
            if (presenter != null) {
                presenter.refresh();
            }
        });
        // The load-more listener calls presenter.loadNextPage; its result comes back through
        // appendGroups, showNoMore or showEmptyList.
        refreshLayout.setOnLoadMoreListener((com.scwang.smartrefresh.layout.listener.OnLoadMoreListener) refreshLayout -> {
            if (presenter != null) {
                presenter.loadNextPage();
            }
        });
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void initFragment() {
        recordPage("券包购买记录");
        adapter = new MultiItemAdapter(this, items)
                .registerItemType(new CouponGroupListDetailDelegate())
                .registerItemType(new CouponGroupNoMoreDelegate());
        adapter.setItemListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // The footer is attached before refresh and load-more are switched on.
        refreshLayout.setRefreshFooter((com.scwang.smartrefresh.layout.api.RefreshFooter) new ClassicsFooter(getApplicationContext()));
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(true);
    }

    @Override
    public void initListener() {
        presenter = new CouponGroupListPresenterImpl();
        presenter.attachView(this);
        // The refresh starts before the loading frame appears, so a result that comes back at once
        // still reaches showGroups, which calls loadingFrame.reset.
        presenter.refresh();
        loadingFrame.showNormalLoading();
    }

    @Override
    public void showGroups(@org.jetbrains.annotations.NotNull List<ItemInfo> groups) {
        loadingFrame.reset();
        refreshLayout.finishRefresh(true);
        // A refresh replaces the whole list, while appendGroups only appends to it.
        items.clear();
        items.addAll(groups);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void appendGroups(@org.jetbrains.annotations.NotNull List<ItemInfo> history) {
        refreshLayout.finishLoadMore(true);
        items.addAll(history);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showNoMore() {
        // An end marker row is added, and load-more and auto load-more are turned off. A later
        // pull-to-refresh turns them back on, and showGroups clears the marker along with the
        // other items.
        items.add(new CouponGroupListEndItem());
        adapter.notifyDataSetChanged();
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(false);
    }

    @Override
    public void showEmptyList() {
        // Unlike showNoMore, this also turns off pull-to-refresh, which stays off until the flag is
        // set again.
        loadingFrame.reset();
        emptyView.showImageAndText(R.drawable.img_empty_coupon, "暂无购买记录");
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(false);
    }

    @Override
    public void onItemEvent(int event, ItemInfo itemInfo, int index, Map<String, Object> extra) {
        // 71: open the coupon pack page, 37: ask to refund the coupon pack
        if (event == 71) {
            CouponGroupListDetailItem item = (CouponGroupListDetailItem) itemInfo;
            // The orderId is joined into the URL as it is, with no encoding.
            Router.route("https://h5.app.example/#/coupon-pack?orderId=" + item.orderId);
        } else if (event == 37) {
            CommonDialog dialog = new CommonDialog();
            // The cancel action does nothing. Only the confirm action sends the item's orderCode
            // to the presenter.
            dialog.setup("温馨提示", "券包退款后，所发放优惠券将全部失效是否确认退款？", "取消", "确定", () -> {

            }, () -> {
                presenter.refundOrder(((CouponGroupListDetailItem) itemInfo).orderCode);
            });
            // Because the dialog cannot be cancelled, the user has to choose one of the two
            // buttons.
            dialog.setCancelable(false);
            dialog.show(getSupportFragmentManager(), "refund_coupon_group");
        }
    }
}
