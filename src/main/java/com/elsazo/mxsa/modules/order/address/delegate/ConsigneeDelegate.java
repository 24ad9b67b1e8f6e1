/*
 * Adapter delegate that shows the consignee row for a TakeoutInfoItem of item type 42 in group 2.
 * On each bind it wraps the row view in a ConsigneeViewHolder, which fills the address and name
 * text. It then makes a single click on the row dispatch event 27 with the item and its position.
 */
package com.elsazo.mxsa.modules.order.address.delegate;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.account.SingleClickListener;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.order.address.model.TakeoutInfoItem;

public class ConsigneeDelegate extends AdapterDelegate {

    /**
     * Holds the two text views of the consignee row, which are looked up from the row view it is
     * given.
     */
    public static class ConsigneeViewHolder {
        public TextView nameView;
        public TextView addressView;

        public ConsigneeViewHolder(View view) {
            this.addressView = view.findViewById(R.id.consignee_address);
            this.nameView = view.findViewById(R.id.consignee_name);
        }

        /**
         * Picks one of three displays. A saved address (non-empty consignee address id) shows
         * address plus detail, then name plus phone. Without an id, a non-empty location shows
         * only that location. Otherwise a fixed prompt is shown. In both of the last two cases the
         * name line is cleared.
         */
        public void bindItem(TakeoutInfoItem info) {
            if (info == null) {
                return;
            }

            if (!TextUtils.isEmpty(info.getConsigneeAddressId())) {
                addressView.setText(StringUtils.nullToEmpty(info.getAddress() + "，" + info.getDetailAddress()));
                nameView.setText(StringUtils.nullToEmpty(info.getConsigneeName() + " " + info.getMobilePhone()));
            } else {
                // For example, an item with an empty id and a location "X" shows "X" and a blank
                // name line.
                if (!TextUtils.isEmpty(info.getLocation())) {
                    addressView.setText(StringUtils.nullToEmpty(info.getLocation()));
                    nameView.setText("");
                } else {
                    addressView.setText("请选择收货地址");
                    nameView.setText("");
                }
            }
        }
    }

    @Override
    public boolean isForPosition(ItemInfo data, int position) {
        return data.getDataGroupType() == 2;
    }

    @Override
    public boolean isForViewType(ItemInfo data, int position) {
        return data.getDataItemType() == 42;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_takeout_consignee;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo data, int position) {
        TakeoutInfoItem item = (TakeoutInfoItem) data;
        // A new holder is built on every bind, so the views are looked up again each time and no
        // holder state carries over between binds.
        ConsigneeViewHolder holder1 = new ConsigneeViewHolder(holder.itemView);
        holder1.bindItem(item);
        holder.itemView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // 27: open the consignee address
                dispatchEvent(27, data, position, null);
            }
        });
    }
}
