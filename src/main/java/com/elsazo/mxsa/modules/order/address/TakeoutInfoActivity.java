/*
 * Shows the user's takeout delivery addresses and lets them pick one or delete one. Setup builds
 * the list adapter with two row delegates and attaches a TakeoutInfoListPresenter. Each onResume
 * asks that presenter for the addresses of the passed shopId, and the results come back through
 * showAddressList. Picking an address caches it with the coupon rule id, then opens the shop list,
 * which reads those same cache keys.
 */
package com.elsazo.mxsa.modules.order.address;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.MultiItemAdapter;
import com.elsazo.mxsa.base.adapter.OnItemEventListener;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.service.common.CacheService;
import com.elsazo.mxsa.base.utils.StatusBarUtils;
import com.elsazo.mxsa.base.utils.Logger;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.common.TitleActivity;
import com.elsazo.mxsa.modules.common.widget.EmptyView;
import com.elsazo.mxsa.modules.order.address.contract.AddressListView;
import com.elsazo.mxsa.modules.order.address.contract.AddressSearchView;
import com.elsazo.mxsa.modules.order.address.contract.TakeoutInfoListPresenter;
import com.elsazo.mxsa.modules.order.address.delegate.CantTipDelegate;
import com.elsazo.mxsa.modules.order.address.delegate.TakeoutInfoDelegate;
import com.elsazo.mxsa.modules.order.address.model.TakeoutInfoItem;
import com.elsazo.service.ServiceLocator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Route(path = "/takeout/info")
public class TakeoutInfoActivity extends TitleActivity implements AddressListView, OnItemEventListener {

    public TextView addAddressView;
    public RecyclerView recyclerView;
    public EmptyView emptyView;


    /**
     * Backing list shared with the adapter. It is only cleared and refilled in place, never
     * replaced, so the adapter keeps seeing the same list.
     */
    public List<ItemInfo> items = new ArrayList<>();
    public MultiItemAdapter adapter;
    public AddressSearchView presenter;

    /**
     * Cache key cleared in onDestroy; nothing else in this class reads or writes it.
     */
    public static final String CONTACT_INFO_KEY = "key_contact_info";
    public String shopId;
    public String couponRuleId;

    @Override
    public String getPageName() {
        return "TakeoutInfoPage";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_takeout_info;
    }

    @Override
    public void initFragment() {
        recordPage("选择收货地址");

        //接收参数
        shopId = StringUtils.nullToEmpty(getIntent().getStringExtra("shopId"));
        couponRuleId = StringUtils.nullToEmpty(getIntent().getStringExtra("couponRuleId"));

        adapter = new MultiItemAdapter<>(this, items)
                .registerItemType(new CantTipDelegate())
                .registerItemType(new TakeoutInfoDelegate());
        adapter.setItemListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void initData() {
        super.initData();
        // The button only navigates. A newly added address appears because onResume reloads the
        // list when this screen comes back.
        addAddressView.setOnClickListener(view -> ARouter.getInstance().build("/takeout/edit").navigation(view.getContext()));
    }

    @Override
    public void initListener() {
        super.initListener();
        presenter = new TakeoutInfoListPresenter();
        presenter.attachView(this);
    }

    @Override
    public void initView() {
        super.initView();
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.red_FC3F41));
        StatusBarUtils.setStatusBarMode(this, true);
        setTitleBarColor(R.color.red_FC3F41);
        addAddressView = findViewById(R.id.add_address_tv);
        recyclerView = findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.empty);
    }

    /**
     * Empty input shows the no-address state, and the adapter is notified after the clear, so
     * old rows are removed.
     */
    @Override
    public void showAddressList(List<ItemInfo> itemInfos) {
        items.clear();
        if (itemInfos.size() > 0) {
            emptyView.hide();
            items.addAll(itemInfos);
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetChanged();
            emptyView.showNoAddressEmpty();
        }
    }

    @Override
    public void showEmptyState() {
        emptyView.showNoAddressEmpty();
    }

    /**
     * The presenter's hideEmptyState callback closes the whole screen rather than toggling the
     * empty view.
     */
    @Override
    public void hideEmptyState() {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // presenter is created in initListener. The null check keeps onResume from calling it if
        // that setup has not run.
        if (presenter != null) {
            presenter.loadAddresses(StringUtils.nullToEmpty(shopId));
        }
    }

    @Override
    public void onItemEvent(int type, ItemInfo itemInfo, int position, Map<String, Object> extra) {
        // Event types other than 27 and 29 are ignored.
        switch(type){
            // Type 27 caches the chosen item and couponRuleId under the keys
            // TakeoutShopListActivity reads in onResume. It then opens the shop list, passing
            // productId on only when it is non-empty.
            case 27:
                ServiceLocator.get(CacheService.class).saveCache("key_order_takeout_info", itemInfo);
                ServiceLocator.get(CacheService.class).saveCache("key_coupon_rule_id", couponRuleId);
                String productId = getIntent().getStringExtra("productId");
                Logger.error("productId=" +  productId);
                if (!TextUtils.isEmpty(productId)) {
                    ARouter.getInstance().build("/takeout/shoplist")
                             .withString("productId", productId)
                            .navigation(this);
                } else {
                    ARouter.getInstance().build("/takeout/shoplist").navigation(this);
                }
                break;
            case 29:
                // The cast requires rows that send type 29 to be TakeoutInfoItem instances.
                presenter.deleteAddress(((TakeoutInfoItem) itemInfo).getConsigneeAddressId());
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the contact-info cache entry when the screen is destroyed, so it does not outlive
        // this page.
        ServiceLocator.get(CacheService.class).clearKey(CONTACT_INFO_KEY);
    }

    @Override
    public void releaseResources() {
        super.releaseResources();
        // The null check covers a release that happens before initListener created the presenter.
        if (presenter != null) {
            presenter.release();
        }
    }
}
