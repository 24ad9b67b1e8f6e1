/*
 * Renders one cart product line with its product voucher status and reports taps on it. The
 * delegate claims items with data group type 2 and data item type 61, casts them to
 * UseVoucherProductItem, and binds each through a new UseVoucherProductHolder. The holder picks
 * the status text, discount and colours from the product's productVoucherValid value and from
 * selectedVoucher. It then fills in the name, the price, and either the combo breakdown or the
 * attribute string. A value of 1 gives the row a click listener that dispatches event 40, and 0
 * removes it. Each method first offers its call to Robust's PatchProxy.
 */
package com.elsazo.mxsa.modules.coupon.delegate;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxbase.utils.ColorUtils;
import com.elsazo.mxsa.modules.common.PriceUtils;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.order.pay.confirm.model.UseVoucherProductItem;
import com.elsazo.mxsa.modules.order.pay.resp.OrderDetailResp;

import java.util.List;

public class UseVoucherProductDelegate extends AdapterDelegate {
    /**
     * Robust patch redirect read by each PatchProxy.proxy call; a call reporting isSupported
     * returns the patch's result instead of running the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean isForPosition(ItemInfo itemInfo, int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{itemInfo, new Integer(position)}, this, changeQuickRedirect, false, 1539, new Class[]{ItemInfo.class, Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Matches on data group type 2 alone; the position is unused.
        return itemInfo.getDataGroupType() == 2;
    }

    @Override
    public boolean isForViewType(ItemInfo itemInfo, int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{itemInfo, new Integer(position)}, this, changeQuickRedirect, false, 1540, new Class[]{ItemInfo.class, Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Matches on data item type 61 alone.
        return itemInfo.getDataItemType() == 61;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, ItemInfo itemInfo, int position) {
        if (PatchProxy.proxy(new Object[]{viewHolder, itemInfo, new Integer(position)}, this, changeQuickRedirect, false, 1541, new Class[]{BaseViewHolder.class, ItemInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The cast requires items with these types to be UseVoucherProductItem; any other ItemInfo
        // throws ClassCastException.
        UseVoucherProductItem useVoucherProductItem = (UseVoucherProductItem) itemInfo;
        new UseVoucherProductHolder(viewHolder.itemView).bind(useVoucherProductItem);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_use_voucher_product;
    }

    /**
     * Inner, non-static holder, which lets its click listener reach the enclosing delegate's
     * dispatchEvent.
     */
    public class UseVoucherProductHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public RelativeLayout voucherInfoLayout;
        public TextView productName;
        public TextView discountInfo;
        public TextView attribute;
        public TextView productPrice;
        public ImageView voucherNext;
        public TextView voucherStatus;

        public UseVoucherProductHolder(View view) {
            voucherInfoLayout = view.findViewById(R.id.voucher_info_layout);
            productName = view.findViewById(R.id.product_name);
            attribute = view.findViewById(R.id.attribute);
            productPrice = view.findViewById(R.id.product_price);
            voucherStatus = view.findViewById(R.id.voucher_status);
            discountInfo = view.findViewById(R.id.discount_info);
            voucherNext = view.findViewById(R.id.voucher_next);
        }

