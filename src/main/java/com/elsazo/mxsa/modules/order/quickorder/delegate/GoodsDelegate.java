/*
 * Binds a product row: a rounded picture, the name, a description, the final price, the original
 * price and one short label badge. The values come from the ProductItem2 and the MxbcProduct it
 * wraps. As in the other delegates, a new holder looks up its views on each bind. Each field is
 * either set or cleared on every bind that gets past the null check, so no field keeps an earlier
 * product's value.
 */
package com.elsazo.mxsa.modules.order.quickorder.delegate;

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
import com.elsazo.mxsa.base.widget.RoundImageView;
import com.elsazo.mxsa.modules.common.PriceUtils;
import com.elsazo.mxsa.modules.order.quickorder.model.ProductItem2;

import java.util.List;

public class GoodsDelegate extends AdapterDelegate {
    @Override
    public boolean isForViewType(ItemInfo itemInfo, int position) {
        // Type 6 marks the goods row among the group-2 rows in this package.
        return itemInfo.getDataItemType() == 6;
    }

    @Override
    public boolean isForPosition(ItemInfo itemInfo, int position) {
        return itemInfo.getDataGroupType() == 2;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, ItemInfo itemInfo, int position) {

        // Any item with type 6 must be a ProductItem2, or this cast throws ClassCastException.
        ProductItem2 item = (ProductItem2) itemInfo;
        GoodsDelegate.GoodsHolder goodsHolder = new GoodsDelegate.GoodsHolder(viewHolder.itemView);
        goodsHolder.bind(item);

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_one_key_goods;
    }

    public static class GoodsHolder {

        public RoundImageView image;

        public TextView title;

        public TextView desc;

        public TextView imageLabel;

        public TextView currentPrice;

        public TextView originPrice;

        public GoodsHolder(View root) {
            image = root.findViewById(R.id.onekey_image);
            title = root.findViewById(R.id.onekey_title);
            desc = root.findViewById(R.id.onekey_desc);
            imageLabel = root.findViewById(R.id.image_label);
            currentPrice = root.findViewById(R.id.onekey_current_price);
            originPrice = root.findViewById(R.id.onekey_origin_price);
        }

        public void bind(ProductItem2 item) {
            // A null item or a null product returns at once and leaves every field as it was.
            if (item == null || item.getProduct() == null) {
                return;
            }
            // The corner radius is given as 5 dp and converted to pixels for the current screen.
            image.setRadius(ScreenUtils.dpToPx(5));
            // The same default goods drawable goes to both builder steps below.
            ImageLoadConfig imageLoadConfig = new ImageLoadConfig(image, item.getProduct().getPicture());
            ImageLoader.loadImage(imageLoadConfig.toBuilder().withCornerRadius(R.drawable.img_goods_default).withMargin(R.drawable.img_goods_default).build());
            title.setText(item.getProduct().getName());
            desc.setText(item.getProduct().getRemark());
            // The original price is struck through only when it differs from the final price;
            // otherwise originPrice is cleared.
            PriceUtils.setPriceSmallCents(currentPrice, item.getFinalPrice(), 6);
            // For example, a final price of 1200 with an original of 1500 shows a struck 1500,
            // while 1200 and 1200 show nothing.
            if (item.getFinalPrice() != item.getOriginalPrice()){
                PriceUtils.setPriceWithStrike(originPrice, item.getOriginalPrice(),true);
            } else {
                // Setting empty text, not just skipping, replaces any price the view already
                // holds.
                originPrice.setText("");
            }
            List<String> label = item.getProduct().productLabels;
            // A null or empty label list and an empty first label all give "", so one isEmpty test
            // covers each case; a null first label is also treated as empty.
            String firstLabel = getFirstLabel(label);
            // The badge is shown only when the first label is non-empty, and hidden otherwise.
            if (!TextUtils.isEmpty(firstLabel)) {
                imageLabel.setVisibility(View.VISIBLE);
                // The badge shows at most two characters
                String shortLabel = firstLabel.length() > 2 ? firstLabel.substring(0, 2) : firstLabel;
                // For example, the label "Hot" shows as "Ho" and the label "New" as "Ne"; a label
                // of one or two characters is shown unchanged. The length is counted in UTF-16
                // units.
                imageLabel.setText(shortLabel);
            } else {
                // The text is cleared as well as hidden.
                imageLabel.setText("");
                imageLabel.setVisibility(View.GONE);
            }
        }


        /**
         * Only the first element of the list is read; any further labels are ignored.
         */
        private String getFirstLabel(List<String> label) {
            if (label != null && !label.isEmpty()) {
                return label.get(0);
            }
            return "";
        }

    }
}
