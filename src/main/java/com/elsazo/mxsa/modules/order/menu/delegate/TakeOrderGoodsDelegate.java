/*
 * Binds product rows of a menu list through an adapter delegate that claims items whose data item
 * type is 2 and whose data group type is 2. On each bind, onBindViewHolder first refreshes the
 * static orderType from the cache, then wraps the row view in a new GoodsViewHolder, fills it
 * through bind, and installs click and number listeners that dispatch numbered events, each with a
 * fresh tracking map. bind reads orderType back through getOrderType, so the cache read must stay
 * ahead of the bind call. It picks visibility, texts, prices, colors and number-view state from
 * the presell flag, exchange info, extra info, virtual and sold-out status, and the order type.
 */
package com.elsazo.mxsa.modules.order.menu.delegate;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.elsazo.mxbase.utils.DrawableUtils;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.service.common.CacheService;
import com.elsazo.mxsa.base.utils.AppContext;
import com.elsazo.mxbase.utils.ColorUtils;
import com.elsazo.mxsa.base.utils.ImageLoadConfig;
import com.elsazo.mxsa.base.utils.ImageLoader;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.base.widget.GoodsNumberView;
import com.elsazo.mxsa.base.widget.RoundImageView;
import com.elsazo.mxsa.modules.common.PriceUtils;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.model.CornerTag;
import com.elsazo.mxsa.modules.order.menu.model.ProductItem;
import com.elsazo.service.ServiceLocator;
import com.nex3z.flowlayout.FlowLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Events go out through dispatchEvent with an item, its position and a tracking map; the event
 * numbers below are the only thing that tells the receiver which action happened.
 */
public class TakeOrderGoodsDelegate extends AdapterDelegate {
    /**
     * Static, so every delegate instance and every GoodsViewHolder see one value; it starts at 1
     * and is overwritten from the cache on each bind, and the code here only compares it with 1
     * and 2.
     */
    public static int orderType = 1;

    /**
     * A new map is built on every call, so no two dispatched events share one map; it holds the
     * single entry from=goods_item.
     */
    private Map<String, Object> createTrackParams() {
        Map<String, Object> area = new HashMap<>();
        area.put("from", "goods_item");
        return area;
    }

    /**
     * Matches on the item's data item type only; any value other than 2 leaves the row to another
     * delegate.
     */
    @Override
    public boolean isForViewType(ItemInfo item, int itemCount) {
        return item.getDataItemType() == 2;
    }

    /**
     * Matches on the data group type, independently of the item type checked above.
     */
    @Override
    public boolean isForPosition(ItemInfo item, int itemCount) {
        return item.getDataGroupType() == 2;
    }

    /**
     * GoodsViewHolder looks up its views by id in this layout, so ids renamed here or there leave
     * fields null.
     */
    @Override
    public int getLayoutId() {
        return R.layout.item_take_order_goods;
    }

