/*
 * A screen that shows a feed list already stored in CacheService, instead of loading it itself.
 * initView finds the RecyclerView, and initFragment then reads the cached list, fills the adapter
 * and attaches it; if the cache is missing or empty, the activity closes at once. Item events from
 * the adapter return to onItemEvent, which opens an ad's link and records a click event.
 */
package com.elsazo.mxsa.modules.main.fragment.home;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.mxsa.R;
import com.elsazo.mxsa.base.adapter.MultiItemAdapter;
import com.elsazo.mxsa.base.adapter.OnItemEventListener;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.service.common.CacheService;
import com.elsazo.mxsa.modules.common.TitleActivity;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.common.banner.AdInfo;
import com.elsazo.mxsa.modules.main.fragment.home.delegate.FeedsBaseDelegate;
import com.elsazo.mxsa.modules.main.fragment.home.model.HomeRecommendItem;
import com.elsazo.mxsa.modules.route.Router;
import com.elsazo.mxsa.modules.track.EventTracker;
import com.elsazo.mxsa.modules.track.builder.ClickEventBuilder;
import com.elsazo.service.ServiceLocator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * description: 信息流聚合页面
 *
 */
@Deprecated
public class FeedsActivity extends TitleActivity implements OnItemEventListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private RecyclerView recyclerView;
    private MultiItemAdapter adapter;
    /**
     * The adapter keeps this same list, so the items it shows are the ones copied from the cache
     * in initFragment.
     */
    private List<ItemInfo> items = new ArrayList<>();

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1570, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initView();
        // initFragment uses this field, so it expects initView to have run first.
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    public void initFragment() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1571, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CacheService cacheService = ServiceLocator.getService(CacheService.class);
        // The cached list is unchecked and added as ItemInfo elements; a wrong element type
        // fails only when that element is used.
        List data = (List) cacheService.getCache("key_cache_feeds");
        // A null or empty cache leaves nothing to show, so the else branch finishes the activity
        // instead of showing an empty list.
        if (data != null && !data.isEmpty()) {
            items.addAll(data);
            // Only the first element decides the recorded page name; if it is not a
            // HomeRecommendItem, recordPage is not called.
            ItemInfo entity = (ItemInfo) data.get(0);
            if (entity instanceof HomeRecommendItem) {
                recordPage(StringUtils.nullToEmpty(((HomeRecommendItem)entity).getAdPlaceName()));
            }
            // FeedsBaseDelegate is the only item type registered, and this activity receives the
            // item events through setItemListener.
            adapter = new MultiItemAdapter(this, items).registerItemType(new FeedsBaseDelegate());
            adapter.setItemListener(this);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL,false));
            recyclerView.setAdapter(adapter);
        } else {
            finish();
        }
    }

    @Override
    public void onItemEvent(int action, ItemInfo entity, int position, Map<String, Object> attached) {
        if (PatchProxy.proxy(new Object[]{new Integer(action), entity, new Integer(position), attached}, this, changeQuickRedirect, false, 1572, new Class[]{Integer.TYPE, ItemInfo.class, Integer.TYPE, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only action 2 on an AdInfo item is handled; any other action or item type is ignored.
        if (action == 2 && (entity instanceof AdInfo)) {
            AdInfo adInfoEntity = (AdInfo) entity;
            Router.route(adInfoEntity.getAdUrl());
            // The click event records the ad title and the item's position in the list.
            EventTracker.trackEvent(this, new ClickEventBuilder("home_feeds").setPage("信息流聚合页").setContent(adInfoEntity.getAdTitle()).setPosition(position));
        }
    }

    @Override
    public String getPageName() {
        return "FeedsPage";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feeds;
    }
}
