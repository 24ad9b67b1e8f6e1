/*
 * Binds the header of a coupon group list: a swipeable pager of coupon cards with a dot indicator,
 * for items with group type 2 and item type 51. Each bind builds a new holder and a new
 * CouponPagerAdapter over item.heads and opens at item.position. It then attaches a page listener
 * that moves the dots and records selectedPosition. Once scrolling goes idle, the listener
 * dispatches event 36 with the item and the pager's current page. The listener is kept in the
 * pager's keyed tag so the next bind of the same view can detach it first.
 */
package com.elsazo.mxsa.modules.order.menu.coupon.delegate;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.widget.PagerDotView;
import com.elsazo.mxsa.modules.member.detail.widget.TouchCallbackViewPager;
import com.elsazo.mxsa.modules.order.menu.coupon.adapter.CouponPagerAdapter;
import com.elsazo.mxsa.modules.order.menu.coupon.model.CouponGroupHeadItem;

public class CouponGroupHeadDelegate extends AdapterDelegate {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts at -1, meaning no page has been selected since the delegate was created.
     */
    public int selectedPosition = -1;

    @Override
    public int getLayoutId() {
        return R.layout.item_coupon_group_head;
    }

    @Override
    public boolean isForPosition(ItemInfo itemInfo, int groupPosition) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{itemInfo, Integer.valueOf(groupPosition)}, this, changeQuickRedirect, false, 3992, new Class[]{ItemInfo.class, Integer.TYPE}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : itemInfo.getDataGroupType() == 2;
    }

    @Override
    public boolean isForViewType(ItemInfo itemInfo, int itemPosition) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{itemInfo, Integer.valueOf(itemPosition)}, this, changeQuickRedirect, false, 3993, new Class[]{ItemInfo.class, Integer.TYPE}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : itemInfo.getDataItemType() == 51;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final ItemInfo data, int position) {
        if (!PatchProxy.proxy(new Object[]{holder, data, Integer.valueOf(position)}, this, changeQuickRedirect, false, 3994, new Class[]{BaseViewHolder.class, ItemInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            final CouponGroupHeadItem item = (CouponGroupHeadItem) data;
            final CouponGroupHeadHolder holder2 = new CouponGroupHeadHolder(holder.itemView);
            // A keyed tag, separate from the view's plain tag; it is null on the first bind of a
            // view, so nothing is removed then.
            ViewPager.OnPageChangeListener oldListener = (ViewPager.OnPageChangeListener) holder2.couponPager.getTag(R.id.coupon_pager);
            if (oldListener != null) {
                holder2.couponPager.removeOnPageChangeListener(oldListener);
            }
            // The starting page comes from the item, so a rebound header reopens on the page
            // stored there rather than on selectedPosition.
            holder2.bind(item, item.position);
            // The listener from the previous bind is removed, so a rebound pager keeps a single
            // listener that sends event 36.
            ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps the dot indicator in step with swipes; this position is the new page
                    // index and hides the bind's position parameter.
                    if (!PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 3996, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        holder2.dotView.setSelectPosition(position);
                        // Stored as the last page selected in any header.
                        CouponGroupHeadDelegate.this.selectedPosition = position;
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // report the selected page once scrolling has settled
                    if (!PatchProxy.proxy(new Object[]{Integer.valueOf(state)}, this, changeQuickRedirect, false, 3997, new Class[]{Integer.TYPE}, Void.TYPE).isSupported && state == 0) {
                        // State 0 is ViewPager.SCROLL_STATE_IDLE, and the page sent is read from
                        // the pager, so swiping to the third card sends 2 along with the header
                        // item.
                        CouponGroupHeadDelegate couponGroupHeadDelegate = CouponGroupHeadDelegate.this;
                        couponGroupHeadDelegate.dispatchEvent(36, data, holder2.couponPager.getCurrentItem(), null);
                    }
                }
            };
            // Stored before being added, so the next bind of this view finds and removes exactly
            // this listener.
            holder2.couponPager.setTag(R.id.coupon_pager, listener);
            holder2.couponPager.addOnPageChangeListener(listener);
        }
    }

    /**
     * Holds view references for one bind only: a new instance is made each time, and its adapter
     * field is set fresh on every bind.
     */
    public static class CouponGroupHeadHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public CouponPagerAdapter couponPagerAdapter;
        public TouchCallbackViewPager couponPager;
        public PagerDotView dotView;

        public CouponGroupHeadHolder(View view) {
            this.dotView = (PagerDotView) view.findViewById(R.id.dot_view);
            this.couponPager = (TouchCallbackViewPager) view.findViewById(R.id.coupon_pager);
        }

        public void bind(CouponGroupHeadItem item, int position) {
            if (!PatchProxy.proxy(new Object[]{item, Integer.valueOf(position)}, this, changeQuickRedirect, false, 3998, new Class[]{CouponGroupHeadItem.class, Integer.TYPE}, Void.TYPE).isSupported) {
                // With three heads and position 1, this draws three dots, highlights the second
                // and animates the pager to the second card.
                this.dotView.setDotCount(item.heads.size());
                this.dotView.setSelectPosition(position);
                // A new adapter per bind; setAdapter replaces the pager's previous adapter and its
                // pages.
                this.couponPagerAdapter = new CouponPagerAdapter();
                this.couponPagerAdapter.setCoupons(item.heads);
                this.couponPager.setAdapter(this.couponPagerAdapter);
                this.couponPager.setCurrentItem(position, true);
            }
        }
    }
}
