/*
 * Renders a product header row and lets the user toggle a saved taste. The adapter matches it to
 * items of group type 2 and item type 80. onBindViewHolder builds a ProductHeaderViewHolder, binds
 * the title, label, favourite state and a no-delivery badge from the ProductHeaderItem, and
 * installs a click listener on the favourite icon. Clicking a selected icon dispatches event 70
 * through sendUnfavourite. Clicking an unselected icon dispatches event 69 through sendFavourite
 * and tracks a collect_taste click. When the item is both favourited and marked as clicked,
 * showTastePopup shows a bubble hint by the icon 500 ms later and dismisses it 3000 ms after that.
 * Apart from getLayoutId and the constructor, methods first defer to Robust's PatchProxy.
 */
package com.elsazo.mxsa.modules.order.menu.delegate;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.base.widget.bubble.BubblePopup;
import com.elsazo.mxsa.modules.account.SingleClickListener;
import com.elsazo.mxsa.modules.order.menu.model.ProductHeaderItem;
import com.elsazo.mxsa.modules.track.EventTracker;
import com.elsazo.mxsa.modules.track.builder.ClickEventBuilder;
import com.elsazo.mxbase.safe.SafeRunnable;
import com.elsazo.mxbase.utils.DrawableUtils;

import java.util.Map;

@SuppressWarnings("all")
public class ProductHeaderDelegate extends AdapterDelegate {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean isForViewType(ItemInfo item, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 4204, new Class[]{ItemInfo.class, int.class}, boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return item.getDataItemType() == 80;
    }

