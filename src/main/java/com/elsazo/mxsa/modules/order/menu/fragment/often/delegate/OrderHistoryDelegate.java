/*
 * Renders the order-history row as a full-width ViewPager of order cards with a bold current-page
 * counter such as 1/3. Each bind makes a fresh holder and pager adapter, records the page count,
 * and replaces the page listener kept in the pager's tag. A card's reorder callback becomes an
 * item event of type 77 carrying the order under orderDetail, sent to this delegate's adapter.
 */
package com.elsazo.mxsa.modules.order.menu.fragment.often.delegate;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.OnItemEventListener;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.order.menu.fragment.often.model.OrderDetailListItem;

import java.util.HashMap;
import java.util.Map;

public class OrderHistoryDelegate extends AdapterDelegate {

    @Override
    public boolean isForViewType(ItemInfo data, int position) {
        // Matches data item type 94; isForPosition separately checks group type 2.
        return 94 == data.getDataItemType();
    }

    @Override
    public boolean isForPosition(ItemInfo data, int position) {
        return 2 == data.getDataGroupType();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo item, int position) {
        // Applied before binding so the row spans both columns of the staggered grid.
        setFullSpan(holder);
        new OrderHistoryHolder(holder.itemView).bind((OrderDetailListItem) item, (type, item1, position1, params) -> {
            // Events are dropped while the delegate has no adapter.
            if (adapter != null) {
                adapter.onItemEvent(type, item1, position1, params);
            }
        });
    }

    public void setFullSpan(BaseViewHolder holder) {
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Only staggered-grid layout params have a full-span flag; under any other layout manager
        // this does nothing.
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_often_order_history;
    }

    public static class OrderHistoryHolder {

        /**
         * Holds the number of orders in the last bound item. It is the indicator's denominator and
         * must be set before updateIndicator runs.
         */
        public int pageCount;
        public final View itemView;
        public final ViewPager viewPager;
        public final TextView pageIndicator;

        public OrderHistoryHolder(View itemView) {
            this.itemView = itemView;
            viewPager = itemView.findViewById(R.id.viewPager);
            pageIndicator = itemView.findViewById(R.id.current_page);
        }

        public static void selectPage(OrderHistoryHolder holder, int page) {
            holder.updateIndicator(page);
        }

        private void updateIndicator(int page) {
            try {
                // Pages are zero-based but shown one-based. Page 0 of 3 shows 1/3 with 1 in bold,
                // and page 9 of 12 shows 10/12 with the first two characters bold.
                page = page + 1;
                //设置样式
                int currentLength = String.valueOf(page).length();
                int totalNum = pageCount;
                String spannableText = page + "/" + totalNum;
                SpannableString spanString = new SpannableString(spannableText);
                StyleSpan span = new StyleSpan(Typeface.BOLD);
                // currentLength marks where the current page number ends, so only that number is
                // bold and the slash and total stay normal.
                spanString.setSpan(span, 0, currentLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                pageIndicator.setText(spanString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        public void bind(OrderDetailListItem item, OnItemEventListener listener) {
            pageCount = item.getOrderDetails().size();
            OrderCardPagerAdapter pagerAdapter = new OrderCardPagerAdapter(viewPager, item.getOrderDetails());
            pagerAdapter.setListener(orderDetailResp -> {
                if (listener != null) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("orderDetail", orderDetailResp);
                    listener.onItemEvent(77, item, 0, params);
                }
            });
            viewPager.setAdapter(pagerAdapter);
            // Runs after pageCount is set, so the first indicator shows the correct total.
            updateIndicator(0);
            // The listener from the previous bind of this recycled view is replaced, so only the
            // current holder updates the indicator.
            Object previousListener = viewPager.getTag(R.id.viewPager);
            if (previousListener instanceof ViewPager.OnPageChangeListener) {
                viewPager.removeOnPageChangeListener((ViewPager.OnPageChangeListener) previousListener);
            }
            ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    OrderHistoryHolder.selectPage(OrderHistoryHolder.this, i);
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            };
            // Storing the listener under the pager id lets the next bind of this recycled view
            // find and remove it.
            viewPager.setTag(R.id.viewPager, pageListener);
            viewPager.addOnPageChangeListener(pageListener);

        }

    }
}
