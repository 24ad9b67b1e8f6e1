/*
 * Renders a product row tied to an available coupon. Items with data item type 27 in group 2 are
 * cast to CouponProductItem and bound through a new CouponProductViewHolder. The holder loads the
 * product picture, name, remark, a label of at most two characters and the final price. Tapping
 * the row reports event 22 with the item and its position through dispatchEvent. Binding stops
 * early when the item or its product is missing.
 */
package com.elsazo.mxsa.modules.order.menu.delegate;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.utils.ImageLoader;
import com.elsazo.mxsa.base.utils.ImageLoadConfig;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.base.widget.RoundImageView;
import com.elsazo.mxsa.modules.common.PriceUtils;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.order.menu.model.CouponProductItem;

import java.util.List;

/**
 * 可用优惠券对应的商品item渲染类
 */
@Deprecated
public class CouponProductDelegate extends AdapterDelegate {
    /**
     * Static hook that PatchProxy checks before each method body. When it is null, the code below
     * runs unchanged.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean isForViewType(ItemInfo item, int position) {
        if (PatchProxy.isSupport(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 4103, new Class[]{ItemInfo.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 4103, new Class[]{ItemInfo.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // The cast in onBindViewHolder requires every type-27 item to be a CouponProductItem.
        return item.getDataItemType() == 27;
    }

    @Override
    public boolean isForPosition(ItemInfo item, int position) {
        if (PatchProxy.isSupport(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 4102, new Class[]{ItemInfo.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 4102, new Class[]{ItemInfo.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // Accepts only group 2, so a type-27 item from another group is not handled here.
        return item.getDataGroupType() == 2;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo item, int position) {
        if (PatchProxy.isSupport(new Object[]{holder, item, new Integer(position)}, this, changeQuickRedirect, false, 4104, new Class[]{BaseViewHolder.class, ItemInfo.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{holder, item, new Integer(position)}, this, changeQuickRedirect, false, 4104, new Class[]{BaseViewHolder.class, ItemInfo.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        CouponProductItem info = (CouponProductItem) item;
        // The holder is rebuilt on each bind and not stored, so each bind repeats the view
        // lookups.
        new CouponProductViewHolder(holder.itemView)
                .bind(info);
        // The listener is replaced on every bind, so a reused row reports its current item and
        // position, not ones captured by an earlier bind.
        holder.itemView.setOnClickListener(view -> {
            if (PatchProxy.isSupport(new Object[]{item, new Integer(position), view}, this, changeQuickRedirect, false, 4105, new Class[]{ItemInfo.class, Integer.TYPE, View.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{item, new Integer(position), view}, this, changeQuickRedirect, false, 4105, new Class[]{ItemInfo.class, Integer.TYPE, View.class}, Void.TYPE);
                return;
            }
            // The extra payload is null, so whatever receives the event gets only the item and the
            // position.
            dispatchEvent(22, item, position, null);
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_take_order_coupon_goods;
    }

    /**
     * 商品渲染
     */
    public static class CouponProductViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public RoundImageView imageView;
        public TextView imageLabelView;
        public TextView titleView;
        public TextView descView;
        public TextView priceView;

        /**
         * Views are looked up once per holder; a missing id leaves that field null, and bind would
         * then fail on it.
         */
        public CouponProductViewHolder(View view) {
            imageView = view.findViewById(R.id.image);
            imageLabelView = view.findViewById(R.id.image_label);
            titleView = view.findViewById(R.id.title);
            descView = view.findViewById(R.id.desc);
            priceView = view.findViewById(R.id.price);
        }

        public void bind(CouponProductItem info) {
            if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, 4106, new Class[]{CouponProductItem.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{info}, this, changeQuickRedirect, false, 4106, new Class[]{CouponProductItem.class}, Void.TYPE);
                return;
            }
            // Every later line reads getProduct(), so both checks are needed. When either is null,
            // the views keep what a previous bind set.
            if (info == null || info.getProduct() == null) {
                return;
            }
            // Corner radius of 5dp, converted to pixels before the image request is made.
            imageView.setRadius(ScreenUtils.dpToPx(5));
            // The picture URL comes from the product for the "menu" use and is center-cropped into
            // the rounded image view.
            ImageLoader.loadImage(new ImageLoadConfig(imageView, info.getProduct().getProductResolutionPicture("menu"))
                    .toBuilder().withCenterCrop(true)
                    .withCornerRadius(R.drawable.img_goods_default)
                    .withMargin(R.drawable.img_goods_default)
                    .build());

            titleView.setText(StringUtils.nullToEmpty(info.getProduct().getName()));
            descView.setText(StringUtils.nullToEmpty(info.getProduct().getRemark()));
            // Labels are read from the productLabels field directly, and only the first entry is
            // used.
            String label = getFirstLabel(info.getProduct().productLabels);
            if (!TextUtils.isEmpty(label)) {
                imageLabelView.setVisibility(View.VISIBLE);
                // Labels longer than two characters are cut to the first two, so a four-character
                // label keeps its first two. One- and two-character labels show whole.
                imageLabelView.setText(label.length() > 2 ? label.substring(0, 2) : label);
            } else {
                imageLabelView.setVisibility(View.GONE);
            }
            // The final price is written into priceView by PriceUtils, which also receives the
            // argument 6.
            PriceUtils.setPriceSmallCents(priceView, info.getProduct().getFinalPrice(), 6);
        }

        /**
         * Returns "" for a null list, an empty list or a null first entry, so the caller only
         * needs TextUtils.isEmpty to decide whether to show the label.
         */
        private String getFirstLabel(List<String> productLabels) {
            if (PatchProxy.isSupport(new Object[]{productLabels}, this, changeQuickRedirect, false, 4107, new Class[]{List.class}, String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[]{productLabels}, this, changeQuickRedirect, false, 4107, new Class[]{List.class}, String.class);
            }
            if (productLabels == null || productLabels.isEmpty()) {
                return "";
            }
            return StringUtils.nullToEmpty(productLabels.get(0));
        }

    }
}
