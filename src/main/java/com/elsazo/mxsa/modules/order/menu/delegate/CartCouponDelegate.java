/*
 * Renders the promotion row of the cart list. The adapter matches it to items of group type 2 and
 * item type 5 and inflates item_cart_coupon for them. onBindViewHolder wraps the row view in a
 * fresh CartPromoteViewHolder on each bind. bind hides the promotion layout, then shows it only
 * when getPromoteNames finds at least one non-empty promotion name, and passes those names to
 * CouponShowLayout as labels. Apart from getLayoutId and the constructor, each method first offers
 * its call to Robust's PatchProxy and returns the patched result when isSupported is true.
 */
package com.elsazo.mxsa.modules.order.menu.delegate;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.order.menu.model.CartPromoteItem;
import com.elsazo.mxsa.modules.order.menu.resp.CartResp;
import com.elsazo.mxsa.modules.order.widget.CouponShowLayout;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class CartCouponDelegate extends AdapterDelegate {
    /**
     * Robust hook field. While it stays null, PatchProxy reports no patch, so the methods run
     * their own bodies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean isForPosition(ItemInfo item, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 4035, new Class[]{ItemInfo.class, int.class}, boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Matches items whose data group type is 2. The item-type test is in isForViewType.
        return item.getDataGroupType() == 2;
    }

    @Override
    public boolean isForViewType(ItemInfo item, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 4036, new Class[]{ItemInfo.class, int.class}, boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return item.getDataItemType() == 5;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_cart_coupon;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo item, int position) {
        if (PatchProxy.proxy(new Object[]{holder, item, new Integer(position)}, this, changeQuickRedirect, false, 4037, new Class[]{BaseViewHolder.class, ItemInfo.class, int.class}, void.class).isSupported) {
            return;
        }
        // The cast assumes the type checks above only admit CartPromoteItem instances. Any other
        // ItemInfo with these type codes would throw ClassCastException here.
        CartPromoteItem promoteItem = (CartPromoteItem) item;
        // A new holder is built on every bind, so the view lookups are repeated each time and no
        // state carries over between binds.
        new CartPromoteViewHolder(holder.itemView).bind(promoteItem);
    }

    public static class CartPromoteViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public LinearLayout promoteLayout;
        public CouponShowLayout couponLayout;

        public CartPromoteViewHolder(View parent) {
            this.promoteLayout = parent.findViewById(R.id.promote_layout);
            this.couponLayout = parent.findViewById(R.id.promotes);
        }

        public void bind(CartPromoteItem promoteItem) {
            if (PatchProxy.proxy(new Object[]{promoteItem}, this, changeQuickRedirect, false, 4038, new Class[]{CartPromoteItem.class}, void.class).isSupported) {
                return;
            }
            if (promoteItem == null) {
                return;
            }
            // Hiding the layout first resets a reused row, so a row that showed promotions before
            // stays hidden when the new item has none.
            promoteLayout.setVisibility(View.GONE);
            if (promoteItem.getPromoteActivity() == null || promoteItem.getPromoteActivity().isEmpty()) {
                return;
            }
            List<String> list = getPromoteNames(promoteItem.getPromoteActivity());
            // Example: tips named "A", "" and null give ["A"], so the layout shows one label. If
            // every name is empty, the list is empty and the layout stays hidden.
            if (!list.isEmpty()) {
                promoteLayout.setVisibility(View.VISIBLE);
                couponLayout.setLabels(list);
            }
        }

        private List<String> getPromoteNames(List<CartResp.ActivityTipBean> activityTips) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activityTips}, this, changeQuickRedirect, false, 4039, new Class[]{List.class}, List.class);
            if (proxyResult.isSupported) {
                return (List) proxyResult.result;
            }
            List<String> result = new ArrayList<>();
            // Names keep their input order and duplicates are kept. Names that TextUtils.isEmpty
            // treats as empty (null or length 0) are skipped. The list is never null here, because
            // bind returns early on a null or empty list.
            for (CartResp.ActivityTipBean tipBean : activityTips) {
                if (!TextUtils.isEmpty(tipBean.getPromoteName())) {
                    result.add(tipBean.getPromoteName());
                }
            }
            return result;
        }
    }
}