    /**
     * A new GoodsViewHolder is created on every bind, so view lookups repeat each time, and each
     * setOnClickListener replaces the listener left on the same recycled view by an earlier bind.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo item, int position) {
        // Runs before bind so that getOrderType inside bind sees the current value; when the cache
        // has no entry the default 1 is used, and a stored value that is not an Integer throws
        // ClassCastException on the cast.
        orderType = (int) ServiceLocator.get(CacheService.class).getCacheWithDefault("key_order_type", 1);
        // Throws ClassCastException for any item that is not a ProductItem.
        ProductItem productItem = (ProductItem) item;
        GoodsViewHolder viewHolder = new GoodsViewHolder(holder.itemView);
        viewHolder.bind(productItem);
        // The reminder tap is routed through an overridable method rather than dispatched inline.
        viewHolder.sellReminderView.setOnClickListener(view -> onSellReminderClick(productItem, position, view));
        // Acts only while numberView reports itself enabled; the branches are tried in order, so a
        // combo product with at least one combo wins over the combo group, virtual and default
        // cases. Example: a virtual product with status 3, order type 1 and not take-out-only
        // dispatches event 86.
        viewHolder.productLayout.setOnClickListener(view -> {
            if (viewHolder.numberView.getEnable()) {
                // A combo product whose combo list is empty falls through to the later checks,
                // ending at event 3 unless it is a combo group or virtual.
                if (productItem.getProduct().isProductCombo() && productItem.getProduct().getCombos().size() > 0) {
                    dispatchEvent(31, productItem, position, createTrackParams());
                } else if (productItem.getProduct().isProductComboGroup()) {
                    dispatchEvent(52, productItem, position, createTrackParams());
                } else if (productItem.getProduct().isProductVirtual()) {
                    // && binds tighter than ||, so this skips virtual products whose flags
                    // conflict with the order type: in-shop-only under type 2 or take-out-only
                    // under type 1. Statuses other than 1 and 3 dispatch nothing.
                    if (!(orderType == 2 && productItem.getProduct().isOnlyOrderInShop()
                            || orderType == 1 && productItem.getProduct().isOnlyOrderTakeOut())) {
                        if (productItem.getProduct().getStatus() == 1) {
                            dispatchEvent(35, productItem, position, createTrackParams());
                        } else if (productItem.getProduct().getStatus() == 3) {
                            dispatchEvent(86, productItem, position, createTrackParams());
                        }
                    }
                } else {
                    dispatchEvent(3, productItem, position, createTrackParams());
                }
            }
        });
        // Dispatches event 86 without the enabled check, the same event a virtual product with
        // status 3 sends on a row tap.
        viewHolder.otherShopView.setOnClickListener(view -> {
            dispatchEvent(86, productItem, position, createTrackParams());
        });
        // The number and step passed to these callbacks are not read; only which callback fired
        // decides the event.
        viewHolder.numberView.setNumberChangeListener(new GoodsNumberView.NumberChangeListener() {
            @Override
            public void onIncrease(int number, int step) {
                // Same order as the row tap for combos and combo groups, but needChoose replaces
                // the virtual check: a product needing choices dispatches event 3 like a row tap,
                // any other product dispatches event 4.
                if (productItem.getProduct().isProductCombo() && productItem.getProduct().getCombos().size() > 0) {
                    // 加的时候产品详情页里有套餐，选套餐
                    dispatchEvent(31, productItem, position, createTrackParams());
                } else if (productItem.getProduct().isProductComboGroup()) {
                    dispatchEvent(52, productItem, position, createTrackParams());
                } else if (productItem.getProduct().needChoose()) {
                    dispatchEvent(3, productItem, position, createTrackParams());
                } else {
                    dispatchEvent(4, productItem, position, createTrackParams());
                }
            }

            @Override
            public void onDecrease(int number, int step) {
                // Every decrease dispatches event 5 whatever the new number is.
                dispatchEvent(5, productItem, position, createTrackParams());
            }

            // Reaching the upper or lower limit dispatches no event.
            @Override
            public void onLimitReached(int limit) {

            }

            @Override
            public void onMinLimitReached(int min) {

            }
        });
    }

    /**
     * Returns the value last written by onBindViewHolder or directly to the public field;
     * GoodsViewHolder.bind reads it several times per bind.
     */
    public static int getOrderType() {
        return orderType;
    }

    /**
     * Public and non-final, so a subclass can replace what the reminder tap does; the default
     * dispatches event 84.
     */
    public void onSellReminderClick(ProductItem item, int position, View view) {
        dispatchEvent(84, item, position, createTrackParams());
    }

    /**
     * Static nested class, so it holds no delegate reference and reads the order type only through
     * the static getter.
     */
    public static class GoodsViewHolder {
        public LinearLayout productLayout;
        public FrameLayout rootLayout;
        public RoundImageView imageView;
        public TextView imageLabel;
        public TextView titleView;
        public TextView cornerTagView;
        public TextView descView;
        public TextView priceView;
        public TextView originPriceView;
        public GoodsNumberView numberView;
        public TextView buyButton;
        public TextView goodsLabelView;
        public TextView noDeliveryView;
        public FlowLayout tagsLayout;
        public LinearLayout convertibleLayout;
        public ConstraintLayout tagLayout;
        public ConstraintLayout labelLayout;
        public LinearLayout priceLayout;
        public TextView salePriceTipView;
        public ImageView hotTagView;

        public TextView priceFromView;

        public LinearLayout preSellLayout;
        public LinearLayout soldOutLayout;

        public TextView sellReminderView;
        public LinearLayout allPriceLayout;

        public TextView otherShopView;

