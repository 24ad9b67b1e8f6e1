/*
 * Lists the vouchers a presenter loads for one product row, lets the user pick one, and caches the
 * updated product list for UseVoucherActivity. initFragment reads the tapped row from the intent
 * and the cart and product list from CacheService. Any voucher already on the row becomes a
 * preselected Coupon. initListener then asks the presenter to load, and the presenter answers
 * through the VoucherListView callbacks, which replace, append to, end or empty the list. Row
 * events change selectedCoupon; confirm applies or clears it on the presenter, then caches the
 * presenter's list and returns RESULT_OK.
 */
package com.elsazo.mxsa.modules.coupon;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.MultiItemAdapter;
import com.elsazo.mxsa.base.adapter.OnItemEventListener;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.service.common.CacheService;
import com.elsazo.mxsa.modules.common.TitleActivity;
import com.elsazo.mxsa.modules.common.widget.EmptyView;
import com.elsazo.mxsa.modules.common.widget.LoadingFrame;
import com.elsazo.mxsa.modules.coupon.contact.CouponDetailView;
import com.elsazo.mxsa.modules.coupon.contact.VoucherListPresenter;
import com.elsazo.mxsa.modules.coupon.contact.VoucherListView;
import com.elsazo.mxsa.modules.coupon.delegate.CouponDetailDelegate;
import com.elsazo.mxsa.modules.coupon.model.CouponDetailItem;
import com.elsazo.mxsa.modules.order.menu.coupon.delegate.CouponGroupNoMoreDelegate;
import com.elsazo.mxsa.modules.order.menu.coupon.model.CouponGroupListEndItem;
import com.elsazo.mxsa.modules.order.menu.resp.CartResp;
import com.elsazo.mxsa.modules.order.menu.resp.Coupon;
import com.elsazo.mxsa.modules.order.pay.confirm.model.UseVoucherProductItem;
import com.elsazo.service.ServiceLocator;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Route(path = "/coupon/voucherlist")
public class VoucherListActivity extends TitleActivity implements OnItemEventListener, VoucherListView {

    public RecyclerView recyclerView;
    public MultiItemAdapter adapter;
    /**
     * The presenter callbacks change this list in place and then refresh the adapter built on it.
     */
    public List<ItemInfo> items = new ArrayList<>();

    public TextView confirmText;

    public CouponDetailView presenter;

    public List<ItemInfo> productItems;
    public CartResp cartResp;

    public UseVoucherProductItem selectedProductItem;
    /**
     * Null means confirm clears the voucher. It is seeded from the row's existing voucher, set by
     * event 41 and reset by event 42.
     */
    public Coupon selectedCoupon = null;

    public EmptyView emptyView;
    public LoadingFrame loadingFrame;

    @Override
    public void initView() {
        super.initView();
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        emptyView = (EmptyView)findViewById(R.id.empty);
        loadingFrame = (LoadingFrame)findViewById(R.id.loading);
        confirmText = (TextView)findViewById(R.id.confirm);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_voucher_list;
    }

    @Override
    public void initFragment() {
        recordPage("选择商品券");
        selectedProductItem = (UseVoucherProductItem) getIntent().getSerializableExtra(UseVoucherActivity.EXTRA_SELECT_PRODUCT_ITEM);
        // Looked up in the cache although UseVoucherActivity received it as an intent extra under
        // the same key name; it may be null here.
        cartResp = (CartResp)ServiceLocator.getService(CacheService.class).getCache("cart_resp_cache");
        // Written by UseVoucherActivity just before launching this screen.
        productItems = (List<ItemInfo>) ServiceLocator.getService(CacheService.class).getCache(UseVoucherActivity.EXTRA_PRODUCT_ITEM_LIST);
        // The list shows the line's vouchers, or without a cart the member's coupons.
        adapter = new MultiItemAdapter(this, items);
        adapter.registerItemType(new CouponDetailDelegate());
        adapter.registerItemType(new CouponGroupNoMoreDelegate());
        adapter.setItemListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // Missing values skip only the preselection; the adapter is already attached.
        if (productItems == null || cartResp == null) {
            return;
        }
        if (selectedProductItem != null) {
            if (selectedProductItem.selectedVoucher != null) {
                // Only code, name and priceOriginalShow are copied, so confirming without another
                // tap passes a Coupon holding just these fields to applyCoupon.
                selectedCoupon = new Coupon();
                selectedCoupon.couponCode = selectedProductItem.selectedVoucher.couponCode;
                selectedCoupon.couponName = selectedProductItem.selectedVoucher.couponName;
                selectedCoupon.priceOriginalShow = selectedProductItem.selectedVoucher.priceOriginalShow;
            }
        }
    }

