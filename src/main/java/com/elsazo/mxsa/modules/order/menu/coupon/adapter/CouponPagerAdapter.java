/*
 * Shows a list of MxbcProduct coupons as ViewPager pages, with one inflated coupon card per page.
 * setCoupons replaces the list and notifies the pager, and getCount reports the list size.
 * instantiateItem inflates a card, adds it to the container, fills its CouponCardView from
 * getCoupon and returns the view itself as the page key. isViewFromObject compares that key by
 * identity, and destroyItem removes it. Each method first offers the call to the Robust PatchProxy
 * and returns the patch's result when it reports support.
 */
package com.elsazo.mxsa.modules.order.menu.coupon.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxsa.modules.model.MxbcProduct;
import com.elsazo.mxsa.modules.order.widget.CouponCardView;

import java.util.ArrayList;
import java.util.List;

public class CouponPagerAdapter extends PagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Owned by the adapter: setCoupons clears it and adds the given elements, so setCoupons never
     * keeps the caller's list object itself.
     */
    public List<MxbcProduct> coupons = new ArrayList<>();

    public void setCoupons(List<MxbcProduct> coupons) {
        if (PatchProxy.proxy(new Object[]{coupons}, this, changeQuickRedirect, false, 3960, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.coupons.clear();
        this.coupons.addAll(coupons);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3959, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : this.coupons.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object obj) {
        return view == obj;
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{container, Integer.valueOf(position)}, this, changeQuickRedirect, false, 3961, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        // Inflated without a parent, then added with width and height -1, which is MATCH_PARENT,
        // so each card fills its pager page.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.view_coupon_card_v1, (ViewGroup) null);
        container.addView(view, -1, -1);
        CouponCardView couponCardView = (CouponCardView) view.findViewById(R.id.coupon_card);
        couponCardView.setupCouponCard(getCoupon(position));
        // Tags each page by its position, so page 2 carries "card_2".
        view.setTag("card_" + position);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (!PatchProxy.proxy(new Object[]{container, Integer.valueOf(position), object}, this, changeQuickRedirect, false, 3963, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            container.removeView((View) object);
        }
    }

    private MxbcProduct getCoupon(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 3962, new Class[]{Integer.TYPE}, MxbcProduct.class);
        // Position must lie within 0 to coupons.size() - 1, or ArrayList.get throws
        // IndexOutOfBoundsException.
        return proxy.isSupported ? (MxbcProduct) proxy.result : this.coupons.get(position);
    }
}
