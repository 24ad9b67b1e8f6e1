/*
 * Renders one product row of the cart list and turns taps on its quantity stepper into adapter
 * events. The adapter matches it to items of group type 2 and item type 4. onBindViewHolder builds
 * a CartProductViewHolder over the row, fills it from the CartProductItem, and installs a new
 * GoodsNumberView listener on each bind. On an increase, if the top activity is a ChooseListener
 * that already has a cart item, the stepper is only redrawn; otherwise event 4 is sent through
 * reportReduce. A decrease sends event 5 through reportAdd. Both events carry the map from
 * buildParams, which marks the source as cart_item. Apart from getLayoutId and the constructor,
 * methods first defer to Robust's PatchProxy.
 */
package com.elsazo.mxsa.modules.order.menu.delegate;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.activity.ActivityStack;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.utils.ImageLoadConfig;
import com.elsazo.mxsa.base.utils.ImageLoader;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.base.widget.GoodsNumberView;
import com.elsazo.mxsa.base.widget.RoundImageView;
import com.elsazo.mxsa.modules.common.PriceUtils;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.order.menu.choose.ChooseListener;
import com.elsazo.mxsa.modules.order.menu.model.CartProductItem;
import com.elsazo.mxsa.modules.order.pay.resp.OrderDetailResp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("all")
public class CartProductDelegate extends AdapterDelegate {

    /**
     * Value that buildParams stores under the "from" key, so both events this row dispatches carry
     * it.
     */
    public static final String CART_ITEM_SOURCE = "cart_item";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean isForViewType(ItemInfo item, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 4025, new Class[]{ItemInfo.class, int.class}, boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return item.getDataItemType() == 4;
    }

