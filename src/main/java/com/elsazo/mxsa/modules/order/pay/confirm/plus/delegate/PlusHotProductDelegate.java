/*
 * Renders a store's hot products as a single list row. The delegate claims items of group 1 and
 * item type 13, inflates item_home_hot_product_list, and passes each bind to a new
 * CityHotProductHolder along with its inherited adapter as the event listener. That holder sets
 * the store name, rounds the background and installs a new horizontal HotProductAdapter over the
 * item's products. The HotProductAdapter then binds each ProductViewHolder and attaches a click
 * listener that reports event 13.
 */
package com.elsazo.mxsa.modules.order.pay.confirm.plus.delegate;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.adapter.OnItemEventListener;
import com.elsazo.mxsa.base.utils.ImageLoadConfig;
import com.elsazo.mxsa.base.utils.ImageLoader;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.base.widget.RoundImageView;
import com.elsazo.mxsa.modules.common.PriceUtils;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.main.fragment.home.model.HomeHotProductItem;

import java.util.List;

/**
 * 当前门店的热销商品
 */
public class PlusHotProductDelegate extends AdapterDelegate {

    /**
     * Only group 1 matches. PointTypeItem and UseVoucherProductItem report group 2, so this
     * delegate never claims them.
     */
    @Override
    public boolean isForPosition(ItemInfo item, int position) {
        return 1 == item.getDataGroupType();
    }

    /**
     * Both checks read only the item and ignore position.
     */
    @Override
    public boolean isForViewType(ItemInfo item, int position) {
        return item.getDataItemType() == 13;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_home_hot_product_list;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo item, int position) {
        // Nothing is cached on the view, so the holder's lookups are repeated on every bind.
        CityHotProductHolder cityHolder = new CityHotProductHolder(holder.itemView);
        cityHolder.bind((HomeHotProductItem) item, holder.itemView.getContext(), adapter);
    }

    public static class CityHotProductHolder {
        public RoundImageView backgroundImage;
        public TextView cityName;
        public RecyclerView productRecyclerView;
        public OnItemEventListener itemListener;

        public CityHotProductHolder(View view) {
            backgroundImage = view.findViewById(R.id.background);
            productRecyclerView = view.findViewById(R.id.recyclerView);
            cityName = view.findViewById(R.id.city);
        }

        public void bind(HomeHotProductItem item, Context context, OnItemEventListener itemListener) {
            // Returns before touching any view, so a recycled row keeps whatever an earlier bind
            // set.
            if (context == null || item == null) {
                return;
            }
            List<HomeHotProductItem.HotProduct> hotProducts = item.hotProducts;
            if (hotProducts == null || hotProducts.size() == 0) {
                return;
            }
            this.itemListener = itemListener;
            // item.shop is dereferenced without a check, so it must be set whenever hotProducts is
            // non-empty.
            cityName.setText(StringUtils.nullToEmpty(item.shop.getStoreName()));
            // The 12dp value is converted to pixels for the current screen density.
            backgroundImage.setRadius(ScreenUtils.dpToPx(12));
            HotProductAdapter productAdapter = new HotProductAdapter(this, context, item, itemListener);
            // Each bind installs a new layout manager and adapter, replacing those from any
            // earlier bind.
            productRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            // The count check adds the spacing decoration only once. Without it, every rebind
            // would stack another gap, so three binds would leave 36dp after each item.
            if (productRecyclerView.getItemDecorationCount() == 0) {
                productRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                        // Adds a right offset only, 12dp after every item including the last one.
                        outRect.set(0, 0, ScreenUtils.dpToPx(12), 0);
                    }
                });
            }
            productRecyclerView.setAdapter(productAdapter);
        }

        /**
         * Holds one product row: its title, price and rounded image.
         */
        public static class ProductViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView, priceView;

            public ProductViewHolder(@NonNull View itemView) {
                super(itemView);
                productImage = itemView.findViewById(R.id.product_img);
                titleView = itemView.findViewById(R.id.title);
                priceView = itemView.findViewById(R.id.price);
            }

            public RoundImageView productImage;

            public void bind(HomeHotProductItem.HotProduct product) {
                titleView.setText(product.productName);
                // The same 8dp radius applies to all four corners.
                productImage.setCornerRadii(ScreenUtils.dpToPx(8), ScreenUtils.dpToPx(8), ScreenUtils.dpToPx(8), ScreenUtils.dpToPx(8));
                ImageLoader.loadImage(new ImageLoadConfig(productImage, product.productLogo));
                // The price text is produced by PriceUtils from productPrice rather than set
                // directly.
                PriceUtils.setPrice(priceView, product.productPrice);
            }
        }

    }
}
