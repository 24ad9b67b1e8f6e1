/*
 * Binds favourite-taste rows by reusing the product delegate's binding for the wrapped product. It
 * then adds a description line, a white 6dp rounded background, and the row model as the view tag.
 */
package com.elsazo.mxsa.modules.order.menu.fragment.often.delegate;

import android.view.View;
import android.widget.TextView;

import com.elsazo.mxbase.utils.ColorUtils;
import com.elsazo.mxbase.utils.DrawableUtils;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.modules.order.menu.fragment.dynamic.delegate.ProductItemDelegate;
import com.elsazo.mxsa.modules.order.menu.fragment.often.model.FavoriteTasteItem;

public class FavouriteProductDelegate extends ProductItemDelegate {

    @Override
    public boolean isForViewType(ItemInfo item, int position) {
        // Matches data item type 93; isForPosition separately checks group type 2.
        return item.getDataItemType() == 93;
    }

    @Override
    public boolean isForPosition(ItemInfo item, int position) {
        return item.getDataGroupType() == 2;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo item, int position) {
        FavouriteProductHolder viewHolder = new FavouriteProductHolder(holder.itemView);
        // Items of type 93 must be FavoriteTasteItem instances, or this cast throws.
        FavoriteTasteItem row = (FavoriteTasteItem) item;
        super.onBindViewHolder(holder, row, position);
        viewHolder.bind(row);
        // Set on every bind, so a recycled view always gets the rounded white card.
        viewHolder.itemView.setBackground(DrawableUtils.roundRect(ScreenUtils.dpToPx(6),
                ColorUtils.getColor2(R.color.white)));
    }


    @Override
    public int getLayoutId() {
        return R.layout.item_favourite_product_item;
    }

    public static class FavouriteProductHolder extends ProductItemDelegate.ProductViewHolder {


        public TextView descView;

        public FavouriteProductHolder(View view) {
            super(view);
            descView = view.findViewById(R.id.product_favourite_desc);
        }

        public void bind(FavoriteTasteItem data) {
            super.bind(data.getProductItem());
            descView.setText(data.getAttributeText());
            // OftenItemDecoration reads this tag to give the card its padding.
            itemView.setTag(data);
        }
    }

}
