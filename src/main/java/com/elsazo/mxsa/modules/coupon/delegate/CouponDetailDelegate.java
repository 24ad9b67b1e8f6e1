/*
 * Renders one voucher row in a multi-type list and turns taps on it into item events. The delegate
 * claims items whose data item type is 61 and data group type is 2, casts each to
 * CouponDetailItem, and binds it through a new CouponDetailHolder, passing the adapter as the
 * event listener. The holder fills in the name, validity dates, channel and price, and it reflects
 * the item's isUsing flag in the select icon. When the user toggles the icon, the holder updates
 * the flag and the icon together. Every method first offers its call to Robust's PatchProxy and
 * returns the patch's result when isSupported is set.
 */
package com.elsazo.mxsa.modules.coupon.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.OnItemEventListener;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.utils.DateUtils;
import com.elsazo.mxsa.modules.coupon.model.CouponDetailItem;

import java.util.Objects;

public class CouponDetailDelegate extends AdapterDelegate {
    /**
     * Robust patch redirect passed to each PatchProxy.proxy call in this class; when a call
     * reports isSupported, its result is used in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean isForViewType(ItemInfo itemInfo, int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{itemInfo, new Integer(position)}, this, changeQuickRedirect, false, 1547, new Class[]{ItemInfo.class, Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Matches on data item type 61 alone; the position argument is not consulted.
        return itemInfo.getDataItemType() == 61;
    }

    @Override
    public boolean isForPosition(ItemInfo itemInfo, int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{itemInfo, new Integer(position)}, this, changeQuickRedirect, false, 1546, new Class[]{ItemInfo.class, Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Matches on data group type 2 alone; the position is not consulted here either.
        return itemInfo.getDataGroupType() == 2;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, ItemInfo itemInfo, int position) {
        if (PatchProxy.proxy(new Object[]{viewHolder, itemInfo, new Integer(position)}, this, changeQuickRedirect, false, 1548, new Class[]{BaseViewHolder.class, ItemInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The cast requires every item with these types to be a CouponDetailItem; any other
        // ItemInfo would throw ClassCastException here.
        CouponDetailItem couponDetailItem = (CouponDetailItem) itemInfo;
        // A new holder is built on every bind, so the views are looked up again each time and no
        // holder is stored between binds.
        new CouponDetailHolder(viewHolder.itemView).bind(couponDetailItem, adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_voucher_detail;
    }

    /**
     * Static nested holder: the constructor finds the row's views, and bind sets their content and
     * click listeners for one item.
     */
    public static class CouponDetailHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public TextView couponName;
        public TextView couponTime;
        public TextView channelType;
        public TextView productPrice;
        public ImageView voucherSelect;
        public TextView useIcon;
        public TextView voucherInfo;
        public ImageView voucherNext;
        public TextView priceUnit;
        public OnItemEventListener listener;

        public CouponDetailHolder(View view) {
            couponName = view.findViewById(R.id.coupon_name);
            couponTime = view.findViewById(R.id.coupon_time);
            channelType = view.findViewById(R.id.channel_type);
            productPrice = view.findViewById(R.id.product_price);
            voucherSelect = view.findViewById(R.id.voucher_select);
            useIcon = view.findViewById(R.id.use_icon);
            voucherInfo = view.findViewById(R.id.voucher_info);
            voucherNext = view.findViewById(R.id.voucher_next);
            priceUnit = view.findViewById(R.id.price_unit);
        }