    @Override
    public void initData() {
        // Order matters: the presenter's vouchers are changed before its product list is cached.
        // The cache is written before RESULT_OK, so UseVoucherActivity's callback reads the new
        // list.
        confirmText.setOnClickListener((v) -> {
            if (selectedCoupon == null) {
                presenter.clearCoupon();
            } else {
                presenter.applyCoupon(selectedCoupon);
            }
            ServiceLocator.getService(CacheService.class).saveCache(UseVoucherActivity.EXTRA_PRODUCT_ITEM_LIST,
                    this.presenter.getProductItems());
            setResult(RESULT_OK, new Intent());
            finish();
        });
    }

    @Override
    public void initListener() {
        presenter = new VoucherListPresenter();
        presenter.attachView(this);
        // Also runs when initFragment returned early: without a cart the presenter lists the
        // member's coupons.
        presenter.loadVouchers(cartResp, productItems, selectedProductItem);
        // The loading frame stays until showVouchers or showEmptyList resets it; appendVouchers
        // and showNoMore leave it alone.
        loadingFrame.showNormalLoading();
    }

    @Override
    public void showVouchers(@NotNull List<ItemInfo> elements) {
        loadingFrame.reset();
        items.clear();
        items.addAll(elements);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showNoMore() {
        // The end marker row is drawn by the CouponGroupNoMoreDelegate registered in initFragment.
        items.add(new CouponGroupListEndItem());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void appendVouchers(@NotNull List<ItemInfo> elements) {
        items.addAll(elements);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showEmptyList() {
        loadingFrame.reset();
        // Only the empty view changes; items and the adapter are left as they were.
        emptyView.showImageAndText(R.drawable.img_empty_coupon, "暂无购买记录");
    }

    @Override
    public void onItemEvent(int event, ItemInfo item, int pos, Map<String, Object> data) {
        // The tapped coupon becomes the pick only if its row already reports isUsing. Every coupon
        // row is then marked using exactly when its code equals the tapped one. Example: with rows
        // a, b and c, tapping b leaves only b marked; two rows sharing code b would both be
        // marked.
        if (event == 41) {
            if (item instanceof CouponDetailItem) {
                CouponDetailItem itemInfo = ((CouponDetailItem)item);
                if (itemInfo.isUsing) {
                    selectedCoupon = itemInfo.couponDetail;
                }

                for (ItemInfo info : items) {
                    if (info instanceof CouponDetailItem) {
                        CouponDetailItem item2 = ((CouponDetailItem)info);
                        item2.isUsing = item2.couponDetail.couponCode.equals(itemInfo.couponDetail.couponCode);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        } else if (event == 42) {
            if (item instanceof CouponDetailItem) {
                selectedCoupon = null;
            }
        } else if (event == 43) {
            // Event 43 opens the rule page for the tapped coupon and leaves the pick as it is.
            if (item instanceof CouponDetailItem) {
                Intent intent = new Intent(this, CouponRuleActivity.class);
                intent.putExtra("coupon", ((CouponDetailItem)item).couponDetail);
                startActivity(intent);
            }
        }
    }

    @Override
    public String getPageName() {
        // Same page name as UseVoucherActivity.
        return "UseVoucherPage";
    }
}
