/*
 * Renders one selectable product card inside a combo group's horizontal list, for group type 2 and
 * item type 34, using layout item_combo_match_like_good. Each bind first reads the order type from
 * CacheService, defaulting to 1, into a static field; the holder then branches on that value. The
 * holder puts the card into one of four states: sold out, blocked by order type, blocked by a full
 * quota, or a normal stepper. The row click and the number view callbacks dispatch events 3, 4 and
 * 5, each with a params map whose "from" is "menu_item".
 */
package com.elsazo.mxsa.modules.order.menu.delegate;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.utils.ImageLoadConfig;
import com.elsazo.mxsa.base.utils.ImageLoader;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.base.utils.ToastUtils;
import com.elsazo.mxsa.base.service.common.CacheService;
import com.elsazo.mxsa.base.widget.GoodsNumberView;
import com.elsazo.mxsa.base.widget.RoundImageView;
import com.elsazo.mxsa.modules.common.PriceUtils;
import com.elsazo.mxsa.modules.order.menu.model.ComboDetailProduct;
import com.elsazo.service.ServiceLocator;

import java.util.HashMap;
import java.util.Map;

/**
 * 组合商品 - 配套商品
 */
public class ComboMatchGoodDelegate extends AdapterDelegate {
    public static final String MENU_ITEM_FROM = "menu_item";
    /**
     * Static, so one value is shared by every instance and holder; it stays 1 until the first bind
     * and is overwritten on every bind.
     */
    public static int orderType = 1;

    @Override
    public boolean isForViewType(ItemInfo item, int position) {
        return item.getDataItemType() == 34;
    }

    @Override
    public boolean isForPosition(ItemInfo item, int position) {
        return item.getDataGroupType() == 2;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo item, final int position) {
        // This has to run before viewHolder.bind, because bind reads getOrderType() to choose the
        // stepper state.
        orderType = ServiceLocator.get(CacheService.class).getCacheWithDefault("key_order_type", 1);
        final ComboDetailProduct product = (ComboDetailProduct) item;
        ComboMatchGoodHolder viewHolder = new ComboMatchGoodHolder(holder.itemView);
        viewHolder.bind(product);

        // The row click is attached only when the number view reports enabled. Otherwise any
        // listener attached by an earlier bind is cleared.
        if(viewHolder.numberView.getEnable()) {
            holder.itemView.setOnClickListener(view -> {
                dispatchEvent(3, product, position, buildParams());
            });
        } else {
            holder.itemView.setOnClickListener(null);
        }
        // The listener is set again on every bind so its callbacks capture this bind's product and
        // position.
        viewHolder.numberView.setNumberChangeListener(new GoodsNumberView.NumberChangeListener() {
            @Override
            public void onLimitReached(int newValue) {

            }

            @Override
            public void onIncrease(int newValue, int step) {
                // A full quota blocks only increases, with a toast and no event; decreases below
                // are never blocked.
                if(product.isEnough) {
                    ToastUtils.showSafely("超过最大可选数量");
                    return;
                }
                // A product that needs options sends event 3, the same event as a row click,
                // instead of the direct add event 4.
                if(product.getProduct().needChoose()) {
                    dispatchEvent(3, product, position, buildParams());
                } else {
                    dispatchEvent(4, product, position, buildParams());
                }
            }

            @Override
            public void onDecrease(int newValue, int step) {
                // Event 5 is sent for every decrease, whatever isEnough is.
                dispatchEvent(5, product, position, buildParams());
            }

            @Override
            public void onMinLimitReached(int newValue) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_combo_match_like_good;
    }

    /**
     * A new map is built for each event, so no two dispatches share one instance.
     */
    private Map<String, Object> buildParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("from", MENU_ITEM_FROM);
        return params;
    }

    public static int getOrderType() {
        return orderType;
    }

    public static class ComboMatchGoodHolder {
        public RoundImageView imageView;
        public TextView nameView;
        public TextView priceView;
        public TextView labelView;
        public GoodsNumberView numberView;

        public ComboMatchGoodHolder(View itemView) {
            imageView = itemView.findViewById(R.id.good_image);
            nameView = itemView.findViewById(R.id.good_name);
            priceView = itemView.findViewById(R.id.total_price);
            numberView = itemView.findViewById(R.id.good_number);
            labelView = itemView.findViewById(R.id.image_label);
        }

        public void bind(ComboDetailProduct model) {
            if (model == null || model.getProduct() == null){
                return;
            }

            imageView.setRadius(ScreenUtils.dpToPx(12));
            ImageLoader.loadImage(new ImageLoadConfig(imageView, model.getProduct().getProductResolutionPicture("menu")).toBuilder()
                    .withMargin(R.drawable.img_goods_default)
                    .withCornerRadius(R.drawable.img_goods_default)
                    .build());
            // 只在名称后附加第一个规格

            String attrStr = "";
            // The card name uses the same first-spec rule as ComboDetailGoodsDelegate, for example
            // "Tea(Large)", without the null-to-empty wrapping.
            if(model.getProduct().cups.size() > 0) {
                attrStr = "(" + model.getProduct().cups.get(0).specName + ")";
                nameView.setText(model.getProduct().getName() + attrStr);
            } else {
                nameView.setText(model.getProduct().getName());
            }

            nameView.setEllipsize(TextUtils.TruncateAt.END);
            // Only a positive raise price is shown, with a "+" prefix. Zero or a negative price
            // clears the text and uses INVISIBLE, not GONE, so the card layout keeps its space.
            if (model.getProduct().detailRaisePrice > 0) {
                priceView.setVisibility(View.VISIBLE);
                PriceUtils.setPriceWithPrefix(priceView, model.getProduct().detailRaisePrice, 6, "+");
            } else {
                priceView.setText("");
                priceView.setVisibility(View.INVISIBLE);
            }

            // The checks run in order and each returns early: sold out beats the order-type limit,
            // which beats the full quota. For a sold-out card the stepper is hidden entirely.
            if (model.getProduct().statusSoldOut()) {
                labelView.setVisibility(View.VISIBLE);
                numberView.setAddEnable(false);
                numberView.setVisibility(View.GONE);
                return;
            }else{
                labelView.setVisibility(View.GONE);
            }

            // For example, order type 1 with a take-out-only product, or type 2 with an
            // in-shop-only product, puts the stepper into its restricted state and hides the price
            // even when the raise price is positive.
            if ((getOrderType() == 1 && model.getProduct().isOnlyOrderTakeOut()) ||
                    (getOrderType() == 2 && model.getProduct().isOnlyOrderInShop())) {
                numberView.setState(getOrderType(), true, false);
                numberView.setVisibility(View.VISIBLE);
                priceView.setText("");
                priceView.setVisibility(View.INVISIBLE);
                return;
            }

            // A card that already has a quantity above 0 falls through to the normal state even
            // when the quota is full, so it can still be decreased.
            if (model.isEnough && model.productAmount == 0) {
                // 可选数量已经用完，且本身选择为0时此商品不可选
                numberView.setAddEnable(false);
                numberView.setUpdateNumber(false);
                numberView.setVisibility(View.VISIBLE);
                return;
            }

            // In the normal state adding is enabled and the stepper shows productAmount with a
            // step of 1.
            numberView.setState(getOrderType(), false, false);
            numberView.setAddEnable(true);
            numberView.setUpdateNumber(false);
            numberView.setNumberAndStep(model.productAmount,1);
            numberView.setVisibility(View.VISIBLE);

        }
    }
}