        public void bind(CouponDetailItem couponDetailItem, OnItemEventListener onItemEventListener) {
            if (PatchProxy.proxy(new Object[]{couponDetailItem, onItemEventListener}, this, changeQuickRedirect, false, 1549, new Class[]{CouponDetailItem.class, OnItemEventListener.class}, Void.TYPE).isSupported) {
                return;
            }
            this.listener = onItemEventListener;

            // Both states are set in each branch, so a reused view does not carry over the used
            // mark or selection of an earlier item.
            if (couponDetailItem.isUsed) {
                useIcon.setVisibility(View.VISIBLE);
            } else {
                useIcon.setVisibility(View.GONE);
            }

            if (couponDetailItem.isUsing) {
                voucherSelect.setSelected(true);
            } else {
                voucherSelect.setSelected(false);
            }

            couponName.setText(couponDetailItem.couponDetail.couponName);
            // Each date goes through DateUtils.toSlashDateOrEmpty, and the two results are joined
            // with a hyphen as start-end.
            couponTime.setText(String.format("券有效期: %s-%s", DateUtils.toSlashDateOrEmpty(couponDetailItem.couponDetail.startTime), DateUtils.toSlashDateOrEmpty(couponDetailItem.couponDetail.endTime)));
            channelType.setText(String.format("使用渠道: %s", couponDetailItem.couponDetail.getChannelTypeStr()));
            // Coupon type "7" shows the numeric discountedPrice; every other type shows the
            // priceOriginal string. In both cases the text is set first, and only the visibility
            // of the price and its unit depends on the value.
            if (Objects.equals(couponDetailItem.couponDetail.couponType, "7")) {
                productPrice.setText(String.valueOf(couponDetailItem.couponDetail.discountedPrice));
                if (couponDetailItem.couponDetail.discountedPrice == 0) {
                    productPrice.setVisibility(View.GONE);
                    priceUnit.setVisibility(View.GONE);
                } else {
                    productPrice.setVisibility(View.VISIBLE);
                    priceUnit.setVisibility(View.VISIBLE);
                }
            } else {
                productPrice.setText(String.valueOf(couponDetailItem.couponDetail.priceOriginal));
                // A missing or blank price is treated as zero; parseDouble throws
                // NumberFormatException on other text that isn't a number.
                String priceOriginal = couponDetailItem.couponDetail.priceOriginal;
                // For example, "12.5" keeps the price and unit visible, while "0" or "0.00" parses
                // to zero and hides both.
                if (priceOriginal == null || priceOriginal.trim().isEmpty() || Double.parseDouble(priceOriginal) == 0) {
                    productPrice.setVisibility(View.GONE);
                    priceUnit.setVisibility(View.GONE);
                } else {
                    productPrice.setVisibility(View.VISIBLE);
                    priceUnit.setVisibility(View.VISIBLE);
                }
            }

            // The toggle reads the icon's current selected state and flips both the item's isUsing
            // flag and the icon. It then reports event 41 on select or 42 on deselect, so the
            // listener already sees the updated flag.
            voucherSelect.setOnClickListener(view -> {
                if (PatchProxy.proxy(new Object[]{couponDetailItem, onItemEventListener, view}, this, changeQuickRedirect, false, 1552, new Class[]{CouponDetailItem.class, OnItemEventListener.class, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                //设置选取/取消选取
                if(voucherSelect.isSelected()) {
                    couponDetailItem.isUsing = false;
                    voucherSelect.setSelected(false);
                    if (onItemEventListener != null) {
                        onItemEventListener.onItemEvent(42, couponDetailItem, 0, null);
                    }
                } else {
                    couponDetailItem.isUsing = true;
                    voucherSelect.setSelected(true);
                    if (onItemEventListener != null) {
                        onItemEventListener.onItemEvent(41, couponDetailItem, 0, null);
                    }
                }
            });

            // The info text and the next arrow both report event 43 with the same item.
            voucherInfo.setOnClickListener(view -> {
                if (PatchProxy.proxy(new Object[]{onItemEventListener, couponDetailItem, view}, null, changeQuickRedirect, true, 1551, new Class[]{OnItemEventListener.class, CouponDetailItem.class, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                onItemEventListener.onItemEvent(43, couponDetailItem, 0, null);
            });

            voucherNext.setOnClickListener(view -> {
                if (PatchProxy.proxy(new Object[]{onItemEventListener, couponDetailItem, view}, null, changeQuickRedirect, true, 1550, new Class[]{OnItemEventListener.class, CouponDetailItem.class, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                onItemEventListener.onItemEvent(43, couponDetailItem, 0, null);
            });
        }
    }
}
