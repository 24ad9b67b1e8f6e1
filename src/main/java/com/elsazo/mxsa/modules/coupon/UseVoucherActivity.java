/*
 * Shows product rows that a presenter builds from a cart passed in the intent, and returns the
 * user's voucher choice to the caller. Tapping a row caches the presenter's product list and opens
 * VoucherListActivity. That screen writes an updated list back under the same cache key before
 * returning RESULT_OK, and the result callback here reads and redisplays it. Confirm packs two
 * mode flags, and any vouchers the presenter finds selected, into the result intent.
 */
package com.elsazo.mxsa.modules.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.MultiItemAdapter;
import com.elsazo.mxsa.base.adapter.OnItemEventListener;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.service.common.CacheService;
import com.elsazo.mxsa.modules.common.TitleActivity;
import com.elsazo.mxsa.modules.coupon.contact.ProductListView;
import com.elsazo.mxsa.modules.coupon.contact.ProductSelectView;
import com.elsazo.mxsa.modules.coupon.contact.VoucherItemPresenter;
import com.elsazo.mxsa.modules.coupon.delegate.UseVoucherProductDelegate;
import com.elsazo.mxsa.modules.model.SelectedVoucherList;
import com.elsazo.mxsa.modules.order.menu.resp.CartResp;
import com.elsazo.mxsa.modules.order.pay.confirm.model.UseVoucherProductItem;
import com.elsazo.service.ServiceLocator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Route(path = "/coupon/usevoucher")
public class UseVoucherActivity extends TitleActivity implements OnItemEventListener, ProductListView {
    /**
     * Keys shared with VoucherListActivity and with the caller reading this result; the product
     * list key is used as a CacheService key, not as an extra.
     */
    public static final String EXTRA_SELECT_VOUCHER_LIST = "select_voucher_list";
    public static final String EXTRA_USE_COUPON_MODE = "use_coupon_mode";
    public static final String EXTRA_USE_PRODUCT_VOUCHER_MODE = "use_product_voucher_mode";
    public static final String EXTRA_SELECT_PRODUCT_ITEM = "select_product_item";
    public static final String EXTRA_PRODUCT_ITEM_LIST = "product_item_list";
    public static final String EXTRA_USE_COUPON_CODE = "use_coupon_code";

    public RecyclerView recyclerView;
    public MultiItemAdapter adapter;
    /**
     * Handed to the adapter in initFragment and refilled in place, so the adapter always sees this
     * same list object.
     */
    public List<ItemInfo> items = new ArrayList<>();

    public Button useNullButton;
    public Button useDefaultButton;
    public TextView confirmText;

    //优惠券使用模式 使用或者不使用
    public int useCouponMode = -1;

    //商品券使用模式 使用或者不使用
    public int useProductVoucherMode = -1;

    public ActivityResultLauncher<Intent> activityLauncher;

    /**
     * Created in initListener; the click handlers and onItemEvent dereference it, so they depend
     * on initListener having run first.
     */
    public ProductSelectView presenter;

    public List<ItemInfo> productItems;

    public CartResp cartResp;

    @Override
    public void initView() {
        super.initView();
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        useNullButton = (Button)findViewById(R.id.use_null);
        useDefaultButton = (Button)findViewById(R.id.use_default);
        confirmText = (TextView)findViewById(R.id.confirm);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_use_voucher;
    }

    @Override
    public void initFragment() {
        recordPage("使用商品券");
        // The cart arrives as an intent extra; without it the screen closes before the adapter is
        // built. VoucherListActivity looks this key up in CacheService instead, and this class
        // never stores it there.
        cartResp = (CartResp) getIntent().getSerializableExtra("cart_resp_cache");
        if (cartResp == null) {
            finish();
            return;
        }
        adapter = new MultiItemAdapter(this, items);
        adapter.registerItemType(new UseVoucherProductDelegate());
        adapter.setItemListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        useNullButton.setOnClickListener((View v) -> {
            // Skip button: coupon mode 2, product voucher mode -1, and the cart is redrawn with
            // false as the presenter flag.
            useCouponMode = 2;
            useProductVoucherMode = -1;
            if (cartResp != null) {
                presenter.showCartState(cartResp, false);
            }
        });

        useDefaultButton.setOnClickListener((View v) -> {
            // Default button: coupon mode -1, product voucher mode 0, redrawn with true, the same
            // call initListener makes at start.
            useCouponMode = -1;
            useProductVoucherMode = 0;
            if (cartResp != null) {
                presenter.showCartState(cartResp, true);
            }
        });

        confirmText.setOnClickListener((View v) -> {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_USE_COUPON_MODE, useCouponMode);
            intent.putExtra(EXTRA_USE_PRODUCT_VOUCHER_MODE, useProductVoucherMode);
            List<SelectedVoucherList> list = presenter.filterVouchers(items);
            if (list != null && list.size() > 0) {
                intent.putExtra(EXTRA_SELECT_VOUCHER_LIST, (Serializable)(presenter.filterVouchers(items)));
                // A non-empty selection overwrites the button modes with -1 and 1. Example:
                // tapping skip and confirming with nothing selected returns 2 and -1. With one
                // selected voucher it returns -1, 1 and a one-element list.
                intent.putExtra(EXTRA_USE_COUPON_MODE, -1);
                intent.putExtra(EXTRA_USE_PRODUCT_VOUCHER_MODE, 1);
            }
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    @Override
    public void initListener() {
        super.initListener();
        presenter = new VoucherItemPresenter();
        presenter.attachView(this);
        if (cartResp != null) {
            presenter.showCartState(cartResp, true);
        }
    }

    @Override
    public void showProductItems(List<ItemInfo> items) {
        // A null or empty list is ignored, so the previous rows stay on screen.
        if (items != null && !items.isEmpty()) {
            this.items.clear();
            this.items.addAll(items);
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered in onCreate because the Activity Result API requires registration before the
        // activity is started. A result other than RESULT_OK leaves the rows unchanged.
        activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result.getResultCode() == RESULT_OK) {
                    // VoucherListActivity caches the presenter's updated product list under this
                    // key before setting RESULT_OK, so this list already carries the new voucher
                    // choice.
                    productItems = (List<ItemInfo>) ServiceLocator.getService(CacheService.class).getCache(EXTRA_PRODUCT_ITEM_LIST);
                    if (productItems != null) {
                        showProductItems(productItems);
                    }
                }
            }
        });
    }

    @Override
    public void onItemEvent(int event, ItemInfo item, int pos, Map<String, Object> data) {
        if (item instanceof UseVoucherProductItem) {
            // Any event on a product row, whatever its code, caches the current list for
            // VoucherListActivity. This call passes 900000L as a third argument, while the save on
            // the way back uses two.
            ServiceLocator.getService(CacheService.class).saveCache(EXTRA_PRODUCT_ITEM_LIST, this.presenter.getProductItems(), 900000L);
            Intent intent = new Intent(this, VoucherListActivity.class);
            // VoucherListActivity reads this row's selectedVoucher to preselect a coupon.
            intent.putExtra(EXTRA_SELECT_PRODUCT_ITEM, (UseVoucherProductItem)item);
            activityLauncher.launch(intent);
        }
    }

    @Override
    public String getPageName() {
        return "UseVoucherPage";
    }
}