        /**
         * findViewById returns null for an id the inflated layout lacks, and bind then throws
         * NullPointerException on that field.
         */
        public GoodsViewHolder(View view) {
            productLayout = view.findViewById(R.id.product_layout);
            rootLayout = view.findViewById(R.id.root_layout);
            imageView = view.findViewById(R.id.image);
            imageLabel = view.findViewById(R.id.image_label);
            titleView = view.findViewById(R.id.title);
            cornerTagView = view.findViewById(R.id.corner_tag);
            descView = view.findViewById(R.id.desc);
            priceView = view.findViewById(R.id.price);
            priceFromView = view.findViewById(R.id.price_from);
            originPriceView = view.findViewById(R.id.origin_price);
            numberView = view.findViewById(R.id.number);
            buyButton = view.findViewById(R.id.buy_coupon_group);
            goodsLabelView = view.findViewById(R.id.goods_label);
            noDeliveryView = view.findViewById(R.id.single_no_delivery);
            tagsLayout = view.findViewById(R.id.tags);
            convertibleLayout = view.findViewById(R.id.ll_convertibility_only);
            tagLayout = view.findViewById(R.id.tag_layout);
            labelLayout = view.findViewById(R.id.label_layout);
            priceLayout = view.findViewById(R.id.price_layout);
            salePriceTipView = view.findViewById(R.id.sale_price_tip);
            hotTagView = view.findViewById(R.id.hot_tag);
            allPriceLayout = view.findViewById(R.id.all_price_layout);

            // 预售商品
            preSellLayout = view.findViewById(R.id.pre_sell_product);
            sellReminderView = view.findViewById(R.id.sell_reminder);

            // 售罄商品
            soldOutLayout = view.findViewById(R.id.sold_out_product);
            otherShopView = view.findViewById(R.id.other_shop);
        }