    @Override
    public boolean isForPosition(ItemInfo item, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 4024, new Class[]{ItemInfo.class, int.class}, boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return item.getDataGroupType() == 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_cart_goods;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo item, int position) {
        if (PatchProxy.proxy(new Object[]{holder, item, new Integer(position)}, this, changeQuickRedirect, false, 4026, new Class[]{BaseViewHolder.class, ItemInfo.class, int.class}, void.class).isSupported) {
            return;
        }
        // The holder and the listener are recreated on each bind. The listener captures this
        // holder, the bound item and the position, so it always reports the row it was installed
        // for.
        final CartProductViewHolder viewHolder = new CartProductViewHolder(holder.itemView);
        viewHolder.bind((CartProductItem) item);
        viewHolder.numberView.setNumberChangeListener(new GoodsNumberView.NumberChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onIncrease(int number, int step) {
                if (PatchProxy.proxy(new Object[]{new Integer(number), new Integer(step)}, this, changeQuickRedirect, false, 4033, new Class[]{int.class, int.class}, void.class).isSupported) {
                    return;
                }
                // The branch depends on whichever activity ActivityStack reports on top when the
                // tap happens, not on the activity that built the list.
                Activity top = ActivityStack.instance.getTopActivity();
                if (top instanceof ChooseListener) {
                    ChooseListener chooseListener = (ChooseListener) top;
                    // When the ChooseListener already has a cart item, the tap only sets the
                    // stepper to the new number with step 1 and sends no event.
                    if (chooseListener.hasCartItem()) {
                        viewHolder.numberView.setNumberAndStep(number, 1);
                    } else {
                        // Without a cart item, event 4 is dispatched with a fresh tracking map.
                        reportReduce(CartProductDelegate.this, 4, item, position, getTrackParams(CartProductDelegate.this));
                    }
                } else {
                    // The same event 4 is sent when the top activity is not a ChooseListener at
                    // all.
                    reportReduce(CartProductDelegate.this, 4, item, position, getTrackParams(CartProductDelegate.this));
                }
            }

            @Override
            public void onDecrease(int number, int step) {
                if (PatchProxy.proxy(new Object[]{new Integer(number), new Integer(step)}, this, changeQuickRedirect, false, 4032, new Class[]{int.class, int.class}, void.class).isSupported) {
                    return;
                }
                // A decrease dispatches event 5 without checking the top activity.
                reportAdd(CartProductDelegate.this, 5, item, position, getTrackParams(CartProductDelegate.this));
            }

            // Reaching either the upper or the lower limit is ignored and sends no event.
            @Override
            public void onLimitReached(int number) {
            }

            @Override
            public void onMinLimitReached(int number) {
            }
        });
    }

    private Map<String, Object> buildParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4027, new Class[0], Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        // A new map is built on each call, so a handler that changes it does not affect later
        // events.
        Map<String, Object> params = new HashMap<>();
        params.put("from", CART_ITEM_SOURCE);
        return params;
    }

    /**
     * reportAdd and reportReduce both forward directly to dispatchEvent. The event code passed in
     * decides what handlers see, not which method was called.
     */
    public static void reportAdd(CartProductDelegate receiver, int what, ItemInfo item, int position, Map params) {
        if (PatchProxy.proxy(new Object[]{receiver, new Integer(what), item, new Integer(position), params}, null, changeQuickRedirect, true, 4030, new Class[]{CartProductDelegate.class, int.class, ItemInfo.class, int.class, Map.class}, void.class).isSupported) {
            return;
        }
        receiver.dispatchEvent(what, item, position, params);
    }

    public static void reportReduce(CartProductDelegate receiver, int what, ItemInfo item, int position, Map params) {
        if (PatchProxy.proxy(new Object[]{receiver, new Integer(what), item, new Integer(position), params}, null, changeQuickRedirect, true, 4031, new Class[]{CartProductDelegate.class, int.class, ItemInfo.class, int.class, Map.class}, void.class).isSupported) {
            return;
        }
        receiver.dispatchEvent(what, item, position, params);
    }

    /**
     * Builds the multi-line summary for a combo product: one line per component, in list order,
     * with its amount after an x. Example: "Cola" with attribute "" and amount 2, then "Burger"
     * with attribute "Large" and amount 1, give "Cola x2\nBurger（Large）x1". A null list throws
     * NullPointerException in the loop.
     */
    public static String formatProducts(List<OrderDetailResp.OrderProductBean> products) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{products}, null, changeQuickRedirect, true, 4028, new Class[]{List.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder builder = new StringBuilder();
        for (OrderDetailResp.OrderProductBean product : products) {
            if (TextUtils.isEmpty(product.getAttributeStr())) {
                builder.append(product.productName);
                builder.append(product.getAttributeStr());
                builder.append(" x");
                builder.append(product.productAmount);
                builder.append("\n");
            } else {
                builder.append(product.productName);
                builder.append("（");
                builder.append(product.getAttributeStr());
                builder.append("）");
                builder.append("x");
                builder.append(product.productAmount);
                builder.append("\n");
            }
        }
        // An empty list leaves nothing to show
        if (builder.length() == 0) {
            return "";
        }
        // Drop the trailing line break
        return builder.substring(0, builder.toString().length() - 1);
    }

    public static class CartProductViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public GoodsNumberView numberView;
        public TextView originPriceView;
        public TextView priceView;
        public TextView titleView;
        public RoundImageView imageView;
        public TextView attributeView;

        /**
         * Looks up each row view by id. The image corners are rounded to 6dp once, when the holder
         * is constructed.
         */
        public CartProductViewHolder(View parent) {
            this.titleView = (TextView) parent.findViewById(R.id.title);
            this.attributeView = (TextView) parent.findViewById(R.id.attribute);
            this.priceView = (TextView) parent.findViewById(R.id.price);
            this.originPriceView = (TextView) parent.findViewById(R.id.origin_price);
            this.numberView = (GoodsNumberView) parent.findViewById(R.id.goods_number);
            this.imageView = (RoundImageView) parent.findViewById(R.id.image);
            this.imageView.setRadius(ScreenUtils.dpToPx(6));
        }

        public void bind(CartProductItem cartItem) {
            if (PatchProxy.proxy(new Object[]{cartItem}, this, changeQuickRedirect, false, 4034, new Class[]{CartProductItem.class}, void.class).isSupported) {
                return;
            }
            // A row with no item or no product is left untouched, so a reused view keeps whatever
            // it showed before.
            if (cartItem == null || cartItem.getProduct() == null) {
                return;
            }
            titleView.setText(StringUtils.nullToEmpty(cartItem.getProduct().productName));
            // Combo and combo-group products show their component products in place of the
            // product's own attribute string.
            if (cartItem.getProduct().isProductCombo() || cartItem.getProduct().isProductComboGroup()) {
                attributeView.setText(formatProducts(cartItem.getProduct().comboProductDetail));
            } else {
                attributeView.setText(cartItem.getProduct().getAttributeStr());
            }
            PriceUtils.setPriceSmallCents(priceView, cartItem.getProduct().price, 8);
            // The struck-through original price appears only when it differs from the selling
            // price. Equal prices hide it, so a reused row does not keep an old value.
            if (cartItem.getProduct().price != cartItem.getProduct().originPrice) {
                originPriceView.setVisibility(View.VISIBLE);
                PriceUtils.setPriceWithStrike(originPriceView, cartItem.getProduct().originPrice, true);
            } else {
                originPriceView.setVisibility(View.GONE);
            }
            // Step 1 here is the same step the increase handler uses when it only redraws the
            // stepper.
            numberView.setNumberAndStep(cartItem.getProduct().productAmount, 1);
            ImageLoader.loadImage(new ImageLoadConfig(imageView, cartItem.getProduct().productLogo));
        }
    }

    /**
     * Static accessor that the anonymous listener uses to reach the private buildParams through
     * the delegate instance.
     */
    public static Map getTrackParams(CartProductDelegate receiver) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{receiver}, null, changeQuickRedirect, true, 4029, new Class[]{CartProductDelegate.class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        return receiver.buildParams();
    }
}
