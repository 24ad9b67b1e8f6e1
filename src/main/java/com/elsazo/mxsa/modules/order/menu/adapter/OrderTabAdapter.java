/*
 * Renders a list of OrderTabItem tabs and tracks one selected tab, drawn bold on white with its
 * tip marker visible, while all others are drawn plain on grey. The selection starts as the first
 * item the first time a row is rendered. It then changes on a row click, which also dispatches
 * event 2 with the tapped item and position. It can also change through selectTabByText, which
 * redraws the list and scrolls to the match. Each row's text, corner tag and image are filled in
 * by TabViewHolder.bind.
 */
package com.elsazo.mxsa.modules.order.menu.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.AbstractItemAdapter;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxbase.utils.ColorUtils;
import com.elsazo.mxsa.base.utils.ImageLoadConfig;
import com.elsazo.mxsa.base.utils.ImageLoader;
import com.elsazo.mxsa.modules.order.menu.model.OrderTabItem;

import java.util.List;

public class OrderTabAdapter extends AbstractItemAdapter {
    /**
     * Compared by reference in renderItem, so a row is highlighted only when this is the very
     * object from tabItems.
     */
    public ItemInfo selectedItem;

    public static ChangeQuickRedirect changeQuickRedirect;
    public final RecyclerView recyclerView;
    /**
     * The same list passed to the superclass; used here to pick the default selection and to
     * search by tab text.
     */
    public final List<ItemInfo> tabItems;

    public OrderTabAdapter(Context context, RecyclerView recyclerView, List<ItemInfo> items) {
        super(context, items);
        this.recyclerView = recyclerView;
        tabItems = items;
    }

    public void setSelectedItem(ItemInfo item) {
        this.selectedItem = item;
    }

    public ItemInfo getSelectedItem() {
        return selectedItem;
    }

    @Override
    public int getItemLayoutRes() {
        return R.layout.item_take_order_tab;
    }

    @Override
    public void renderItem(BaseViewHolder holder, final ItemInfo info, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, info, new Integer(position)}, this, changeQuickRedirect, false, 3601, new Class[]{BaseViewHolder.class, ItemInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        OrderTabItem item = (OrderTabItem) info;
        // A new holder is built on every render, looking up the row's views by id each time.
        TabViewHolder holder1 = new TabViewHolder(holder.itemView);
        // With no selection yet, the first item becomes selected; with null or empty tabItems the
        // row is left unrendered.
        if (selectedItem == null) {
            if (tabItems == null || tabItems.isEmpty()) {
                return;
            }
            selectedItem = tabItems.get(0);
        }
        if (selectedItem == info) {
            holder1.title.setSelected(true);
            holder1.title.setTypeface(Typeface.DEFAULT_BOLD);
            holder1.selectTip.setVisibility(View.VISIBLE);
            holder1.background.setBackgroundColor(ColorUtils.getColor2(R.color.white));
        } else {
            holder1.title.setSelected(false);
            holder1.title.setTypeface(Typeface.DEFAULT);
            holder1.selectTip.setVisibility(View.GONE);
            holder1.background.setBackgroundColor(ColorUtils.getColor2(R.color.grey_f4f4f7));
        }

        holder1.bind(item);
        // The click only records the selection and dispatches event 2; it doesn't redraw the rows
        // itself, so the highlight moves only once the list is refreshed.
        holder.itemView.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{info, new Integer(position), v}, this, changeQuickRedirect, false, 3603, new Class[]{ItemInfo.class, Integer.TYPE, View.class}, Void.TYPE).isSupported) {
                return;
            }
            selectedItem = info;
            dispatchItemEvent(2, info, position, null);
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    public void selectTabByText(String target) {
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 3602, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        OrderTabItem targetTab = null;
        // Only the first tab whose text equals target counts; for tabs A, B, C and target C,
        // targetPos becomes 2.
        int targetPos = 0;
        for (int i = 0; i < tabItems.size(); i++) {
            if (tabItems.get(i) instanceof OrderTabItem) {
                OrderTabItem orderTabItem = (OrderTabItem) tabItems.get(i);
                if (TextUtils.equals(orderTabItem.getTabText(), target)) {
                    targetTab = orderTabItem;
                    targetPos = i;
                    break;
                }
            }
        }
        // No match, or a match equal to the current selection, leaves the list unchanged and
        // unscrolled; otherwise all rows are redrawn so the highlight moves, then the list scrolls
        // to the match.
        if (targetTab != null && !targetTab.equals(selectedItem)) {
            setSelectedItem(targetTab);
            notifyDataSetChanged();
            recyclerView.scrollToPosition(targetPos);
        }
    }

    /**
     * Plain holder over one tab row's views; it keeps no state between renders.
     */
    public static class TabViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public ImageView image;
        public TextView title;
        public TextView cornerTag;
        public View background;
        public View selectTip;

        public TabViewHolder(View view) {
            image = (ImageView) view.findViewById(R.id.tab_img);
            title = (TextView) view.findViewById(R.id.tab_tv);
            cornerTag = (TextView) view.findViewById(R.id.corner_tag);
            background = view.findViewById(R.id.select_bg);
            selectTip = view.findViewById(R.id.select_tip);
        }

        public void bind(OrderTabItem item) {
            if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 3604, new Class[]{OrderTabItem.class}, Void.TYPE).isSupported) {
                return;
            }
            // An empty tab text leaves the title as it was, so a recycled row can keep an earlier
            // tab's text.
            if (!TextUtils.isEmpty(item.getTabText())) {
                title.setText(item.getTabText());
            }
            // A corner tag with content takes the place of the image: the tag is shown with its
            // parsed background and font colors, and the image is hidden.
            if (item.getCornerTag() != null && !TextUtils.isEmpty(item.getCornerTag().content)) {
                cornerTag.setVisibility(View.VISIBLE);
                // mutate() gives this view its own drawable state, so setting the color doesn't
                // change other views sharing the same background.
                GradientDrawable cornerTagBg = (GradientDrawable) cornerTag.getBackground().mutate();
                cornerTagBg.setColor(Color.parseColor(item.getCornerTag().bgColor));
                cornerTag.setText(item.getCornerTag().content);
                cornerTag.setTextColor(Color.parseColor(item.getCornerTag().fontColor));
                image.setVisibility(View.GONE);
            } else {
                // Without a tag, the image shows only when an image string is given, and it is
                // loaded as an oval; the corner tag is hidden either way.
                if (!TextUtils.isEmpty(item.getImage())) {
                    image.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(new ImageLoadConfig(image, item.getImage()).toBuilder().withCornerRadius(R.drawable.img_goods_default).withOval(true).build());
                } else {
                    image.setVisibility(View.GONE);
                }
                cornerTag.setVisibility(View.GONE);
            }
        }
    }
}
