/*
 * Renders one line of a combo's product list, for items of group type 2 and item type 34, using
 * layout item_combo_detail_goods. Each bind builds a throwaway holder that fills the image, the
 * title with its first spec, the attribute text and an "x" count. When the product needs choosing,
 * the row and the choose_attr button both dispatch event 23 with the item and position. Otherwise
 * the row click is cleared so a recycled view keeps no earlier listener.
 */
package com.elsazo.mxsa.modules.order.menu.delegate;

import android.view.View;
import android.widget.TextView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.utils.ImageLoadConfig;
import com.elsazo.mxsa.base.utils.ImageLoader;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.base.widget.RoundImageView;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.order.menu.model.ComboDetailProduct;

/**
 * 组合商品 - 商品
 */
public class ComboDetailGoodsDelegate extends AdapterDelegate {
    @Override
    public boolean isForPosition(ItemInfo item, int position) {
        return item.getDataGroupType() == 2;
    }

    @Override
    public boolean isForViewType(ItemInfo item, int position) {
        // ComboMatchGoodDelegate matches the same group and item types; in the shown code each is
        // registered in a different nested adapter, so they are not chosen between.
        return item.getDataItemType() == 34;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo item, final int position) {
        final ComboDetailProduct model = (ComboDetailProduct) item;
        // A new holder is built on every bind, so the view lookups run each time instead of being
        // cached on the BaseViewHolder.
        ComboDetailGoodsHolder viewHolder = new ComboDetailGoodsHolder(holder.itemView);
        viewHolder.bind(model);
        // 该选项是否含有可选属性
        holder.itemView.findViewById(R.id.choose_attr).setVisibility(model.isNeedChoose() ? View.VISIBLE : View.GONE);
        if (model.isNeedChoose()) {
            holder.itemView.setOnClickListener((v) -> {
                // The row and the attribute button send the same event 23, with a null params map.
                dispatchEvent(23, item, position, null);
            });
            holder.itemView.findViewById(R.id.choose_attr).setOnClickListener((v) -> {
                dispatchEvent(23, item, position, null);
            });
        } else {
            // Only the row listener is cleared here; the choose_attr listener from an earlier bind
            // stays, but that view is GONE in this branch.
            holder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_combo_detail_goods;
    }

    public static class ComboDetailGoodsHolder {
        public RoundImageView imageView;
        public TextView titleView;
        public TextView descriptionView;
        public TextView amountView;

        public ComboDetailGoodsHolder(View itemView) {
            imageView = itemView.findViewById(R.id.image);
            titleView = itemView.findViewById(R.id.title);
            descriptionView = itemView.findViewById(R.id.desc);
            amountView = itemView.findViewById(R.id.amount);
        }

        public void bind(ComboDetailProduct model) {
            // With a null model or product the views keep whatever an earlier bind put in them.
            if (model == null || model.getProduct() == null){
                return;
            }

            // The 12dp radius is converted to pixels for the current screen density.
            imageView.setRadius(ScreenUtils.dpToPx(12));
            ImageLoader.loadImage(new ImageLoadConfig(imageView, model.getProduct().getProductResolutionPicture("menu")).toBuilder()
                    .withMargin(R.drawable.img_goods_default)
                    .withCornerRadius(R.drawable.img_goods_default)
                    .build());
            // 把规格也显示到商品标题后面
            String attrStr = "";
            // Only the first cup's spec is appended; for example, name "Tea" with first spec
            // "Large" gives "Tea(Large)", and no cups gives "Tea".
            if (model.getProduct().cups.size() > 0) {
                attrStr = "(" + model.getProduct().cups.get(0).specName + ")";
            }
            String productName = model.getProduct().getName() + attrStr;
            titleView.setText(StringUtils.nullToEmpty(productName));
            descriptionView.setText(StringUtils.nullToEmpty(model.getAttributeStr()));
            // For example, productNum 2 shows "x2".
            String number = "x" + model.productNum;
            amountView.setText(StringUtils.nullToEmpty(number));
        }
    }
}
