/*
 * Shows a list of recommended shops and lets the user leave by closing, by opening the menu, or by
 * picking a listed shop. initFragment looks up the current shop from the shopId extra, sets its
 * distance, and fills the list from the recommended-shops cache entry. Each entry is wrapped as a
 * RecommendShopItem for RecommendShopItemDelegate. Every exit path finishes the activity.
 */
package com.elsazo.mxsa.modules.shop.confirm;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.BaseActivity;
import com.elsazo.mxsa.base.adapter.MultiItemAdapter;
import com.elsazo.mxsa.base.adapter.OnItemEventListener;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.mvp.View2;
import com.elsazo.mxsa.base.safe.SafeRunnable;
import com.elsazo.mxsa.base.service.common.CacheService;
import com.elsazo.mxsa.modules.location.location.LocationService;
import com.elsazo.mxsa.modules.model.ShopInfo;
import com.elsazo.mxsa.modules.route.Router;
import com.elsazo.mxsa.modules.shop.Shop;
import com.elsazo.mxsa.modules.shop.ShopService;
import com.elsazo.service.ServiceLocator;
import com.elsazo.threadpool.ThreadPoolManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Route(path = "/app/shop/confirm")
public class ShopConfirmActivity extends BaseActivity implements View2, OnItemEventListener {

	public ImageView closeButton;
	public RecyclerView shopListView;
	public LinearLayout otherShopLayout;
	public ShopInfo mCurrentShop;
	public MultiItemAdapter recommendAdapter;
	/**
	 * This backing list is shared with recommendAdapter and is refilled in place, so the adapter
	 * keeps the same reference.
	 */
	public List<ItemInfo> recommendShops = new ArrayList<>();


	@Override
	public int getLayoutId() {
		return R.layout.activity_shop_confirm;
	}

	@Override
	public void initView() {
		closeButton = findViewById(R.id.iv_close);
		shopListView = findViewById(R.id.rv_shop_list);
		otherShopLayout = findViewById(R.id.cl_other);

		// initData and initFragment use the views and adapter set here, so initView must run
		// before them.
		recommendAdapter = new MultiItemAdapter<>(this, recommendShops).registerItemType(new RecommendShopItemDelegate());
		recommendAdapter.setItemListener(this);
		shopListView.setLayoutManager(new LinearLayoutManager(ShopConfirmActivity.this, RecyclerView.VERTICAL, false));
		shopListView.setAdapter(recommendAdapter);

	}

	@Override
	public void initListener() {

	}

	@Override
	public void initData() {
		closeButton.setOnClickListener(v -> {
			// Closing stores the shop loaded in initFragment through cacheShop before leaving.
			ServiceLocator.getService(ShopService.class).cacheShop(mCurrentShop);
			finish();
		});

		otherShopLayout.setOnClickListener(v -> {
			ARouter.getInstance()
					.build("/menu/index")
					.navigation(v.getContext());
			// The menu route is opened first, and then this page closes.
			finish();
		});

	}

	@Override
	public void initFragment() {
		String shopId = getIntent().getStringExtra("shopId");
		mCurrentShop = ServiceLocator.getService(ShopService.class).getCacheShop(shopId, true);
		// With no cached shop for the id, the page closes at once and the list is never filled.
		if (mCurrentShop == null) {
			finish();
			return;
		}
		ServiceLocator.getService(LocationService.class).setShopDistance(mCurrentShop);
		// The cache entry is cast unchecked to List<ShopInfo>, and each element is then cast to
		// Shop. Every element must therefore be a Shop, or a ClassCastException follows.
		List<ShopInfo> shops = (List<ShopInfo>) ServiceLocator.getService(CacheService.class).getCache("key_recommend_shops");
		// The list is cleared before refilling so a repeated call does not duplicate rows.
		recommendShops.clear();
		for (ShopInfo shop : shops) {
			RecommendShopItem item = new RecommendShopItem();
			item.setShop((Shop) shop);
			recommendShops.add(item);
		}
		// A full data-set change redraws every row, so row 0 takes the highlighted style again.
		recommendAdapter.notifyDataSetChanged();

	}

	@Override
	public String getPageName() {
		return "ShopConfirmPage";
	}

	@Override
	public void onItemEvent(int type, ItemInfo itemInfo, int position, Map<String, Object> args) {
		// 75: a recommended shop was chosen
		if (type == 75) {
			RecommendShopItem shopItem = (RecommendShopItem) itemInfo;
			// The chosen shop's id goes to Router.openShop with false and 1 as they stand, and
			// this page then closes.
			Router.openShop(shopItem.getShop().getShopId(), false, 1);
			finish();
		}
	}

	/**
	 * 点击返回键
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ThreadPoolManager.getInstance().execute(new SafeRunnable() {
			@Override
			public void execute() throws Exception {

			}
		});
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
	}
}
