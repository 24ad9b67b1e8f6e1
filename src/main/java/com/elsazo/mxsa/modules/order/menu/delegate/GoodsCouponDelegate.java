/*
 * Binds a coupon row. The holder fills in the coupon name, a fixed description and an action
 * label. The row dispatches a click event of type 8 only while the item is enabled.
 */
package com.elsazo.mxsa.modules.order.menu.delegate;

import android.view.View;
import android.widget.TextView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.base.widget.RoundImageView;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.order.menu.model.GoodsCouponItem;

@Deprecated
public class GoodsCouponDelegate extends AdapterDelegate {

    @Override
    public boolean isForViewType(ItemInfo info, int position) {
        return info.getDataItemType() == 21;
    }

    @Override
    public boolean isForPosition(ItemInfo info, int position) {
        return info.getDataGroupType() == 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_goods_coupon;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo itemInfo, int position) {
        GoodsCouponHolder viewHolder = new GoodsCouponHolder(holder.itemView);
        GoodsCouponItem item = (GoodsCouponItem) itemInfo;
        viewHolder.bind(item);
        // Setting a null listener for a disabled item removes any click handler that an earlier
        // bind left on this itemView, so a disabled row never dispatches.
        if (item.isEnable()) {
            holder.itemView.setOnClickListener(v -> dispatchEvent(8, itemInfo, position, null));
        } else {
            holder.itemView.setOnClickListener(null);
        }
    }

    public static class GoodsCouponHolder {

        public TextView title;
        public TextView desc;
        public TextView action;
        public RoundImageView image;

        public GoodsCouponHolder(View view) {
            image = view.findViewById(R.id.image);
            title = view.findViewById(R.id.title);
            desc = view.findViewById(R.id.desc);
            action = view.findViewById(R.id.action);
        }

        /**
         * Returns early when the item or its coupon is null, which leaves whatever text the views
         * already show. The action label falls back to its default text when getAction() is empty.
         * The action view's enabled state mirrors isEnable(), the same flag that decides whether
         * the row is clickable.
         */
        public void bind(GoodsCouponItem item) {
            if (item == null || item.getCoupon() == null) {
                return;
            }
            image.setRadius(ScreenUtils.dpToPx(5));
            title.setText(StringUtils.nullToEmpty(item.getCoupon().getCouponName()));
            desc.setText("单点不送，需加购其他商品");
            action.setText(StringUtils.defaultIfEmpty(item.getAction(), "立即添加"));
            action.setEnabled(item.isEnable());
        }
    }
}
