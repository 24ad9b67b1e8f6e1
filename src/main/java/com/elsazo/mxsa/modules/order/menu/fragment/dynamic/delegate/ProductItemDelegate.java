/*
 * Renders product cards in the dynamic menu grid and turns taps on them into adapter events. The
 * adapter uses this delegate for items whose data group type and data item type are both 2. Each
 * bind wraps the recycled item view in a new ProductViewHolder. That holder fills the image, name,
 * description, availability, price block and tags, and runs updateExchangeFlags first because
 * later steps read its flags. onBindViewHolder then chooses click handlers from sold-out, pre-sale
 * and product-kind checks, and sends numbered events through dispatchEvent with the map from
 * getTrackParams.
 */
package com.elsazo.mxsa.modules.order.menu.fragment.dynamic.delegate;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxbase.utils.ColorUtils;
import com.elsazo.mxbase.utils.DrawableUtils;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.service.common.CacheService;
import com.elsazo.mxsa.base.utils.AppContext;
import com.elsazo.mxsa.base.utils.ImageLoadConfig;
import com.elsazo.mxsa.base.utils.ImageLoader;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.base.widget.RoundImageView;
import com.elsazo.mxsa.modules.common.PriceUtils;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.model.CornerTag;
import com.elsazo.mxsa.modules.order.menu.fragment.often.model.FavoriteTasteItem;
import com.elsazo.mxsa.modules.order.menu.model.ProductItem;
import com.elsazo.mxsa.modules.track.EventTracker;
import com.elsazo.mxsa.modules.track.builder.ClickEventBuilder;
import com.elsazo.service.ServiceLocator;
import com.nex3z.flowlayout.FlowLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductItemDelegate extends AdapterDelegate {

    /**
     * Half of the screen width left after subtracting 32dp. On a 1080px-wide screen at 3x density,
     * 32dp is 96px, so each card is (1080 - 96) / 2 = 492px.
     */
    public static ChangeQuickRedirect changeQuickRedirect;public static final int itemWidth = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(32)) / 2;

    @Override
    public boolean isForPosition(ItemInfo item, int itemCount) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{item, new Integer(itemCount)}, this, changeQuickRedirect, false, 4263, new Class[]{ItemInfo.class, Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // Matches on the data group type, while isForViewType below matches on the data item type;
        // both use the value 2.
        return item.getDataGroupType() == 2;
    }

    @Override
    public boolean isForViewType(ItemInfo item, int itemCount) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{item, new Integer(itemCount)}, this, changeQuickRedirect, false, 4264, new Class[]{ItemInfo.class, Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        return item.getDataItemType() == 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_dynamic_product_item;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final ItemInfo item, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, item, new Integer(position)}, this, changeQuickRedirect, false, 4265, new Class[]{BaseViewHolder.class, ItemInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A new holder is built on every bind, so its flags start false and every view lookup is
        // repeated. The views themselves are recycled and keep state from earlier binds, which is
        // why bind sets visibility in each branch.
        ProductViewHolder viewHolder = new ProductViewHolder(holder.itemView);
        // A FavoriteTasteItem wraps its ProductItem; any other item handled here must itself be a
        // ProductItem for the cast to succeed.
        final ProductItem productItem = item instanceof FavoriteTasteItem ? ((FavoriteTasteItem) item).getProductItem() : (ProductItem) item;
        viewHolder.bind(productItem);
        // The 6dp rounded white background matches the 6dp corner radii given to the product image
        // in bind.
        viewHolder.itemView.setBackground(DrawableUtils.roundRect(ScreenUtils.dpToPx(6), ColorUtils.getColor2(R.color.white)));
        // Sold-out cards get no card listener. The other-shop link below is still wired, and
        // updateOrderAvailability shows it for non-virtual sold-out products.
        if (productItem.getProduct().statusSoldOut()) {
            viewHolder.itemView.setOnClickListener(null);
        } else if (productItem.getProduct().presellFlag == 1) { //预售样式
            // Pre-sale products react only to taps on the pre-sale area. The whole-card listener
            // from an earlier bind is cleared here.
            viewHolder.itemView.setOnClickListener(null);
            viewHolder.preSellLayout.setOnClickListener(v -> {
                if (PatchProxy.proxy(new Object[]{productItem, new Integer(position), v}, this, changeQuickRedirect, false, 4269, new Class[]{ProductItem.class, Integer.TYPE, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Sends event 84 for the pre-sale area, with the same tracking map as other
                // clicks.
                dispatchEvent(84, productItem, position, getTrackParams());
            });
        } else {
            viewHolder.itemView.setOnClickListener(v -> {
                if (PatchProxy.proxy(new Object[]{item, holder, productItem, new Integer(position), v}, this, changeQuickRedirect, false, 4268, new Class[]{ItemInfo.class, BaseViewHolder.class, ProductItem.class, Integer.TYPE, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only item types 97 and 93 record a click-tracking event before dispatch; type 2
                // items record none.
                if (item.getDataItemType() == 97) {
                    EventTracker.trackEvent(holder.getContext(), new ClickEventBuilder("menu_page_click")
                            .setContent("猜你喜欢点击")
                            .putExtra("current_page_title", "餐单页")
                            .putExtra("element_area", "我的常点")
                            .putExtra("element_name", "可能喜欢")
                    );
                } else if (item.getDataItemType() == 93) {
                    EventTracker.trackEvent(holder.getContext(), new ClickEventBuilder("menu_page_click")
                            .setContent("收藏口味点击")
                            .putExtra("current_page_title", "餐单页")
                            .putExtra("element_area", "我的常点")
                            .putExtra("element_name", "收藏口味")
                    );
                }
                // The event is chosen by product kind, checked in this order: a combo with at
                // least one combo entry sends 31, a combo group sends 52, a virtual product sends
                // 35 only when its status is 1 (otherwise the tap does nothing), and anything else
                // sends 3. A combo with an empty combo list falls through to the later checks.
                if (productItem.getProduct().isProductCombo() && productItem.getProduct().getCombos().size() > 0) {
                    dispatchEvent(31, productItem, position, getTrackParams());
                } else if (productItem.getProduct().isProductComboGroup()) {
                    dispatchEvent(52, productItem, position, getTrackParams());
                } else if (productItem.getProduct().isProductVirtual()) {
                    if (productItem.getProduct().getStatus() == 1) {
                        dispatchEvent(35, productItem, position, getTrackParams());
                    }
                } else {
                    dispatchEvent(3, productItem, position, getTrackParams());
                }
            });
        }
        // 其它门店
        viewHolder.otherShopText.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{productItem, new Integer(position), v}, this, changeQuickRedirect, false, 4267, new Class[]{ProductItem.class, Integer.TYPE, View.class}, Void.TYPE).isSupported) {
                return;
            }
            // The other-shop link sends event 86 whatever the sale state; its visibility is set in
            // updateOrderAvailability.
            dispatchEvent(86, productItem, position, getTrackParams());
        });
        // Only adapter positions 0 and 1 get an 8dp top margin. Other positions are reset to 0,
        // because a recycled view may still carry the larger margin from an earlier position.
        if (item.getDataItemType() == 2) {
            final ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                if (position < 2) {
                    ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = ScreenUtils.dpToPx(8);
                } else {
                    ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = 0;
                }
                // setLayoutParams is called again so the edited margin is applied on the next
                // layout.
                holder.itemView.setLayoutParams(layoutParams);
            }
        }
    }

    public Map<String, Object> getTrackParams() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4266, new Class[0], Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        // A new map is built on every call, so a receiver that adds keys does not change the map
        // sent with another event.
        Map<String, Object> map = new HashMap<>();
        map.put("from", "goods_item");
        return map;
    }

    /**
     * Looks up the card's child views once per construction and binds one ProductItem into them.
     * The two flags hold state from the current bind, which setSoldOutState and the price block
     * read.
     */
    public static class ProductViewHolder {

        public static ChangeQuickRedirect changeQuickRedirect;
        public RoundImageView productImage;
        public TextView imageLabel;
        public TextView productName;
        public FlowLayout tagsLayout;
        public TextView productDesc;
        public TextView priceText;
        public TextView originPriceText;
        public TextView buyCouponText;
        public ImageView numberAddIcon;
        public TextView goodsLabel;
        public TextView singleNoDeliveryText;
        public TextView otherShopText;
        public LinearLayout convertibilityLayout;
        public TextView salePriceTip;
        public TextView priceFromText;
        public ImageView onlyExchangeIcon;
        public TextView onlyExchangeTip;
        public View itemView;
        public boolean hasExchangeInfo = false;//是否积分兑换
        public boolean hasExtraInfo = false;//是否有商品额外价格信息
        public LinearLayout preSellLayout;
        public LinearLayout allPriceLayout;


        public ProductViewHolder(View itemView) {
            this.itemView = itemView;
            productImage = itemView.findViewById(R.id.image);
            imageLabel = itemView.findViewById(R.id.image_label);
            productName = itemView.findViewById(R.id.product_name);
            tagsLayout = itemView.findViewById(R.id.tags);
            productDesc = itemView.findViewById(R.id.product_desc);
            priceText = itemView.findViewById(R.id.price);
            originPriceText = itemView.findViewById(R.id.origin_price);
            buyCouponText = itemView.findViewById(R.id.buy_coupon_group);
            numberAddIcon = itemView.findViewById(R.id.number_add);
            goodsLabel = itemView.findViewById(R.id.goods_label);
            singleNoDeliveryText = itemView.findViewById(R.id.single_no_delivery);
            convertibilityLayout = itemView.findViewById(R.id.ll_convertibility_only);
            salePriceTip = itemView.findViewById(R.id.sale_price_tip);
            priceFromText = itemView.findViewById(R.id.price_from);
            onlyExchangeIcon = itemView.findViewById(R.id.only_exchange_icon);
            onlyExchangeTip = itemView.findViewById(R.id.only_exchange_tip);
            preSellLayout = itemView.findViewById(R.id.pre_sell_product);
            allPriceLayout = itemView.findViewById(R.id.all_price_layout);
            otherShopText = itemView.findViewById(R.id.other_shop);
        }

        private void updateExchangeFlags(ProductItem item) {
            if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 4270, new Class[]{ProductItem.class}, Void.TYPE).isSupported) {
                return;
            }
            // Both flags are recomputed from the item on each bind. bind calls this first because
            // updateOrderAvailability (through setSoldOutState) and the price block depend on
            // them.
            hasExchangeInfo = item.getExchangeInfo() != null;
            hasExtraInfo = item.getExtraInfo() != null;
        }


        /**
         * Fills the card from one ProductItem in a fixed order: flags, image and text,
         * availability, price block, tags.
         */
        public void bind(final ProductItem item) {
            if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 4271, new Class[]{ProductItem.class}, Void.TYPE).isSupported) {
                return;
            }
            // 判断是否是兑换商品
            updateExchangeFlags(item);
            // The first two radii are 6dp and the others 0, matching the card's 6dp background
            // corners.
            productImage.setCornerRadii(ScreenUtils.dpToPx(6), ScreenUtils.dpToPx(6), 0, 0);
            ImageLoader.loadImage(new ImageLoadConfig(productImage, item.getProduct().productImg)
                    .toBuilder()
                    .withCornerRadius(R.drawable.img_goods_default)
                    .withMargin(R.drawable.img_goods_default)
                    .build());
            productName.setText(StringUtils.nullToEmpty(item.getProduct().getName()));
            // The description row is hidden when the remark is null or empty.
            if (!TextUtils.isEmpty(item.getProduct().getRemark())) {
                productDesc.setVisibility(View.VISIBLE);
                productDesc.setText(StringUtils.nullToEmpty(item.getProduct().getRemark()));
            } else {
                productDesc.setVisibility(View.GONE);
            }

            // Runs before the price block, so the price colours chosen in setSoldOutState are in
            // place before the price text is set.
            updateOrderAvailability(item);

            // 价格展示
            allPriceLayout.setVisibility(View.VISIBLE);
            preSellLayout.setVisibility(View.GONE);
            // Pre-sale hides the whole price layout, together with the goods label and the
            // single-no-delivery notice.
            if (item.getProduct().presellFlag == 1) {
                allPriceLayout.setVisibility(View.GONE);
                preSellLayout.setVisibility(View.VISIBLE);
                goodsLabel.setVisibility(View.GONE);
                singleNoDeliveryText.setVisibility(View.GONE);
            } else if (hasExchangeInfo) {
                priceText.setVisibility(View.GONE);
                priceFromText.setVisibility(View.GONE);
                originPriceText.setVisibility(View.GONE);
                salePriceTip.setVisibility(View.GONE);
                convertibilityLayout.setVisibility(View.VISIBLE);
            } else {
                convertibilityLayout.setVisibility(View.GONE);
                priceText.setVisibility(View.VISIBLE);
                if (item.getProduct().showMorePrice()) {
                    priceFromText.setVisibility(View.VISIBLE);
                    // setFlags(0) clears every paint flag on this text, so no strike-through or
                    // other flag set by an earlier bind carries over.
                    priceFromText.getPaint().setFlags(0);
                } else {
                    priceFromText.setVisibility(View.GONE);
                }
                // singleNotDelivery is a boxed value, so null is checked before the comparison
                // with 1 unboxes it.
                if (item.getProduct().singleNotDelivery != null && item.getProduct().singleNotDelivery == 1) {
                    singleNoDeliveryText.setVisibility(View.VISIBLE);
                    singleNoDeliveryText.setBackground(DrawableUtils.roundRect(ScreenUtils.dpToPx(2), Color.parseColor("#F6F6F6")));
                } else {
                    singleNoDeliveryText.setVisibility(View.GONE);
                }
                String label = item.getProduct().getLabel();
                double displayPrice;
                // With extra price info, the estimated price is shown with its tip and the goods
                // label is hidden. Otherwise the final price is shown, with the label when one
                // exists.
                if (hasExtraInfo) {
                    salePriceTip.setVisibility(View.VISIBLE);
                    PriceUtils.setPriceSmallCents(priceText, item.getExtraInfo().estimatedPrice, 4);
                    goodsLabel.setVisibility(View.GONE);
                    displayPrice = item.getExtraInfo().estimatedPrice;
                } else {
                    PriceUtils.setPriceSmallCents(priceText, item.getProduct().getFinalPrice(), 4);
                    salePriceTip.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(label)) {
                        goodsLabel.setVisibility(View.VISIBLE);
                        goodsLabel.setText(label);
                    } else {
                        goodsLabel.setVisibility(View.GONE);
                    }
                    // For products without extra info, the struck-through comparison uses
                    // productPrice, while the text above shows getFinalPrice.
                    displayPrice = item.getProduct().productPrice;
                }
                // The original price is shown struck through whenever it differs exactly from
                // displayPrice. originPrice 30 with displayPrice 25 shows both prices; 25 with 25
                // hides the original price.
                if (item.getProduct().originPrice != displayPrice) {
                    originPriceText.setVisibility(View.VISIBLE);
                    PriceUtils.setPriceWithStrike(originPriceText, item.getProduct().originPrice, true);
                } else {
                    originPriceText.setVisibility(View.GONE);
                }
            }
            // 标签展示
            if (item.getProduct().productTags != null && item.getProduct().productTags.size() > 0) {
                bindTags(item.getProduct().productTags, tagsLayout);
                tagsLayout.setVisibility(View.VISIBLE);
            } else {
                tagsLayout.setVisibility(View.GONE);
            }
        }

        /**
         * Sets the add icon, other-shop link, sold-out label, enabled state and delivery notice
         * from the product's status and the cached order type.
         */
        private void updateOrderAvailability(ProductItem item) {
            if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 4272, new Class[]{ProductItem.class}, Void.TYPE).isSupported) {
                return;
            }
            // Starts from a hidden notice and a disabled card; every branch below then sets the
            // enabled state again through setSoldOutState.
            buyCouponText.setVisibility(View.GONE);
            itemView.setEnabled(false);
            // The order type comes from the cache and defaults to 1 when no value is stored. It is
            // read before the branches but used only for products that are not sold out.
            Integer orderType = ServiceLocator.get(CacheService.class).getCacheWithDefault("key_order_type", 1);
            // Virtual products take their sold-out state from the product but leave the add icon
            // and the other-shop link as they were.
            if (item.getProduct().isProductVirtual()) {
                setSoldOutState(item, item.getProduct().statusSoldOut());
            } else if (item.getProduct().statusSoldOut()) {
                setSoldOutState(item, true);
                otherShopText.setVisibility(View.VISIBLE);
                numberAddIcon.setVisibility(View.GONE);
            } else {
                numberAddIcon.setVisibility(View.VISIBLE);
                numberAddIcon.setImageResource(R.drawable.icon_number_add);
                otherShopText.setVisibility(View.GONE);
                // setSoldOutState(false) enables the card, so the order-type checks must come
                // after it to disable the card again.
                setSoldOutState(item, false);
                // Order type 2 with a product for which isOnlyOrderInShop holds, or order type 1
                // with one for which isOnlyOrderTakeOut holds, shows a notice in buyCouponText and
                // swaps in the disabled add icon.
                if (orderType == 2 && item.getProduct().isOnlyOrderInShop()) {
                    itemView.setEnabled(false);
                    buyCouponText.setVisibility(View.VISIBLE);
                    buyCouponText.setText("不支持外送");
                    // This replaces the normal icon set above with the disabled one.
                    numberAddIcon.setImageResource(R.drawable.icon_number_add_disable);
                } else if (orderType == 1 && item.getProduct().isOnlyOrderTakeOut()) {
                    itemView.setEnabled(false);
                    buyCouponText.setVisibility(View.VISIBLE);
                    buyCouponText.setText("不支持自提");
                    numberAddIcon.setImageResource(R.drawable.icon_number_add_disable);
                }
            }
        }

        /**
         * Toggles the sold-out image label and the enabled state, then picks the price text
         * colours.
         */
        private void setSoldOutState(ProductItem item, boolean isSoldOut) {
            if (PatchProxy.proxy(new Object[]{item, isSoldOut ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 4273, new Class[]{ProductItem.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (isSoldOut) {
                itemView.setEnabled(false);
                imageLabel.setVisibility(View.VISIBLE);
            } else {
                itemView.setEnabled(true);
                imageLabel.setVisibility(View.GONE);
            }
            // Price colours depend on the label and hasExtraInfo, not on the sold-out state. No
            // label and no extra info gives the dark price colour and a grey priceFromText;
            // otherwise both turn red.
            if (TextUtils.isEmpty(item.getProduct().getLabel()) && !hasExtraInfo) {
                priceText.setTextColor(ColorUtils.getColor2(R.color.black_333333));
                priceFromText.setTextColor(ColorUtils.getColor2(R.color.grey_AAAAAA));
            } else {
                priceText.setTextColor(ColorUtils.getColor2(R.color.red_e60012));
                priceFromText.setTextColor(ColorUtils.getColor2(R.color.red_e60012));
            }
        }

        private void bindTags(List<CornerTag> tags, FlowLayout layout) {
            if (PatchProxy.proxy(new Object[]{tags, layout}, this, changeQuickRedirect, false, 4274, new Class[]{List.class, FlowLayout.class}, Void.TYPE).isSupported) {
                return;
            }
            // Clearing first stops tags from an earlier bind piling up in the recycled row.
            layout.removeAllViews();
            for (CornerTag item : tags) {
                TextView textView = createTagView(item);
                // Each tag gets a 4dp right margin as the gap to the next tag in the flow.
                ViewGroup.LayoutParams layoutParams = new ViewGroup.MarginLayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
                ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin = ScreenUtils.dpToPx(4);
                textView.setGravity(Gravity.CENTER);
                textView.setText(item.content);
                layout.addView(textView, layoutParams);
            }
        }

        /**
         * Builds one tag chip with 9dp text, 4dp horizontal and 1dp vertical padding, and colours
         * taken from the tag.
         */
        private TextView createTagView(CornerTag item) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 4275, new Class[]{CornerTag.class}, TextView.class);
            if (proxy.isSupported) {
                return (TextView) proxy.result;
            }
            // Built with the application context held by AppContext rather than the card's own
            // context.
            TextView textView = new TextView(AppContext.context);
            textView.setBackgroundResource(R.drawable.bg_marking_text_icon);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(ScreenUtils.dpToPx(4), ScreenUtils.dpToPx(1), ScreenUtils.dpToPx(4), ScreenUtils.dpToPx(1));
            // mutate() gives this view its own copy of the background, so setting its colour does
            // not change other views that use the same drawable. The cast needs the background
            // resource to be a GradientDrawable, and bgColor must be a string Color.parseColor
            // accepts; an empty value uses a fixed default.
            if (!TextUtils.isEmpty(item.bgColor)) {
                ((GradientDrawable) textView.getBackground().mutate()).setColor(Color.parseColor(item.bgColor));
            } else {
                ((GradientDrawable) textView.getBackground().mutate()).setColor(Color.parseColor("#FFF7E8"));
            }
            // fontColor follows the same rule, with its own fixed default when empty.
            if (!TextUtils.isEmpty(item.fontColor)) {
                textView.setTextColor(Color.parseColor(item.fontColor));
            } else {
                textView.setTextColor(Color.parseColor("#FF9F00"));
            }
            textView.setText(StringUtils.nullToEmpty(item.content));
            return textView;
        }
    }
}
