/*
 * Lists the delivery addresses for a shop and lets the user pick one for the order, delete one, or
 * open the address editor to add one. initListener creates the presenter, and every onResume asks
 * it to load the addresses for shopId. The presenter answers through showAddressList and the
 * empty-state callbacks. The adapter renders addressItems, which showAddressList refills in place,
 * and reports row events back to onItemEvent.
 */
package com.elsazo.mxsa.modules.order.address;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.MultiItemAdapter;
import com.elsazo.mxsa.base.adapter.OnItemEventListener;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.service.common.CacheService;
import com.elsazo.mxsa.base.utils.StatusBarUtils;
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

/**
 * Opened through ARouter at this path, with optional "shopId", "shopName" and "shopNotice" string
 * extras.
 */
@Route(path = "/menu/takeout/info")
public class MenuTakeoutInfoActivity extends TitleActivity implements AddressListView, OnItemEventListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    public RecyclerView recyclerView;
    public EmptyView emptyView;
    public TextView addAddressText;
    public TextView shopNoticeText;

    public MultiItemAdapter adapter;
    /**
     * The adapter is built on this same list, so it is cleared and refilled rather than replaced;
     * a new list object would leave the adapter showing the old one.
     */
    public List<ItemInfo> addressItems = new ArrayList<>();
    public AddressSearchView presenter;
    public String shopId;
    public String shopName;
    public String shopNotice;


    @Override
    public void showAddressList(List<ItemInfo> items) {
        if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 3213, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        addressItems.clear();
        // The list is cleared before the size check. An empty result therefore shows the empty
        // view and the adapter is notified so that the old rows are removed.
        if (items.size() > 0) {
            emptyView.hide();
            addressItems.addAll(items);
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetChanged();
            emptyView.showNoAddressEmpty();
        }

    }

    @Override
    public void onItemEvent(int eventType, ItemInfo data, int pos, Map<String, Object> map) {
        if (PatchProxy.proxy(new Object[]{new Integer(eventType), data, new Integer(pos), map}, this, changeQuickRedirect, false, 3211, new Class[]{Integer.TYPE, ItemInfo.class, Integer.TYPE, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (eventType) {
            // Picking a row caches the chosen item under "key_order_takeout_info". It then returns
            // result code 27 with "click_info" set to true and closes the screen.
            case 27:
                // 保存地址
                ServiceLocator.getService(CacheService.class)
                        .saveCache("key_order_takeout_info", data);
                Intent intent = new Intent();
                intent.putExtra("click_info", true);
                setResult(eventType, intent);
                finish();
                break;
            case 29:
                // data must be a TakeoutInfoItem for this cast to succeed; the presenter removes
                // the address by its id.
                presenter.deleteAddress(((TakeoutInfoItem) data).getConsigneeAddressId());
                break;
            default:
                break;
        }


    }

    @Override
    public void initFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3209, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        recordPage("选择收货地址");
        // Missing extras become empty strings, so the checks below and the load in onResume get
        // non-null values.
        shopId = StringUtils.nullToEmpty(getIntent().getStringExtra("shopId"));
        shopName = StringUtils.nullToEmpty(getIntent().getStringExtra("shopName"));
        shopNotice = StringUtils.nullToEmpty(getIntent().getStringExtra("shopNotice"));

        // The notice bar appears only when both name and notice are non-empty; for example, name
        // "A" and notice "B" show "A：B". Otherwise the bar keeps its layout visibility.
        if (!TextUtils.isEmpty(shopName) && !TextUtils.isEmpty(shopNotice)) {
            shopNoticeText.setText(shopName + "：" + shopNotice);
            shopNoticeText.setVisibility(View.VISIBLE);
        }
        // The two delegates register the row types the list can hold. The adapter works on
        // addressItems itself, so later updates need only notifyDataSetChanged.
        adapter = new MultiItemAdapter<>(this, addressItems)
                .registerItemType(new CantTipDelegate())
                .registerItemType(new TakeoutInfoDelegate());
        adapter.setItemListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3208, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initData();
        addAddressText.setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 3217, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // No extras are passed, so the editor opens in create mode.
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/takeout/edit").navigation(view.getContext());
        });
    }

    @Override
    public void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3210, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initListener();
        presenter = new TakeoutInfoListPresenter();
        presenter.attachView(this);
    }

    @Override
    public void releaseResources() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3216, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.releaseResources();
        if (presenter != null) {
            presenter.release();
        }
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3207, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initView();
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.red_FC3F41));
        StatusBarUtils.setLightStatusBar(this, true);
        setTitleBarColor(R.color.red_FC3F41);
        addAddressText = findViewById(R.id.add_address_tv);
        shopNoticeText = findViewById(R.id.shop_notice);
        recyclerView = findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.empty);
    }

    @Override
    public void showEmptyState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3214, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        emptyView.showNoAddressEmpty();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3212, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        if (presenter != null) {
            // This runs on every resume, the first included, so addresses added or edited in the
            // editor appear after the user returns.
            presenter.loadAddresses(StringUtils.nullToEmpty(shopId));
        }
    }

    @Override
    public void hideEmptyState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3215, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_takeout_info;
    }

    @Override
    public String getPageName() {
        return "TakeoutInfoPage";
    }
}