        public void bind(UseVoucherProductItem useVoucherProductItem) {
            if (PatchProxy.proxy(new Object[]{useVoucherProductItem}, this, changeQuickRedirect, false, 1543, new Class[]{UseVoucherProductItem.class}, Void.TYPE).isSupported) {
                return;
            }
            // A null item returns before touching any view, leaving the row as it was last bound.
            if (useVoucherProductItem == null) {
                return;
            }

            // Only the values 1 and 0 are handled. Any other value leaves the status text,
            // colours, discount and arrow visibility, and click listener from the view's previous
            // bind, while the name, price and attribute below are still refreshed.
            if (useVoucherProductItem.getProduct().productVoucherValid == 1) {
                // 可用
                if (useVoucherProductItem.selectedVoucher != null) {
                    voucherStatus.setText("已使用【" + useVoucherProductItem.selectedVoucher.couponName + "】");
                    // The cut shown is capped at the product price: a voucher worth 15.0 on a 12.0
                    // product shows 12.0, while one worth 5.0 shows 5.0.
                    double _adjustAmount = useVoucherProductItem.selectedVoucher.priceOriginalShow;
                    double salePrice = useVoucherProductItem.getProduct().productPrice;
                    double s = Math.min(_adjustAmount, salePrice);
                    PriceUtils.setCutoffPrice(discountInfo, s);
                    discountInfo.setVisibility(View.VISIBLE);
                    voucherNext.setVisibility(View.VISIBLE);
                    voucherStatus.setTextColor(ColorUtils.getColor2(R.color.red_FF5254));
                    discountInfo.setTextColor(ColorUtils.getColor2(R.color.red_FF5254));
                } else {
                    // With no selected voucher, the discount text and arrow still show in grey and
                    // the row stays clickable.
                    voucherStatus.setText("未使用商品券");
                    discountInfo.setText("未使用");
                    discountInfo.setVisibility(View.VISIBLE);
                    voucherNext.setVisibility(View.VISIBLE);
                    voucherStatus.setTextColor(ColorUtils.getColor2(R.color.black_777777));
                    discountInfo.setTextColor(ColorUtils.getColor2(R.color.black_777777));
                }
                voucherInfoLayout.setOnClickListener(view -> {
                    if (PatchProxy.proxy(new Object[]{useVoucherProductItem, view}, this, changeQuickRedirect, false, 1545, new Class[]{UseVoucherProductItem.class, View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // dispatchEvent is reached through the enclosing delegate, and the item is
                    // passed so the receiver knows which line was tapped.
                    dispatchEvent(40, useVoucherProductItem, 0, null);
                });
                productName.setTextColor(ColorUtils.getColor2(R.color.black_333333));
                productPrice.setTextColor(ColorUtils.getColor2(R.color.black_333333));
                attribute.setTextColor(ColorUtils.getColor2(R.color.black_777777));
            } else if (useVoucherProductItem.getProduct().productVoucherValid == 0) {
                // 不可用
                voucherStatus.setText("无可用商品券");
                // Unavailable lines hide the discount and arrow and drop the click listener, so
                // tapping does nothing, and all text turns grey.
                discountInfo.setVisibility(View.GONE);
                voucherNext.setVisibility(View.GONE);
                voucherInfoLayout.setOnClickListener(null);
                productName.setTextColor(ColorUtils.getColor2(R.color.grey_AAAAAA));
                productPrice.setTextColor(ColorUtils.getColor2(R.color.grey_AAAAAA));
                attribute.setTextColor(ColorUtils.getColor2(R.color.grey_AAAAAA));
                voucherStatus.setTextColor(ColorUtils.getColor2(R.color.grey_AAAAAA));
            }

            // 商品信息
            productName.setText(StringUtils.nullToEmpty(useVoucherProductItem.getProduct().productName));
            PriceUtils.setPriceTailSpan(productPrice, useVoucherProductItem.getProduct().productPrice, 3);
            // Combos and combo groups list their parts only when comboProductDetail is present;
            // otherwise, including a combo with null detail, the attribute string is shown.
            if ((useVoucherProductItem.getProduct().isProductCombo() || useVoucherProductItem.getProduct().isProductComboGroup()) && useVoucherProductItem.getProduct().comboProductDetail != null) {
                attribute.setText(buildComboDetail(useVoucherProductItem.getProduct().comboProductDetail));
            } else {
                attribute.setText(useVoucherProductItem.getProduct().getAttributeStr());
            }
        }

        /**
         * Builds one line per combo part: a part with no attribute gives "Cola x2", and one with
         * attribute "Large" gives "Cola（Large）x2", using full-width parentheses and no space
         * before the x.
         */
        private String buildComboDetail(List<OrderDetailResp.OrderProductBean> comboProductDetail) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{comboProductDetail}, this, changeQuickRedirect, false, 1544, new Class[]{List.class}, String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            StringBuilder stringBuilder = new StringBuilder();
            // A null list would throw NullPointerException here; bind calls this only after
            // checking that comboProductDetail is not null.
            for (OrderDetailResp.OrderProductBean orderProductBean : comboProductDetail) {
                if (TextUtils.isEmpty(orderProductBean.getAttributeStr())) {
                    stringBuilder.append(orderProductBean.productName).append(orderProductBean.getAttributeStr()).append(" x");
                } else {
                    stringBuilder.append(orderProductBean.productName).append("（").append(orderProductBean.getAttributeStr()).append("）").append("x");
                }
                stringBuilder.append(orderProductBean.productAmount);
                stringBuilder.append("\n");
            }
            // An empty list leaves the builder empty, so an empty string is returned.
            if (stringBuilder.length() == 0) {
                return "";
            }
            // Drops the trailing newline after the last part, so two parts give exactly two lines.
            return stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1);
        }
    }
}