        /**
         * A null item or product leaves every view as the previous bind of this recycled row set
         * it.
         */
        public void bind(ProductItem item) {
            if (item != null && item.getProduct() != null) {
                numberView.setUpdateNumber(false);

                // The 5 dp radius is converted to pixels for the current screen density before
                // loading.
                imageView.setRadius(ScreenUtils.dpToPx(5));
                // Loads the product's menu picture center-cropped into the rounded image view.
                ImageLoadConfig config = new ImageLoadConfig(
                        imageView,
                        item.getProduct().getProductResolutionPicture("menu"))
                        .toBuilder().withCenterCrop(true)
                        .withCornerRadius(R.drawable.img_goods_default)
                        .withMargin(R.drawable.img_goods_default)
                        .build();
                ImageLoader.loadImage(config);
                // The image label shows only for sold-out products and is hidden otherwise, so
                // recycled rows are reset.
                if (item.getProduct().statusSoldOut()) {
                    imageLabel.setVisibility(View.VISIBLE);
                } else {
                    imageLabel.setVisibility(View.GONE);
                }
                //热销排行
                if (item.getHotIndex() > 0) {
                    hotTagView.setVisibility(View.VISIBLE);
                    switch (item.getHotIndex()) {
                        case 1:
                            hotTagView.setImageResource(R.drawable.icon_menu_hot_product_no1);
                            break;
                        case 2:
                            hotTagView.setImageResource(R.drawable.icon_menu_hot_product_no2);
                            break;
                        case 3:
                            hotTagView.setImageResource(R.drawable.icon_menu_hot_product_no3);
                            break;
                        case 4:
                            hotTagView.setImageResource(R.drawable.icon_menu_hot_product_no4);
                            break;
                        case 5:
                            hotTagView.setImageResource(R.drawable.icon_menu_hot_product_no5);
                            break;
                    }
                } else {
                    hotTagView.setVisibility(View.GONE);
                }
                // A null name shows as empty text rather than failing.
                titleView.setText(StringUtils.nullToEmpty(item.getProduct().getName()));
                // A null name counts as empty here, as in the title above. Titles longer than 8
                // characters hide the corner tag
                // and may use 2 lines. Short titles with a tag get 1 line, so the tag fits beside
                // them.
                if (StringUtils.nullToEmpty(item.getProduct().getName()).length() > 8) {
                    cornerTagView.setVisibility(View.GONE);
                    titleView.setMaxLines(2);
                } else {
                    // A missing corner tag or empty tag content hides the tag and lets the title
                    // use 2 lines, like a long title.
                    if (item.getProduct().cornerTag == null || TextUtils.isEmpty(item.getProduct().cornerTag.content)) {
                        cornerTagView.setVisibility(View.GONE);
                        titleView.setMaxLines(2);
                    } else {
                        // Color.parseColor throws IllegalArgumentException for a color string it
                        // cannot read, so bgColor and fontColor must be valid color strings when
                        // present.
                        cornerTagView.setVisibility(View.VISIBLE);
                        // The tag background is cast to GradientDrawable and tinted in place.
                        // fontColor is applied only when the corner tag provides one.
                        if (!TextUtils.isEmpty(item.getProduct().cornerTag.bgColor)){
                            ((GradientDrawable) cornerTagView.getBackground().mutate()).setColor(Color.parseColor(item.getProduct().cornerTag.bgColor));
                        }
                        cornerTagView.setText(item.getProduct().cornerTag.content);
                        if (!TextUtils.isEmpty(item.getProduct().cornerTag.fontColor)) {
                            cornerTagView.setTextColor(Color.parseColor(item.getProduct().cornerTag.fontColor));
                        }
                        titleView.setMaxLines(1);
                    }
                }
                // Rebuilds the flow layout's children on every bind; a null or empty list only
                // hides it, leaving old children in place.
                if (item.getProduct().productTags != null && item.getProduct().productTags.size() > 0) {
                    addCornerTags(item.getProduct().productTags, tagsLayout);
                    tagsLayout.setVisibility(View.VISIBLE);
                } else {
                    tagsLayout.setVisibility(View.GONE);
                }
                // Shown only for a non-empty remark; the null guard inside setText repeats the
                // emptiness check above.
                if (!TextUtils.isEmpty(item.getProduct().getRemark())) {
                    descView.setVisibility(View.VISIBLE);
                    descView.setText(StringUtils.nullToEmpty(item.getProduct().getRemark()));
                } else {
                    descView.setVisibility(View.GONE);
                }
                // Resets the price area, presell view, add button and sold-out view before
                // branching, so a recycled row does not keep the presell or sold-out state of an
                // earlier product.
                allPriceLayout.setVisibility(View.VISIBLE);
                preSellLayout.setVisibility(View.GONE);
                numberView.setAddEnable(true);
                soldOutLayout.setVisibility(View.GONE);
                // Presell takes precedence over exchange info: the whole price area is hidden,
                // adding is disabled and the label and no-delivery views are hidden.
                if (item.getProduct().presellFlag == 1) {
                    //预售商品
                    preSellLayout.setVisibility(View.VISIBLE);
                    allPriceLayout.setVisibility(View.GONE);
                    goodsLabelView.setVisibility(View.GONE);
                    numberView.setAddEnable(false);
                    noDeliveryView.setVisibility(View.GONE);
                } else if (item.getExchangeInfo() != null) {
                    //券兑换商品
                    convertibleLayout.setVisibility(View.VISIBLE);
                    // An exchange item swaps the price layout for the convertible layout; the
                    // number view keeps the state set in the reset above.
                    priceLayout.setVisibility(View.GONE);
                    goodsLabelView.setVisibility(View.GONE);
                    noDeliveryView.setVisibility(View.GONE);
                } else {
                    // Normal priced product: the convertible layout from an earlier exchange row
                    // is hidden again.
                    priceLayout.setVisibility(View.VISIBLE);
                    convertibleLayout.setVisibility(View.GONE);
                    // The price-from text shows only when the product reports more than one price.
                    if (item.getProduct().showMorePrice()) {
                        priceFromView.setVisibility(View.VISIBLE);
                    } else {
                        priceFromView.setVisibility(View.GONE);
                    }
                    // The label shows only when it is non-empty and there is no extra info; an
                    // extra-info item hides it again below.
                    if (TextUtils.isEmpty(item.getProduct().getLabel()) || item.getExtraInfo() != null) {
                        goodsLabelView.setVisibility(View.GONE);
                    } else {
                        goodsLabelView.setVisibility(View.VISIBLE);
                        goodsLabelView.setText(item.getProduct().getLabel());// 标签
                    }
                    //商品的价格
                    double price = item.getProduct().productPrice;
                    // Extra info replaces the displayed price with its estimated price and shows
                    // the tip. Example: productPrice 20 and estimatedPrice 15 display 15, and the
                    // origin price is then compared with 15.
                    if (item.getExtraInfo() != null) {
                        salePriceTipView.setVisibility(View.VISIBLE);
                        price = item.getExtraInfo().estimatedPrice;
                        goodsLabelView.setVisibility(View.GONE);
                    } else {
                        salePriceTipView.setVisibility(View.GONE);
                    }
                    // Formats the chosen price, list price or estimated price, into priceView.
                    PriceUtils.setPriceSmallCents(priceView, price, 4);
                    // The null check comes first because comparing a null Integer with 1 would
                    // unbox it and throw NullPointerException; null hides the view like any value
                    // other than 1.
                    if (item.getProduct().singleNotDelivery != null && item.getProduct().singleNotDelivery == 1) { // 商品是否可配送
                        noDeliveryView.setVisibility(View.VISIBLE);
                        noDeliveryView.setBackground(
                                DrawableUtils.roundRect(ScreenUtils.dpToPx(4),
                                        Color.parseColor("#F6F6F6")));
                    } else {
                        noDeliveryView.setVisibility(View.GONE);
                    }
                    // Exact double comparison against the displayed price. Example: origin 25 and
                    // price 20 show a struck-through 25; origin 20 and price 20 hide it.
                    if (item.getProduct().originPrice != price) {
                        originPriceView.setVisibility(View.VISIBLE);
                        PriceUtils.setPriceWithStrike(originPriceView, item.getProduct().originPrice, true);
                    } else {
                        originPriceView.setVisibility(View.GONE);
                    }
                    // Virtual products use the buy button in place of the number view, with adding
                    // disabled until the sold-out check below.
                    if (item.getProduct().isProductVirtual()) { //代金券
                        buyButton.setVisibility(View.VISIBLE);
                        numberView.setVisibility(View.GONE);
                        numberView.setAddEnable(false);
                        // A sold-out virtual product shows the sold-out view and no buy button;
                        // otherwise adding is re-enabled and the red buy style applied.
                        if (item.getProduct().statusSoldOut()) { //售罄代金券
                            buyButton.setVisibility(View.GONE);
                            soldOutLayout.setVisibility(View.VISIBLE);
                        } else {
                            numberView.setAddEnable(true);
                            buyButton.setVisibility(View.VISIBLE);
                            soldOutLayout.setVisibility(View.GONE);
                            buyButton.setText("立即购买");
                            buyButton.setTextColor(ColorUtils.getColor2(R.color.white));
                            buyButton.setBackgroundResource(R.drawable.bg_corner_solid_e60012_11dp);
                        }
                    } else { //普通商品
                        // Normal products show the number view and hide the buy button, which
                        // stays hidden in every branch below.
                        numberView.setVisibility(View.VISIBLE);
                        buyButton.setVisibility(View.GONE);
                        // Same conflict test as the row tap uses for virtual products; the second
                        // setState argument is true exactly when the product cannot be ordered
                        // under the current order type.
                        if (TakeOrderGoodsDelegate.getOrderType() == 1 && item.getProduct().isOnlyOrderTakeOut()
                                || TakeOrderGoodsDelegate.getOrderType() == 2 && item.getProduct().isOnlyOrderInShop()) {
                            numberView.setState(TakeOrderGoodsDelegate.getOrderType(), true, false);
                        } else {
                            numberView.setState(TakeOrderGoodsDelegate.getOrderType(), false, false);
                        }
                        // Sold out hides the number view entirely, so the count set below is
                        // skipped.
                        if (item.getProduct().statusSoldOut()) {
                            numberView.setVisibility(View.GONE);
                            soldOutLayout.setVisibility(View.VISIBLE);
                        } else {
                            numberView.setAddEnable(true);
                            soldOutLayout.setVisibility(View.GONE);
                            // Shows the item's chosen count with a step of 1.
                            numberView.setNumberAndStep(item.getChooseNumber(), 1);
                            // Order type 2 with an in-shop-only product, or type 1 with a
                            // take-out-only one, gets the gray white-background button style; any
                            // other case gets the red buy style.
                            if (getOrderType() == 2
                                    && item.getProduct().isOnlyOrderInShop()) {
                                buyButton.setText("不支持外送");
                                numberView.setVisibility(View.VISIBLE);
                                buyButton.setTextColor(ColorUtils.getColor2(R.color.grey_AAAAAA));
                                buyButton.setBackgroundResource(R.drawable.bg_corner_solid_ffffff_6dp);
                            } else if (getOrderType() == 1
                                    && item.getProduct().isOnlyOrderTakeOut()) {
                                buyButton.setText("不支持自提");
                                numberView.setVisibility(View.VISIBLE);
                                buyButton.setTextColor(ColorUtils.getColor2(R.color.grey_AAAAAA));
                                buyButton.setBackgroundResource(R.drawable.bg_corner_solid_ffffff_6dp);
                            } else {
                                buyButton.setText("立即购买");
                                buyButton.setTextColor(ColorUtils.getColor2(R.color.white));
                                buyButton.setBackgroundResource(R.drawable.bg_corner_solid_e60012_11dp);
                            }
                        }
                    }
                    // Black price and gray price-from text only when there is neither a label nor
                    // extra info; either one turns both red, matching the cases where a discounted
                    // or estimated price is shown.
                    if (TextUtils.isEmpty(item.getProduct().getLabel()) && item.getExtraInfo() == null) {
                        priceView.setTextColor(priceView.getContext().getResources().getColor(R.color.black_333333));
                        priceFromView.setTextColor(priceView.getContext().getResources().getColor(R.color.grey_AAAAAA));
                    } else {
                        priceView.setTextColor(priceView.getContext().getResources().getColor(R.color.red_e60012));
                        priceFromView.setTextColor(priceView.getContext().getResources().getColor(R.color.red_e60012));
                    }
                    // Cast to ConstraintLayout.LayoutParams, so the no-delivery view's parent must
                    // be a ConstraintLayout or this throws ClassCastException.
                    ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams) noDeliveryView.getLayoutParams();
                    // The 4 dp start margin applies only when the label and the no-delivery view
                    // are both visible side by side; otherwise the margin is cleared.
                    if (goodsLabelView.getVisibility() == View.VISIBLE && noDeliveryView.getVisibility() == View.VISIBLE) {
                        params.setMarginStart(ScreenUtils.dpToPx(4));
                    } else {
                        params.setMarginStart(0);
                    }
                    // Setting the params again makes the changed margin take effect.
                    noDeliveryView.setLayoutParams(params);
                }

                // Runs once per bind, before the next draw: the title's line count is only known
                // after layout, so the tag and label min heights are set here; the new heights
                // apply from the next layout. The listener removes itself so it does not fire on
                // later draws (a row detached meanwhile can't remove it: the frame is let through,
                // or the window would never draw again). Each bind adds a fresh listener.
                titleView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Example: a 10-character title wrapping to 2 lines gets 16 dp and 10 dp
                        // minimum heights; one line gets the taller 32 dp and 12 dp.
                        if (titleView.getLineCount() == 2) {
                            tagLayout.setMinHeight(ScreenUtils.dpToPx(16));
                            labelLayout.setMinHeight(ScreenUtils.dpToPx(10));
                        } else {
                            tagLayout.setMinHeight(ScreenUtils.dpToPx(32));
                            labelLayout.setMinHeight(ScreenUtils.dpToPx(12));
                        }
                        titleView.getViewTreeObserver().removeOnPreDrawListener(this);
                        return true;
                    }
                });
            }
        }

        /**
         * Clears old children first so tags never pile up across binds, then adds one view per tag
         * with a 4 dp right margin; gravity and text are set again after creation, this time with
         * the raw content.
         */
        private void addCornerTags(List<CornerTag> data, FlowLayout layout) {
            layout.removeAllViews();
            for (CornerTag cornerTag : data) {
                TextView textView = createCornerTagView(cornerTag);
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.rightMargin = ScreenUtils.dpToPx(4);
                textView.setGravity(Gravity.CENTER);
                textView.setText(cornerTag.content);
                layout.addView(textView, params);
            }
        }

        /**
         * mutate gives this view its own copy of the background drawable, so tinting one tag does
         * not recolor others sharing the same resource; the cast requires that background to be a
         * GradientDrawable.
         */
        private TextView createCornerTagView(CornerTag cornerTag) {
            // Built with the application context from AppContext, not the row's own context.
            TextView textView = new TextView(AppContext.context);
            textView.setBackgroundResource(R.drawable.bg_marking_text_icon);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(ScreenUtils.dpToPx(4), ScreenUtils.dpToPx(1), ScreenUtils.dpToPx(4), ScreenUtils.dpToPx(1));
            // Empty colors fall back to fixed background and text colors, while a non-empty but
            // unreadable color string throws IllegalArgumentException from Color.parseColor.
            if (!TextUtils.isEmpty(cornerTag.bgColor)) {
                ((GradientDrawable) textView.getBackground().mutate()).setColor(Color.parseColor(cornerTag.bgColor));
            } else {
                ((GradientDrawable) textView.getBackground().mutate()).setColor(Color.parseColor("#FFF7E8"));
            }
            if (!TextUtils.isEmpty(cornerTag.fontColor)) {
                textView.setTextColor(Color.parseColor(cornerTag.fontColor));
            } else {
                textView.setTextColor(Color.parseColor("#FF9F00"));
            }
            textView.setText(StringUtils.nullToEmpty(cornerTag.content));
            return textView;
        }
    }

}