    @Override
    public boolean isForPosition(ItemInfo item, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 4203, new Class[]{ItemInfo.class, int.class}, boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return item.getDataGroupType() == 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_product_header;
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final ItemInfo item, int position) {
        if (PatchProxy.proxy(new Object[]{holder, item, new Integer(position)}, this, changeQuickRedirect, false, 4205, new Class[]{BaseViewHolder.class, ItemInfo.class, int.class}, void.class).isSupported) {
            return;
        }
        final ProductHeaderViewHolder viewHolder = new ProductHeaderViewHolder(holder.itemView);
        // The cast assumes the type checks only admit ProductHeaderItem instances with these
        // codes.
        final ProductHeaderItem headerItem = (ProductHeaderItem) item;
        viewHolder.bind(headerItem);
        viewHolder.favouriteIcon.setOnClickListener(new SingleClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSingleClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4209, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // The icon's selected state, set in bind from isFavouriteTaste, decides the event:
                // selected sends 70, unselected sends 69. The icon is not toggled here, so it
                // changes only when the row is bound again with new item state.
                if (viewHolder.favouriteIcon.isSelected()) {
                    // Both events use position 0 and null params, whatever row the header
                    // occupies.
                    sendUnfavourite(ProductHeaderDelegate.this, 70, headerItem, 0, null);
                } else {
                    sendFavourite(ProductHeaderDelegate.this, 69, headerItem, 0, null);
                    // Tracking happens only on the favourite path, with a fixed zone and position
                    // 0.
                    EventTracker.trackEvent(holder.getContext(), new ClickEventBuilder("collect_taste").setZone("商品详情页").setPosition(0));
                }
            }
        });
        // The popup is shown on each bind where both flags are true, and isFirstTime is cleared at
        // that point.
        if (headerItem.isFavouriteTaste && headerItem.isClickFavourite) {
            showTastePopup(holder.itemView.getContext(), viewHolder.favouriteIcon, "口味已收藏，方便您下次点单");
            headerItem.isFirstTime = false;
        }
    }

    public void showTastePopup(final Context context, final View anchor, final String text) {
        if (PatchProxy.proxy(new Object[]{context, anchor, text}, this, changeQuickRedirect, false, 4206, new Class[]{Context.class, View.class, String.class}, void.class).isSupported) {
            return;
        }
        // A Handler created with no arguments binds to the calling thread's Looper, so this must
        // run on a thread that has one, such as the main thread during binding.
        new Handler().postDelayed(new SafeRunnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void execute() throws Exception {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4210, new Class[0], void.class).isSupported) {
                    return;
                }
                final BubblePopup bubblePopup = new BubblePopup(context);
                // The popup view is inflated with a null parent, so it gets no layout params from
                // a parent.
                View popupView = LayoutInflater.from(context).inflate(R.layout.layout_popup_view, null);
                TextView position = popupView.findViewById(R.id.content);
                position.setText(text);
                bubblePopup.setContentView(popupView);
                bubblePopup.showAt(anchor, 48, 430, -400);
                // Dismissal is posted on a second Handler, 3000 ms after the popup is shown.
                new Handler().postDelayed(bubblePopup::dismiss, 3000L);
            }
        }, 500L);
    }

    public static class ProductHeaderViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public ImageView favouriteIcon;
        public LinearLayout favouriteLayout;
        public TextView favouriteTipView;
        public TextView labelView;
        public TextView noDeliveryView;
        public TextView titleView;
        public View favouriteDivider;

        /**
         * Looks up the header's views by id. favouriteDivider is not cast because only its
         * visibility is changed.
         */
        public ProductHeaderViewHolder(View parent) {
            this.titleView = (TextView) parent.findViewById(R.id.product_title);
            this.labelView = (TextView) parent.findViewById(R.id.goods_label);
            this.favouriteLayout = (LinearLayout) parent.findViewById(R.id.favourite_layout);
            this.favouriteIcon = (ImageView) parent.findViewById(R.id.favourite);
            this.favouriteTipView = (TextView) parent.findViewById(R.id.favourite_tip);
            this.favouriteDivider = parent.findViewById(R.id.favourite_divider);
            this.noDeliveryView = (TextView) parent.findViewById(R.id.single_no_delivery);
        }

        public void bind(ProductHeaderItem item) {
            if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 4211, new Class[]{ProductHeaderItem.class}, void.class).isSupported) {
                return;
            }
            if (item == null) {
                return;
            }
            this.titleView.setText(item.productTitle);
            // The label is hidden when empty and made visible otherwise, so a reused row never
            // keeps a stale label.
            if (TextUtils.isEmpty(item.goodsLabel)) {
                this.labelView.setVisibility(View.GONE);
            } else {
                this.labelView.setVisibility(View.VISIBLE);
                this.labelView.setText(item.goodsLabel);
            }
            // When favourites are off, INVISIBLE keeps the favourite area's space in the layout,
            // and the divider is hidden with it. When favourites are on, the tip text switches
            // between the saved and the save-taste wording according to isFavouriteTaste.
            if (item.isShowFavourite) {
                this.favouriteLayout.setVisibility(View.VISIBLE);
                this.favouriteIcon.setSelected(item.isFavouriteTaste);
                this.favouriteTipView.setText(item.isFavouriteTaste ? "已收藏" : "收藏口味");
            } else {
                this.favouriteLayout.setVisibility(View.INVISIBLE);
                this.favouriteDivider.setVisibility(View.INVISIBLE);
            }
            // Only a non-null value of exactly 1 shows the badge, drawn as a 4dp rounded rectangle
            // in the given fill colour. A null value or any other number hides it.
            if (item.singleNotDelivery != null && item.singleNotDelivery.intValue() == 1) {
                this.noDeliveryView.setVisibility(View.VISIBLE);
                this.noDeliveryView.setBackground(DrawableUtils.roundRect(ScreenUtils.dpToPx(4), Color.parseColor("#F6F6F6")));
                return;
            }
            this.noDeliveryView.setVisibility(View.GONE);
        }
    }

    /**
     * sendUnfavourite and sendFavourite are identical forwards to dispatchEvent. Only the event
     * code passed by the click handler differs.
     */
    public static void sendUnfavourite(ProductHeaderDelegate receiver, int what, ItemInfo item, int position, Map params) {
        if (PatchProxy.proxy(new Object[]{receiver, new Integer(what), item, new Integer(position), params}, null, changeQuickRedirect, true, 4207, new Class[]{ProductHeaderDelegate.class, int.class, ItemInfo.class, int.class, Map.class}, void.class).isSupported) {
            return;
        }
        receiver.dispatchEvent(what, item, position, params);
    }

    public static void sendFavourite(ProductHeaderDelegate receiver, int what, ItemInfo item, int position, Map params) {
        if (PatchProxy.proxy(new Object[]{receiver, new Integer(what), item, new Integer(position), params}, null, changeQuickRedirect, true, 4208, new Class[]{ProductHeaderDelegate.class, int.class, ItemInfo.class, int.class, Map.class}, void.class).isSupported) {
            return;
        }
        receiver.dispatchEvent(what, item, position, params);
    }
}
