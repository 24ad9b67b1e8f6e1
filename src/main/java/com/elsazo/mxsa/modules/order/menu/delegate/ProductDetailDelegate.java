/*
 * Renders a product detail row (item type 82 in group 2) as a vertical list of detail images
 * followed by label, material and price sections. Each bind builds a new ProductDetailHolder,
 * which looks up the row's views. Its bind method first rebuilds the image list with
 * fillImageItems and hands that list to a fresh nested image adapter. It then sets the visibility
 * of each section and divider from which texts and images are present.
 */
package com.elsazo.mxsa.modules.order.menu.delegate;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.AbstractItemAdapter;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.adapter.base.SimpleItem;
import com.elsazo.mxsa.base.utils.ImageLoadConfig;
import com.elsazo.mxsa.base.utils.ImageLoader;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.modules.order.menu.model.ProductDetailItem;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailDelegate extends AdapterDelegate {

    @Override
    public boolean isForViewType(ItemInfo item, int position) {
        return item.getDataItemType() == 82;
    }

    @Override
    public boolean isForPosition(ItemInfo item, int position) {
        return 2 == item.getDataGroupType();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo item, int position) {
        // The cast requires every item matched by this delegate to be a ProductDetailItem. Because
        // the holder is created here, view lookups and the nested image adapter are rebuilt on
        // each bind.
        new ProductDetailHolder(holder.itemView).bind((ProductDetailItem) item, holder.itemView.getContext());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_order_product_detail;
    }

    public static class ProductDetailHolder {
        public LinearLayout imagesLayout;
        public View imgDivider;
        public View materialDivider;
        public View priceDivider;
        public LinearLayout materialDescLayout;
        public LinearLayout priceDescLayout;
        public TextView productDescView;
        public RecyclerView imagesList;
        public TextView materialDescView;
        public TextView priceDescView;

        public ProductDetailItem product;
        public AbstractItemAdapter detailAdapter;
        /**
         * The same list object is passed to detailAdapter, so fillImageItems must refill it before
         * the adapter is created.
         */
        public List<ItemInfo> imageItems = new ArrayList<>();

        public ProductDetailHolder(View itemView) {
            imagesLayout = itemView.findViewById(R.id.detail_images_layout);
            imgDivider = itemView.findViewById(R.id.img_divider);
            materialDivider = itemView.findViewById(R.id.material_divider);
            priceDivider = itemView.findViewById(R.id.price_divider);
            materialDescLayout = itemView.findViewById(R.id.material_desc_layout);
            priceDescLayout = itemView.findViewById(R.id.price_desc_layout);
            productDescView = itemView.findViewById(R.id.product_desc);
            imagesList = itemView.findViewById(R.id.detail_images);
            materialDescView = itemView.findViewById(R.id.material_desc);
            priceDescView = itemView.findViewById(R.id.price_desc);
        }

        public void bind(ProductDetailItem item, Context context) {
            // With a null context or item, every view is left as it was.
            if (context == null || item == null) {
                return;
            }
            this.product = item;

            // This must run before the adapter below is built, because the adapter is given
            // imageItems directly.
            fillImageItems(item);

            detailAdapter = new AbstractItemAdapter(context, imageItems) {
                @Override
                public void renderItem(BaseViewHolder holder, ItemInfo item, int position) {
                    // Each SimpleItem holds one image string from fillImageItems. It is loaded
                    // into the row's R.id.img, with the screen width passed as the size argument.
                    ImageLoadConfig config = new ImageLoadConfig((ImageView) holder.itemView.findViewById(R.id.img),
                            ((SimpleItem) item).getData().toString());
                    ImageLoader.loadBitmapAspect(config, ScreenUtils.getScreenWidth());
                }

                @Override
                public int getItemLayoutRes() {
                    return R.layout.item_product_detail_img;
                }
            };
            imagesList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            imagesList.setAdapter(detailAdapter);

            // Each view below is shown or hidden for this item, so a recycled view does not keep
            // the previous item's state.
            if (!TextUtils.isEmpty(item.label)) {
                productDescView.setVisibility(View.VISIBLE);
                productDescView.setText(item.label);
                // This divider can be hidden again further down when materialDesc is empty, so the
                // material check must stay after this block.
                materialDivider.setVisibility(View.VISIBLE);
            } else {
                productDescView.setVisibility(View.GONE);
                materialDivider.setVisibility(View.GONE);
            }

            // 没有详情图且没有产品描述时隐藏整个图片区域
            imagesList.setVisibility(View.VISIBLE);
            imgDivider.setVisibility(View.VISIBLE);
            imagesLayout.setVisibility(View.VISIBLE);
            // With no images but a label, only the list is hidden and the label keeps its section.
            // With no images and no label, the divider and the whole image section are hidden as
            // well.
            if (imageItems.size() < 1) {
                imagesList.setVisibility(View.GONE);
                if (TextUtils.isEmpty(item.label)) {
                    imgDivider.setVisibility(View.GONE);
                    imagesLayout.setVisibility(View.GONE);
                }
            }

            // item.detail is read without a null check here and in fillImageItems, so it must be
            // set before bind.
            if (TextUtils.isEmpty(item.detail.materialDesc)) {
                materialDescLayout.setVisibility(View.GONE);
                materialDivider.setVisibility(View.GONE);
            } else {
                materialDescLayout.setVisibility(View.VISIBLE);
                materialDescView.setText(item.detail.materialDesc);
            }

            if (TextUtils.isEmpty(item.detail.priceDesc)) {
                priceDescLayout.setVisibility(View.GONE);
                priceDivider.setVisibility(View.GONE);
            } else {
                priceDescLayout.setVisibility(View.VISIBLE);
                priceDivider.setVisibility(View.VISIBLE);
                priceDescView.setText(item.detail.priceDesc);
            }
        }
        /**
         * Clearing first stops a rebind from adding the previous item's images to the list. A null
         * or empty list gives no items, and empty or null entries are skipped; for example ["a",
         * "", null, "b"] gives two items.
         */
        private void fillImageItems(ProductDetailItem item) {
            imageItems.clear();
            List<String> images = item.detail.detailImages;
            if (images == null || images.size() <= 0) {
                return;
            }
            for (String image : item.detail.detailImages) {
                if (!TextUtils.isEmpty(image)) {
                    imageItems.add(new SimpleItem(image));
                }
            }

        }

    }
}
