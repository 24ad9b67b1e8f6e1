/*
 * Debug screen that lists the tracking events cached by EventService, one JSON-like text block per
 * row in a vertical RecyclerView. initView finds the RecyclerView first. initFragment then loads
 * the events, wraps each event map in a SimpleItem and attaches the adapter. When the cache is
 * empty it shows a toast and closes the page before any adapter is built. Each row's text comes
 * from bindEventsToView, which formats that event's keys and values.
 */
package com.elsazo.mxsa.test.event;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.AbstractItemAdapter;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.adapter.base.SimpleItem;
import com.elsazo.mxsa.base.utils.ToastUtils;
import com.elsazo.mxsa.modules.common.TitleActivity;
import com.elsazo.mxsa.modules.track.service.EventService;
import com.elsazo.service.ServiceLocator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 客户端埋点日志调试页面
 */
public class TrackEventActivity extends TitleActivity {
    public RecyclerView recyclerView;

    /**
     * Backs the adapter and is filled only once, in initFragment, before the adapter is created.
     */
    public List<ItemInfo> events = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_test_track_event;
    }

    @Override
    public void initView() {
        super.initView();
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    public void initFragment() {
        recordPage("客户端埋点日志");

        List<Map<String, Object>> eventCache = ServiceLocator.getService(EventService.class).getEvents();
        // Returning right after finish() keeps the adapter and layout manager from being set up
        // for a page that is closing.
        if (eventCache.isEmpty()) {
            ToastUtils.showSafely("没有埋点日志");
            finish();
            return;
        }

        // Each event map is kept as it is inside its SimpleItem, and renderItem reads it back from
        // there.
        for (Map<String, Object> event : eventCache) {
            events.add(new SimpleItem(event));
        }

        AbstractItemAdapter itemAdapter = new AbstractItemAdapter(this, events) {
            @Override
            public void renderItem(BaseViewHolder holder, ItemInfo data, int position) {
                TextView textView = holder.itemView.findViewById(R.id.text);
                // Both casts hold because every entry added to events is a SimpleItem that wraps
                // an event map.
                SimpleItem item = (SimpleItem) data;
                bindEventsToView(textView, (Map<String, Object>) item.getData());
            }

            @Override
            public int getItemLayoutRes() {
                return R.layout.item_test_track_event;
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(itemAdapter);
    }

    /**
     * Writes each key on its own tab-indented line, quoted, with the value serialized by fastjson,
     * in the map's own key order. For example, id=5 and name=x give "{\n\t\"id\": 5\n\t\"name\":
     * \"x\"\n}". No commas are placed between entries.
     */
    private void bindEventsToView(TextView textView, Map<String, Object> data) {
        StringBuilder builder = new StringBuilder("{\n");
        for (String key : data.keySet()) {
            builder.append('\t').append('\"').append(key).append('\"').append(':').append(' ')
                    .append(JSON.toJSONString(data.get(key))).append('\n');
        }

        textView.setText(builder.append("}").toString());
    }

    @Override
    public String getPageName() {
        return "";
    }
}
