/*
 * Renders one ordered product row. Matching items (data item type 13, group type 2) are cast to
 * OrderProductItem and bound by a fresh OrderProductViewHolder. The holder loads the picture and
 * fills in the name, the current and original price, the quantity, an attribute line and a label.
 * For combo products with a non-empty detail list, the attribute line comes from the static
 * joinProductNames, one line per sub-product. As in the sibling delegates, PatchProxy may take
 * over any method before its body runs.
 */
package com.elsazo.mxsa.modules.order.pay.confirm.delegate;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.utils.ImageLoadConfig;
import com.elsazo.mxsa.base.utils.ImageLoader;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.base.widget.RoundImageView;
import com.elsazo.mxsa.modules.common.PriceUtils;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.order.pay.confirm.model.OrderProductItem;
import com.elsazo.mxsa.modules.order.pay.resp.OrderDetailResp;

import java.util.List;

public class OrderProductDelegate extends AdapterDelegate {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean isForViewType(ItemInfo item, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item, new Integer(position)}, this,
                changeQuickRedirect, false, 4691, new Class[]{ItemInfo.class, int.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return item.getDataItemType() == 13;
    }

    @Override
    public boolean isForPosition(ItemInfo item, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item, new Integer(position)}, this,
                changeQuickRedirect, false, 4690, new Class[]{ItemInfo.class, int.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return 2 == item.getDataGroupType();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo item, int position) {
        if (PatchProxy.proxy(new Object[]{holder, item, new Integer(position)}, this, changeQuickRedirect, false, 4692,
                new Class[]{BaseViewHolder.class, ItemInfo.class, int.class}, void.class).isSupported) {
            return;
        }
        // The cast requires item to be an OrderProductItem; each bind looks up all seven views
        // again through the new holder's constructor.
        OrderProductViewHolder productViewHolder = new OrderProductViewHolder(holder.itemView);
        productViewHolder.bind((OrderProductItem) item);
    }

    /**
     * Builds one line per product and drops the final newline. For example, A with attribute ""
     * and amount 2 and B with attribute L and amount 1 give "A x2", a newline, then "B（L）x1".
     */
    public static String joinProductNames(List<OrderDetailResp.OrderProductBean> products) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{products}, null, changeQuickRedirect, true, 4693,
                new Class[]{List.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (OrderDetailResp.OrderProductBean product : products) {
            // With an empty attribute, the line is the name, the (empty) attribute, a space, x and
            // the amount. Otherwise the attribute sits in full-width brackets and x follows
            // without a space.
            if (TextUtils.isEmpty(product.getAttributeStr())) {
                stringBuilder.append(product.productName)
                        .append(product.getAttributeStr())
                        .append(" x").append(product.productAmount)
                        .append("\n");
            } else {
                stringBuilder.append(product.productName)
                        .append("（")
                        .append(product.getAttributeStr())
                        .append("）")
                        .append("x")
                        .append(product.productAmount)
                        .append("\n");
            }
        }
        // Cuts the last character, the newline from the final line. The only call shown, in bind,
        // passes a non-empty list, so that newline is there to remove.
        return stringBuilder.toString()
                .substring(0, stringBuilder.toString().length() -1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_order_pay_product;
    }

    /**
     * Holds the views of one product row, found by id in the constructor; bind fills them and may
     * be called again on the same holder.
     */
    public static class OrderProductViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public RoundImageView productImage;
        public TextView titleView;
        public TextView originPriceView;
        public TextView priceView;
        public TextView attributeView;
        public TextView numberView;
        public TextView labelView;

        public OrderProductViewHolder(View itemView) {
            productImage = (RoundImageView) itemView.findViewById(R.id.image);
            titleView = (TextView) itemView.findViewById(R.id.title);
            priceView = (TextView) itemView.findViewById(R.id.price);
            originPriceView = (TextView) itemView.findViewById(R.id.origin_price);
            attributeView = (TextView) itemView.findViewById(R.id.attribute);
            numberView = (TextView) itemView.findViewById(R.id.number);
            labelView = (TextView) itemView.findViewById(R.id.label);
        }

        public void bind(OrderProductItem item) {
            if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 4694,
                    new Class[]{OrderProductItem.class}, void.class).isSupported) {
                return;
            }
            // Returns before any view is touched when either the item or its product is null, so
            // the row keeps its earlier contents.
            if (item == null || item.getProduct() == null) return;

            // The 6 dp corner radius is converted to pixels and set before the image load is
            // started for the product picture.
            productImage.setRadius(ScreenUtils.dpToPx(6));
            ImageLoadConfig imageLoadConfig =
                    new ImageLoadConfig(productImage, item.getProduct().getPic());
            ImageLoader.loadImage(imageLoadConfig);
            titleView.setText(StringUtils.nullToEmpty(item.getProduct().productName));
            // The struck-through original price shows only when it is strictly greater than the
            // current price. For example, 30 against 25 shows it, while 25 against 25 sets it to
            // GONE so it takes no space.
            if (item.getProduct().originPrice > item.getProduct().price) {
                originPriceView.setVisibility(View.VISIBLE);
                PriceUtils.setPriceWithStrike(originPriceView, item.getProduct().originPrice, true);
            } else {
                originPriceView.setVisibility(View.GONE);
            }
            // The current price is always set; the trailing argument 3 goes to PriceUtils
            // unchanged.
            PriceUtils.setPriceTailSpan(priceView, item.getProduct().price, 3);
            // The quantity shows as "x " followed by the amount, for example "x 2".
            numberView.setText("x " + item.getProduct().productAmount);
            // Both combo kinds prefer the joined sub-product names. They fall back to the
            // attribute string when comboProductDetail is null or empty, which also keeps
            // joinProductNames away from an empty list. Non-combo products always use the
            // attribute string.
            if (item.getProduct().isProductCombo() || item.getProduct().isProductComboGroup()) {
                if (item.getProduct().comboProductDetail != null && !item.getProduct().comboProductDetail.isEmpty()) {
                    attributeView.setText(OrderProductDelegate.joinProductNames(item.getProduct().comboProductDetail));
                } else {
                    attributeView.setText(item.getProduct().getAttributeStr());
                }
            } else {
                attributeView.setText(item.getProduct().getAttributeStr());
            }
            // A product voucher label takes priority over promotion labels, and only the first
            // promotion label is shown. With neither, labelView is hidden.
            if (item.getProduct().productVoucherList != null
                    && item.getProduct().productVoucherList.size() > 0) {
                labelView.setVisibility(View.VISIBLE);
                labelView.setText("使用商品券x" + item.getProduct().productVoucherList.size());
            } else {
                if (item.getProduct().promotionLabels != null && item.getProduct().promotionLabels.size() > 0) {
                    labelView.setVisibility(View.VISIBLE);
                    labelView.setText(item.getProduct().promotionLabels.get(0));
                } else {
                    labelView.setVisibility(View.GONE);
                }
            }
        }

    }
}
