/*
 * Shows the coupons from one coupon-pack purchase, identified by the orderId extra. initFragment
 * reads that id and builds the adapter over the shared items list. initListener attaches a
 * presenter and asks it to load coupons for that id, and the result comes back through
 * showCoupons. Row events either open the coupon's rules or route the user to a page where the
 * coupon can be used, chosen by the order types the coupon allows.
 */
package com.elsazo.mxsa.modules.order.menu.coupon;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.activity.ActivityStack;
import com.elsazo.mxsa.base.adapter.MultiItemAdapter;
import com.elsazo.mxsa.base.adapter.OnItemEventListener;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.common.TitleActivity;
import com.elsazo.mxsa.modules.common.widget.EmptyView;
import com.elsazo.mxsa.modules.coupon.CouponRuleActivity;
import com.elsazo.mxsa.modules.dialog.UseCouponDialog;
import com.elsazo.mxsa.modules.order.menu.coupon.contract.CouponGroupDetailPresenter;
import com.elsazo.mxsa.modules.order.menu.coupon.contract.CouponListView;
import com.elsazo.mxsa.modules.order.menu.coupon.contract.CouponMessageView;
import com.elsazo.mxsa.modules.order.menu.coupon.delegate.CouponGroupHistoryDelegate;
import com.elsazo.mxsa.modules.order.menu.coupon.model.CouponGroupHistoryDetailItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Deprecated
@Route(path = "/menu/couponhis/detail")
public class CouponGroupHistoryDetailActivity extends TitleActivity implements CouponListView, OnItemEventListener {
    public EmptyView emptyView;
    public RecyclerView recyclerView;
    public CouponMessageView presenter;
    public MultiItemAdapter adapter;
    /**
     * Passed to the adapter in initFragment; showCoupons changes this list in place and then calls
     * notifyDataSetChanged so the adapter redraws.
     */
    public List<ItemInfo> items = new ArrayList<>();
    public String orderId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupon_group_detail;
    }

    @Override
    public void initView() {
        super.initView();
        recyclerView = findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.empty);
    }

    @Override
    public void initData() {

    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void initFragment() {
        recordPage("券包详情");
        // A missing or empty id closes the page before the adapter is built, since no coupons can
        // be loaded without it.
        orderId = getIntent().getStringExtra("orderId");
        if (TextUtils.isEmpty(orderId)) {
            finish();
            return;
        }
        adapter = new MultiItemAdapter(this, items).registerItemType(new CouponGroupHistoryDelegate());
        adapter.setItemListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        presenter = new CouponGroupDetailPresenter();
        presenter.attachView(this);
        // orderId is set in initFragment, so this load expects initFragment to have run first; the
        // presenter answers through showCoupons.
        presenter.loadCoupons(orderId);
    }

    @Override
    public void showCoupons(@NonNull List<ItemInfo> coupons) {
        // An empty result only shows the empty view and leaves any rows already in items in place.
        if (coupons.isEmpty()) {
            emptyView.showImageAndText(R.drawable.img_empty_coupon, "暂无购买记录");
        } else {
            items.clear();
            items.addAll(coupons);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemEvent(int event, ItemInfo itemInfo, int index, Map<String, Object> extra) {
        // 43: show the coupon rules, 72: use the coupon
        if (event == 43) {
            Intent intent = new Intent(this, CouponRuleActivity.class);
            // The cast expects every row sending event 43 to be a CouponGroupHistoryDetailItem,
            // the same as event 72 below.
            intent.putExtra("coupon", ((CouponGroupHistoryDetailItem) itemInfo).coupon);
            startActivity(intent);
        }else if (event == 72) {
            CouponGroupHistoryDetailItem item = ((CouponGroupHistoryDetailItem) itemInfo);
            // Open the page for the only order type the coupon allows, or let the user choose
            if (!item.coupon.orderType.contains("1")) {
                ARouter.getInstance()
                        .build("/takeout/info")
                        .withString("couponRuleId", item.coupon.couponRuleId)
                        .navigation(ActivityStack.instance.getTopActivity());
            }else if (!item.coupon.orderType.contains("2")){
                 ARouter.getInstance()
                        .build("/menu/coupon")
                        .withString("couponRuleId", item.coupon.couponRuleId)
                        .navigation(ActivityStack.instance.getTopActivity());
            }else {
                UseCouponDialog dialog = new UseCouponDialog(item.coupon.couponRuleId);
                dialog.show(getSupportFragmentManager(), "use_coupon_Dialog");
            }
        }
    }
}
