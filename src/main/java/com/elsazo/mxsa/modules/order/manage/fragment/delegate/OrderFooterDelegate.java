/*
 * Binds the footer row of the order history list, item type 20 in group type 2, by setting its one
 * tail text from an OrderFooterItem.
 */
package com.elsazo.mxsa.modules.order.manage.fragment.delegate;

import android.view.View;
import android.widget.TextView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.order.manage.fragment.model.OrderFooterItem;

public class OrderFooterDelegate extends AdapterDelegate {

    @Override
    public boolean isForViewType(ItemInfo data, int position) {
        // Type 20 keeps the footer apart from the order rows that share group type 2.
        return data.getDataItemType() == 20;
    }

    @Override
    public boolean isForPosition(ItemInfo groupData, int position) {
        return groupData.getDataGroupType() == 2;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo data, int position) {
        OrderFooterItem orderItem = (OrderFooterItem) data;
        OrderFooterHolder orderFinishHolder = new OrderFooterHolder(holder.itemView);
        // The holder is rebuilt on each bind, and a null tail becomes an empty string, so no
        // earlier text stays on a reused view.
        orderFinishHolder.tailView.setText(StringUtils.nullToEmpty(orderItem.getTail()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_order_footer;
    }

    public static class OrderFooterHolder{

        public TextView tailView;

        public OrderFooterHolder(View view){
            tailView = view.findViewById(R.id.tail);
        }
    }
}
