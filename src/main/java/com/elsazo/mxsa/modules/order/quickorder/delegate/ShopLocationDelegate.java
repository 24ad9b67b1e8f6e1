/*
 * Binds the shop row from the LocationItem's ShopInfo: name, address and formatted distance.
 * Tapping the row opens the "/menu/index" route through ARouter and then finishes
 * QuickOrderActivity through ActivityStack by its simple class name. The click handler is attached
 * even when the shop is null and bind shows nothing.
 */
package com.elsazo.mxsa.modules.order.quickorder.delegate;

import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.activity.ActivityStack;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.modules.common.DistanceUtils;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.model.ShopInfo;
import com.elsazo.mxsa.modules.order.quickorder.QuickOrderActivity;
import com.elsazo.mxsa.modules.order.quickorder.model.LocationItem;

public class ShopLocationDelegate extends AdapterDelegate {

    @Override
    public boolean isForViewType(ItemInfo itemInfo, int position) {
        // Type 9 marks the shop row among the group-2 rows in this package.
        return itemInfo.getDataItemType() == 9;
    }

    @Override
    public boolean isForPosition(ItemInfo itemInfo, int position) {
        return itemInfo.getDataGroupType() == 2;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, ItemInfo itemInfo, int Position) {
        // Any item with type 9 must be a LocationItem, or this cast throws ClassCastException.
        LocationItem location = (LocationItem) itemInfo;
        new ShopLocationHolder(viewHolder.itemView).bind(location.getLocation());
        viewHolder.itemView.setOnClickListener((View view) -> {
            // The new route is requested before the quick-order activity is finished, so the tap
            // always starts the navigation before it ends the current screen.
            ARouter.getInstance().build("/menu/index").navigation(view.getContext());
            ActivityStack.instance.finishBySimpleName(QuickOrderActivity.class.getSimpleName());
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_shop_location_next;
    }

    public static class ShopLocationHolder {

        public TextView shopName;

        public TextView shopLocation;

        public TextView shopDistance;
        public TextView shopTip;

        public ShopLocationHolder(View root) {
            shopName = root.findViewById(R.id.shop_name);
            shopLocation = root.findViewById(R.id.shop_location);
            shopDistance = root.findViewById(R.id.shop_distance);
            shopTip = root.findViewById(R.id.shop_tip);
        }

        public void bind(ShopInfo shop) {
            if (shop == null) {
                return;
            }
            // Name and address are capped at 200 dp converted to pixels; the distance view has no
            // cap.
            shopName.setMaxWidth(ScreenUtils.dpToPx(200));
            shopLocation.setMaxWidth(ScreenUtils.dpToPx(200));
            // A null name or address shows as empty text, not "null".
            shopName.setText(StringUtils.nullToEmpty(shop.getStoreName()));
            shopLocation.setText(StringUtils.nullToEmpty(shop.getAddress()));
            shopDistance.setText(DistanceUtils.formatDistance(shop.getDistance()));
        }
    }
}
