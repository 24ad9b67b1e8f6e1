/*
 * Renders the driver row of an order status list. The delegate takes items whose data item type is
 * 45 and group type is 2, casts them to OrderDriverStatusItem and passes them to a
 * DriverViewHolder that it builds from the item view on every bind. The holder chooses one of
 * three arrangements of the row from the driver status code. The delegate then adds a row click
 * that dispatches event 30 with the item and position, but only when the item allows jumping to
 * driver info.
 */
package com.elsazo.mxsa.modules.order.status.wait.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.utils.PhoneUtils;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.order.status.wait.model.OrderDriverStatusItem;

public class DriverStatusDelegate extends AdapterDelegate {

    @Override
    public boolean isForViewType(ItemInfo item, int position) {
        return item.getDataItemType() == 45;
    }

    @Override
    public boolean isForPosition(ItemInfo item, int position) {
        return item.getDataGroupType() == 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_order_driver_status;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo item, int position) {
        DriverViewHolder driverViewHolder = new DriverViewHolder(holder.itemView);
        OrderDriverStatusItem driverStatusItem = (OrderDriverStatusItem) item;
        driverViewHolder.bind(driverStatusItem);

        // Only items that allow the jump get a row listener; otherwise this method sets none.
        if (driverStatusItem.isCanJumpDriverInfo()) {
            holder.itemView.setOnClickListener(view -> dispatchEvent(30, item, position, null));
        }
    }

    public static class DriverViewHolder {
        public TextView driverName;
        public TextView driverStatus;
        public ImageView driverAvatar;
        public ImageView callIcon;
        public ImageView rightIcon;

        public DriverViewHolder(View view) {
            driverName = view.findViewById(R.id.driver_name);
            driverStatus = view.findViewById(R.id.driver_status);
            driverAvatar = view.findViewById(R.id.driver_img);
            callIcon = view.findViewById(R.id.driver_phone);
            rightIcon = view.findViewById(R.id.right_icon);
        }

        public void bind(OrderDriverStatusItem item) {
            // A null item leaves every view unchanged.
            if (item == null) {
                return;
            }
            int status = item.getDriverStatus();
            if (status == 10 || status == 20) {
                // Still waiting for a rider to accept the order
                driverAvatar.setBackgroundResource(R.drawable.img_driver_fly);
                driverAvatar.setVisibility(View.VISIBLE);
                driverName.setText("等待骑手接单中");
                driverStatus.setVisibility(View.GONE);
                callIcon.setVisibility(View.GONE);
                rightIcon.setVisibility(View.GONE);
            } else if (status == 50 || status == 60 || status == 70 || status == 80){
                driverAvatar.setBackgroundResource(R.drawable.img_driver_head);
                driverName.setText(StringUtils.nullToEmpty(item.getDriverName()));
                driverStatus.setVisibility(View.VISIBLE);
                driverStatus.setText(item.getDriverStatusStr());
                callIcon.setVisibility(View.VISIBLE);
                rightIcon.setVisibility(View.VISIBLE);
                callIcon.setOnClickListener(view -> PhoneUtils.dial(item.getDriverPhone()));

            } else {
                // Any other status: delivery type 2 shows a message telling the user that delivery
                // failed and to contact the store, and hides the call icon. Type 1 shows the
                // driver name with a dial button. Other delivery types leave the name text and
                // call icon as they were.
                if (item.getDeliveryType() == 2) {
                    driverName.setText("订单配送异常，请联系门店");
                    callIcon.setVisibility(View.GONE);
                } else if (item.getDeliveryType() == 1) {
                    driverName.setText(StringUtils.nullToEmpty(item.getDriverName()));
                    callIcon.setVisibility(View.VISIBLE);
                    callIcon.setOnClickListener(view -> PhoneUtils.dial(item.getDriverPhone()));
                }
                // This runs after the delivery-type branch, so every remaining status gets the
                // head avatar and hides the status text and the right icon.
                driverAvatar.setBackgroundResource(R.drawable.img_driver_head);
                driverStatus.setVisibility(View.GONE);
                rightIcon.setVisibility(View.GONE);
            }
        }
    }
}
