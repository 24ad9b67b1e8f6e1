/*
 * Shows a horizontal row of category tabs, each inflated from a layout and tabWidth wide (a
 * quarter of the screen width by default), and tracks which one is selected. setTabs clears and
 * rebuilds the row through addTab. addTab binds a TabViewHolder to a TabItem, stores the item as
 * the tab view's tag, and wires the tab's click to selectTab plus the listener. The first tab
 * added is clicked automatically, so a non-empty row starts with position 0 selected and reported.
 * Selection lives only in the tab views' selected flag, which getSelectTabItem and selectTab read
 * and write.
 */
package com.elsazo.mxsa.modules.order.widget;

import com.elsazo.mxbase.utils.ColorUtils;

import com.elsazo.mxsa.base.utils.ScreenUtils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.utils.ExceptionUtils;
import com.elsazo.mxsa.base.utils.ImageLoadConfig;
import com.elsazo.mxsa.base.utils.ImageLoader;
import com.elsazo.mxsa.base.utils.StringUtils;
import com.elsazo.mxsa.modules.model.MarketingCategory;
import com.elsazo.mxbase.utils.DrawableUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * @Desc 横向排列的tab, 按照屏幕宽度的 1/4 宽度展示
 */

public class HorizontalTabView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    public HorizontalTabView(Context context) {
        this(context, null);
    }

    public HorizontalTabView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    /**
     * Read each time a tab is added, so setTabWidth must come before setTabs or addTab; tabs
     * already in the row keep their old width.
     */
    public int tabWidth = ScreenUtils.getScreenWidth() / 4;

    /**
     * Holders are kept in insertion order, so a holder's index equals both its child index and the
     * position reported to the listener.
     */
    public final List<TabViewHolder> tabHolders = new ArrayList<>();

    public void setTabWidth(int tabWidth) {
        this.tabWidth = tabWidth;
    }

    public void setTabs(List<TabItem> tabs, OnTabSelectListener tabSelectListener) {
        if(PatchProxy.proxy(new Object[]{tabs, tabSelectListener}, this, changeQuickRedirect, false, 5373, new Class[]{List.class, OnTabSelectListener.class}, Void.TYPE).isSupported){
            return;
        }
        // Views and holders are cleared together so that indices in tabHolders keep matching the
        // children.
        removeAllViews();
        tabHolders.clear();
        for (TabItem tab : tabs) {
            addTab(tab, tabSelectListener);
        }
    }

    public void addTab(TabItem tabItem, OnTabSelectListener tabSelectListener) {
        if(PatchProxy.proxy(new Object[]{tabItem, tabSelectListener}, this, changeQuickRedirect, false, 5374, new Class[]{TabItem.class, OnTabSelectListener.class}, Void.TYPE).isSupported){
            return;
        }
        LayoutParams lParams = new LayoutParams(tabWidth, LayoutParams.MATCH_PARENT);
        // Inflated without a parent, so lParams alone decide the tab's size: tabWidth wide and as
        // tall as this row.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_tab_item_horizontal, null);
        this.addView(view, lParams);
        final TabViewHolder tabViewHolder = new TabViewHolder(view);
        tabViewHolder.bind(tabItem);
        tabHolders.add(tabViewHolder);
        tabViewHolder.tabView.setOnClickListener(view1 -> {
            if(PatchProxy.proxy(new Object[]{tabSelectListener, tabViewHolder, view1}, this, changeQuickRedirect, false, 5378, new Class[]{OnTabSelectListener.class, TabViewHolder.class, View.class}, Void.TYPE).isSupported){
                return;
            }
            // The tag was set by TabViewHolder.bind, so it is the same TabItem this tab was added
            // with.
            final TabItem clickTab = (TabItem) view1.getTag();
            selectTab(clickTab);
            if (tabSelectListener != null) {
                // The position is looked up at click time with indexOf over the current holder
                // list.
                tabSelectListener.onTabSelected(tabHolders.indexOf(tabViewHolder), clickTab);
            }
        });
        //default select
        if (tabHolders.size() == 1) {
            // This runs right after the holder is added, so only the first tab of a row is
            // clicked. That click selects it and reports position 0. A selected tab is disabled by
            // setSelectedState, so user taps on the current tab fire no callback.
            tabViewHolder.tabView.performClick();
        }
    }

    /**
     * Data for one tab. Every field except marketingCategory is final, and the class is
     * Serializable so it can be passed between components.
     */
    public static class TabItem implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final long serialVersionUID = -3432183386881205572L;
        public final String shopId;
        public final String saleCategoryId;
        public final String categoryName;
        public final String categoryIcon;
        public final int orderType;
        //区分营销
        public MarketingCategory marketingCategory;

        public TabItem(String shopId, String saleCategoryId, String categoryName, String categoryIcon, int orderType) {
            this.shopId = shopId;
            this.saleCategoryId = saleCategoryId;
            this.categoryName = categoryName;
            this.categoryIcon = categoryIcon;
            this.orderType = orderType;
        }

        public String getCategoryIcon() {
            return categoryIcon;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public MarketingCategory getMarketingCategory() {
            return marketingCategory;
        }

        public void setMarketingCategory(MarketingCategory marketingCategory) {
            this.marketingCategory = marketingCategory;
        }

        public String getSaleCategoryId() {
            return saleCategoryId;
        }

        public String getShopId() {
            return shopId;
        }

        /**
         * An item with saleCategoryId "-1" hashes that id alone, ignoring shop and order type.
         * Otherwise the three values are joined as text first, e.g. id "7", shop "s1", type 2 hash
         * "7s12". A null field joins as "null".
         */
        public long getItemId() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5381, new Class[0], Long.TYPE);
            if(result.isSupported){
                return (Long) result.result;
            }
            // saleCategoryId 为 -1 时仅以其区分
            if (Objects.equals(this.saleCategoryId, "-1")) return saleCategoryId.hashCode();
            // 其余按分类、门店和点单类型区分
            return (this.saleCategoryId + this.shopId + this.orderType).hashCode();
        }
    }

    /**
     * Marks every holder whose tag equals the given item as selected and all others as unselected.
     * A null or unknown item therefore clears the selection.
     */
    private void selectTab(TabItem tabItem) {
        if(PatchProxy.proxy(new Object[]{tabItem}, this, changeQuickRedirect, false, 5376, new Class[]{TabItem.class}, Void.TYPE).isSupported){
            return;
        }
        for (TabViewHolder tabHolder : tabHolders) {
            tabHolder.setSelectedState(Objects.equals(tabItem, tabHolder.tabView.getTag()));
        }
    }

    /**
     * Returns the first selected tab's item in list order, or null if none is selected or reading
     * the holders throws.
     */
    public TabItem getSelectTabItem() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5377, new Class[0], TabItem.class);
        if (result.isSupported) {
            return (TabItem) result.result;
        }
        try {
            for (TabViewHolder tabHolder : tabHolders) {
                if (tabHolder.tabView.isSelected()) {
                    return (TabItem) tabHolder.tabView.getTag();
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /**
     * Selects by index without calling any listener. An out-of-range index is reported through
     * ExceptionUtils and leaves the selection unchanged.
     */
    public void setSelectPosition(int selectPosition) {
        if (PatchProxy.proxy(new Object[]{new Integer(selectPosition)}, this, changeQuickRedirect, false, 5375, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            final TabItem clickTab = (TabItem) tabHolders.get(selectPosition).tabView.getTag();
            selectTab(clickTab);
        } catch (Exception e) {
            ExceptionUtils.reportException(e);
        }
    }

    public static class TabViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public TextView contentText;
        public ImageView iconView;
        public View flagView;
        public View tabView;

        public TabViewHolder(View view) {
            this.tabView = view;
            this.contentText = view.findViewById(R.id.tab_content);
            this.iconView = view.findViewById(R.id.tab_icon);
            this.flagView = view.findViewById(R.id.tab_flag);
        }

        /**
         * Links the view to its item through the tag and paints the selection flag red with 2dp
         * corners. Visibility of the flag is left to setSelectedState.
         */
        public void bind(TabItem tabItem) {
            if (PatchProxy.proxy(new Object[]{tabItem}, this, changeQuickRedirect, false, 5379, new Class[]{TabItem.class}, Void.TYPE).isSupported) {
                return;
            }
            this.flagView.setBackground(DrawableUtils.roundRect(ScreenUtils.dpToPx(2), ColorUtils.getColor2(R.color.red_FC3F41)));
            this.tabView.setTag(tabItem);
            // A non-empty icon URL wins: the name is hidden and the icon is loaded as an oval.
            // Only when the icon is empty or null is the name shown, shortened with a limit of 6.
            if (!TextUtils.isEmpty(tabItem.getCategoryIcon())) {
                this.contentText.setVisibility(GONE);
                this.iconView.setVisibility(VISIBLE);
                ImageLoader.loadImage(new ImageLoadConfig(iconView, tabItem.getCategoryIcon()).toBuilder().withOval(true).build());
            } else {
                this.contentText.setVisibility(VISIBLE);
                this.iconView.setVisibility(GONE);
                this.contentText.setText(StringUtils.truncateString(tabItem.getCategoryName(), 6, false));
            }
        }

        /**
         * The selected tab is also disabled, which blocks repeat taps on it, and gets bold dark
         * text plus a visible flag. The unselected state re-enables the tab and keeps the flag
         * INVISIBLE, so the tab's height does not change.
         */
        public void setSelectedState(boolean isSelected) {
            if(PatchProxy.proxy(new Object[]{new Byte(isSelected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5380, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported){
                return;
            }
            if (isSelected) {
                this.tabView.setSelected(true);
                this.contentText.setEnabled(false);
                this.tabView.setEnabled(false);
                this.contentText.setTypeface(Typeface.DEFAULT_BOLD);
                this.contentText.setTextColor(ColorUtils.getColor2(R.color.black_333333));
                this.flagView.setVisibility(VISIBLE);
            } else {
                this.tabView.setSelected(false);
                this.contentText.setEnabled(true);
                this.tabView.setEnabled(true);
                this.contentText.setTypeface(Typeface.DEFAULT);
                this.contentText.setTextColor(ColorUtils.getColor2(R.color.black_777777));
                this.flagView.setVisibility(INVISIBLE);
            }
        }

    }

    /**
     * Called with the tab's index in the row and its item, both on taps and on the automatic first
     * selection.
     */
    public interface OnTabSelectListener {
        void onTabSelected(int position, TabItem tabItem);
    }
}
