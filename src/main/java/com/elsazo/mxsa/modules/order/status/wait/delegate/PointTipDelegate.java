/*
 * Shows a congratulation row after points are collected, for items with data item type 50 in group
 * 2. Its text depends on a cached rank type as well as on the item, and the row has no click
 * handling.
 */
package com.elsazo.mxsa.modules.order.status.wait.delegate;

import android.widget.TextView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.service.common.CacheService;
import com.elsazo.mxsa.modules.order.status.wait.model.OrderPointTipItem;
import com.elsazo.service.ServiceLocator;

public class PointTipDelegate extends AdapterDelegate {
    @Override
    public boolean isForViewType(ItemInfo item, int position) {
        return item.getDataItemType() == 50;
    }

    @Override
    public boolean isForPosition(ItemInfo item, int position) {
        return item.getDataGroupType() == 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_order_point_tip;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo item, int position) {
        // If the cache entry is missing, the value falls back to 0, which takes the else branch
        // below.
        int pointRankType = ServiceLocator.get(CacheService.class).getCacheWithDefault("point_rank_type", 0);
        // These views are looked up by the driver_name and driver_status ids inside this row's own
        // layout.
        TextView textView = holder.itemView.findViewById(R.id.driver_name);
        TextView tipTV = holder.itemView.findViewById(R.id.driver_status);
        OrderPointTipItem orderPointTipItem = (OrderPointTipItem) item;
        if (pointRankType == 2) {
            textView.setText("恭喜您集点成功");
            tipTV.setText("支付完成1分钟后可兑换奖励");
        } else {
            // A manZengType of 2 gives 集单 and any other value gives 集杯. The item is only read in
            // this branch.
            textView.setText(String.format("恭喜您集%s成功", orderPointTipItem.getCollectRewardVo().manZengType == 2 ? "单" : "杯"));
            tipTV.setText("奖励将于订单完成后发放至【我的-优惠券】");
        }
    }
}
