/*
 * Binds a pre-exchange product row in the order-confirm list, for item type 37 in group type 2.
 * bind shows the rounded picture, name, attributes and prices from an OrderPreExchangeItem and
 * mirrors item.isChecked in a CheckBox. Toggling the box converts the item into a
 * ComboDetailProduct and dispatches event 24 when checked or 25 when unchecked, with position 0 in
 * both cases.
 */
package com.elsazo.mxsa.modules.order.pay.confirm.delegate;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.utils.ImageLoader;
import com.elsazo.mxsa.base.utils.ImageLoadConfig;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.base.widget.RoundImageView;
import com.elsazo.mxsa.modules.common.PriceUtils;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.model.MxbcProduct;
import com.elsazo.mxsa.modules.order.menu.model.ComboDetailProduct;
import com.elsazo.mxsa.modules.order.pay.confirm.model.OrderPreExchangeItem;

public class PreExchangeDelegate extends AdapterDelegate {

    @Override
    public boolean isForViewType(ItemInfo data, int position) {
        return data.getDataItemType() == 37;
    }

    @Override
    public boolean isForPosition(ItemInfo data, int position) {
        return 2 == data.getDataGroupType();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_order_pay_pre_exchange;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo data, int position) {
        PreExchangeHolder preExchangeHolder = new PreExchangeHolder(holder.itemView);
        OrderPreExchangeItem item = (OrderPreExchangeItem) data;
        preExchangeHolder.bind(item);
    }

    /**
     * Non-static so the checkbox listener can call the enclosing delegate's dispatchEvent.
     */
    public class PreExchangeHolder {
        public RoundImageView preImage;
        public TextView titleView;
        public TextView nowPriceView;
        public TextView originPriceView;
        public TextView attributeView;
        public CheckBox preCheck;

        public PreExchangeHolder(View itemView) {
            preImage = itemView.findViewById(R.id.pre_img);
            titleView = itemView.findViewById(R.id.title);
            nowPriceView = itemView.findViewById(R.id.now_price);
            originPriceView = itemView.findViewById(R.id.origin_price);
            attributeView = itemView.findViewById(R.id.attribute);
            preCheck = itemView.findViewById(R.id.pre_check);
        }

        public void bind(OrderPreExchangeItem item) {
            // A null item returns before anything is written or wired.
            if (item == null) {
                return;
            }
            // 8 dp is converted to pixels for the current screen and set as the corner radius on
            // every bind.
            preImage.setRadius(ScreenUtils.dpToPx(8));
            ImageLoader.loadImage(new ImageLoadConfig(preImage, item.getPicture()));
            titleView.setText(StringUtils.nullToEmpty(item.getSkuName()));
            attributeView.setText(StringUtils.nullToEmpty(item.getAttributeStr()));
            // The now price goes through setPriceSmallCents; the origin price below is compared
            // with it by != on the raw values the getters return.
            PriceUtils.setPriceSmallCents(nowPriceView, item.getNowPrice(), 3);

            // The origin price is written only when it differs from the current price; the view is
            // cleared otherwise, so a recycled row does not keep an earlier price.
            if (item.getOriginSkuPrice() != item.getNowPrice()) {
                PriceUtils.setPriceWithStrike(originPriceView, item.getOriginSkuPrice(), true);
            } else {
                originPriceView.setText("");
            }
            // Removing the listener first keeps the setChecked calls below from firing a listener
            // left from an earlier bind and dispatching 24 or 25 for a row that is only being
            // rebound, for example when a recycled row goes from checked to unchecked.
            preCheck.setOnCheckedChangeListener(null);
            if (item.isChecked()) {
                preCheck.setChecked(true);
            } else {
                preCheck.setChecked(false);
            }
            // From here on the listener reports only user changes; the item's checked state is not
            // updated here.
            preCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    dispatchEvent(24, buildComboProduct(item), 0, null);
                } else {
                    dispatchEvent(25, buildComboProduct(item), 0, null);
                }
            });
        }

        /**
         * Builds a fresh product from the item on each toggle: string fields pass through
         * nullToEmpty so null becomes empty, the final price comes from getOriginalPrice rather
         * than either price shown in the row, and product groups are passed on as returned.
         */
        public ComboDetailProduct buildComboProduct(OrderPreExchangeItem item) {
            ComboDetailProduct comboDetailProduct = new ComboDetailProduct();
            MxbcProduct product = new MxbcProduct();
            product.setPid(StringUtils.nullToEmpty(item.getPid()));
            product.setSkuId(StringUtils.nullToEmpty(item.getSkuId()));
            product.setSpuId(StringUtils.nullToEmpty(item.getSpuId()));
            product.setProductType(item.getProductType());
            product.setPicture(StringUtils.nullToEmpty(item.getPicture()));
            product.setName(StringUtils.nullToEmpty(item.getSkuName()));
            product.setDetailText(StringUtils.nullToEmpty(item.getDetailText()));
            product.setFinalPrice(item.getOriginalPrice());
            product.setProductGroups(item.getProductGroups());
            comboDetailProduct.setProduct(product);
            return comboDetailProduct;
        }
    }
}
