/*
 * Shows RightItem tabs as a horizontal RecyclerView strip inside a ScrollView and tracks one
 * selected item. setTabs and setSelectedItem store state in the shared tabs list and selectedItem,
 * then notify the adapter, which rebinds each row through bindTab and TabViewHolder. A click
 * reports the new and previous item to the listener, updates selectedItem, and redraws so only the
 * selected tab stays fully opaque. It then scrolls that tab into place after a short delay.
 */
package com.elsazo.mxsa.modules.member.rights.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.AbstractItemAdapter;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.utils.ImageLoadConfig;
import com.elsazo.mxsa.base.utils.ImageLoader;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.member.detail.model.RightItem;
import com.elsazo.threadpool.ThreadPoolManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Package: com.elsazo.mxsa.modules.member.rights.widget
 */

public class RightsTabView extends ScrollView {

    /**
     * Same list the adapter renders, so edits here plus a notify update the strip.
     */
    public List<ItemInfo> tabs = new ArrayList<>();
    public RecyclerView tabContainer;
    public AbstractItemAdapter tabAdapter;
    public LinearLayoutManager layoutManager;

    public OnTabSelectedListener listener;
    public RightItem selectedItem;
    /**
     * Stays 0 with a single tab, which also makes the scroll offset 0.
     */
    public int tabWidth;

    public RightsTabView(Context context) {
        this(context, null);
    }

    public RightsTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RightsTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_rights_tab, this);
        tabContainer = findViewById(R.id.tab_container);
        tabAdapter = new AbstractItemAdapter(context, tabs) {
            @Override
            public void renderItem(BaseViewHolder holder, ItemInfo item, int position) {
                if (item instanceof RightItem) {
                    bindTab(holder.itemView, (RightItem) item);
                }
            }

            @Override
            public int getItemLayoutRes() {
                return R.layout.item_rights_tab;
            }
        };
        layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        tabContainer.setLayoutManager(layoutManager);
        tabContainer.setAdapter(tabAdapter);
    }

    private void bindTab(View tabView, RightItem item) {
        if (tabs.size() > 1) {
            // At most four tabs share the screen width: at 1080 px wide, 3 tabs get 360 px each
            // and 6 tabs get 270 px, so the extra tabs scroll.
            tabWidth = ScreenUtils.getScreenWidth() / Math.min(tabs.size(), 4);
            ScreenUtils.setWidth(tabView, tabWidth);
        }
        TabViewHolder holder = new TabViewHolder(tabView);
        holder.bind(item);
        // The listener gets the old selection because selectedItem is only reassigned after the
        // call; tapping the current tab passes the same item twice.
        tabView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onTabSelected(item, selectedItem);
            }
            selectedItem = item;
            tabAdapter.notifyDataSetChanged();
            scrollToSelected();
        });
    }

    public class TabViewHolder {
        public TextView titleView;
        public ImageView iconView;
        public View itemView;

        public TabViewHolder(View itemView) {
            this.itemView = itemView;
            titleView = itemView.findViewById(R.id.tab_tv);
            iconView = itemView.findViewById(R.id.tab_image);
        }

        public void bind(RightItem item) {
            // Reference comparison, while scrollToSelected finds the index with the equals-based
            // indexOf.
            if (selectedItem == item) {
                itemView.setAlpha(1);
            } else {
                itemView.setAlpha(0.4f);
            }
            titleView.setText(StringUtils.nullToEmpty(item.right.rightName));
            ImageLoader.loadImage(new ImageLoadConfig(iconView, item.right.imgs)
                    .toBuilder()
                    .withCenterCrop(true)
                    .build());
        }
    }

    private void scrollToSelected() {
        // Delay so the list has laid out the new tabs before scrolling
        ThreadPoolManager.getInstance().postDelayed(() -> {
            int index = tabs.indexOf(selectedItem);
            // The offset puts the selected tab one and a half tab widths from the start, e.g. 405
            // px when tabs are 270 px.
            layoutManager.scrollToPositionWithOffset(index, tabWidth * 3 / 2);
        }, 50);
    }

    public void setTabs(List<RightItem> tabs, RightItem selectedItem, OnTabSelectedListener listener) {
        // Empty or null input leaves the previous tabs, selection and listener unchanged.
        if (tabs == null || tabs.isEmpty()) {
            return;
        }
        this.listener = listener;
        this.selectedItem = selectedItem;
        // Appends, so calling setTabs again adds to the existing tabs instead of replacing them.
        this.tabs.addAll(tabs);
        tabAdapter.notifyDataSetChanged();
        scrollToSelected();
    }

    public void setSelectedItem(RightItem selectedItem) {
        // Programmatic selection redraws and scrolls but does not call the listener.
        this.selectedItem = selectedItem;
        tabAdapter.notifyDataSetChanged();
        scrollToSelected();
    }

    /**
     * Receives the tapped item and the item selected before the tap, which is null if none was
     * selected yet.
     */
    public interface OnTabSelectedListener {
        void onTabSelected(RightItem newItem, RightItem oldItem);
    }

}
