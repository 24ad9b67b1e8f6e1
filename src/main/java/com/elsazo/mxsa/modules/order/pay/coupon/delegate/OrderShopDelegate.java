/*
 * Binds the shop and time row of an order list. The row uses one of two layouts, chosen by
 * orderType. Type 1 (pickup) shows the store, its distance and address, and a take-time picker.
 * Any other type (delivery) shows the recipient address, a remark entry and the delivery mode. The
 * picker writes the chosen slot back into the OrderShopItem as takeTime and takeType, so the item
 * object holds the user's choice, and taps on the row are forwarded to listeners as numeric events
 * through dispatchEvent.
 */
package com.elsazo.mxsa.modules.order.pay.coupon.delegate;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.utils.AppContext;
import com.elsazo.mxbase.utils.ColorUtils;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.base.utils.StringUtils;
import com.elsazo.mxsa.modules.common.DistanceUtils;
import com.elsazo.mxsa.modules.model.ShopInfo;
import com.elsazo.mxsa.modules.order.OrderTimeUtils;
import com.elsazo.mxsa.modules.order.pay.coupon.model.OrderShopItem;
import com.elsazo.mxsa.network.NetworkConfig;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class OrderShopDelegate extends AdapterDelegate {

    /**
     * The delegate matches items whose data group type is 2, and it takes the view type of items
     * whose data item type is 9.
     */
    @Override
    public boolean isForPosition(ItemInfo itemInfo, int position) {

        return itemInfo.getDataGroupType() == 2;
    }

    @Override
    public boolean isForViewType(ItemInfo itemInfo, int position) {
        return itemInfo.getDataItemType() == 9;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_order_shop;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo itemInfo, int position) {
        OrderShopItem orderShopItem = (OrderShopItem) itemInfo;
        // A fresh holder runs the findViewById lookups again on each bind, and the holder is not
        // cached on the view.
        ShopViewHolder shopViewHolder = new ShopViewHolder(holder.itemView);
        shopViewHolder.bind(orderShopItem);
        // A click is simulated on the time text when the item reports that its take time has
        // lapsed.
        if (orderShopItem.isOverTakeTime()) {
            ScreenUtils.simulateClick(shopViewHolder.timeText);
        }

        // Only pickup rows get the remain-pay handling and the take-time picker. The picker opens
        // from either the time text or its arrow icon.
        if (orderShopItem.orderType == 1) {

            /*是否补差价*/
            bindRemainPay(shopViewHolder, orderShopItem);

            shopViewHolder.timeText.setOnClickListener(v -> showTakeTimePicker(holder.itemView.getContext(), shopViewHolder, orderShopItem, orderShopItem.getMxbcShop()));

            shopViewHolder.timeRightIcon.setOnClickListener(v -> showTakeTimePicker(holder.itemView.getContext(), shopViewHolder, orderShopItem, orderShopItem.getMxbcShop()));
            // A pickup row dispatches event 63 only for orders that are not exchange orders. This
            // matches bind, which hides the arrow for exchange pickup rows.
            holder.itemView.setOnClickListener(v -> {
                if (!orderShopItem.isExchangeOrder && orderShopItem.orderType == 1) {
                    dispatchEvent(63, itemInfo, position, null);
                }
            });
        } else {
            // Delivery rows send event 27 for a tap on the whole row and event 87 for a tap on the
            // remark area.
            holder.itemView.setOnClickListener(view -> dispatchEvent(27, itemInfo, position, null));
            shopViewHolder.takeoutRemarkLayout.setOnClickListener(view -> dispatchEvent(87, itemInfo, position, null));
        }
    }

    /**
     * In remain-pay mode the take time is fixed. The arrow is hidden, and if a slot was already
     * chosen (takeType 2), that slot is shown in dark text with the tip visible.
     * showTakeTimePicker also refuses to open in this mode.
     */
    public void bindRemainPay(ShopViewHolder shopViewHolder, OrderShopItem orderShopItem) {
        if (orderShopItem.isRemainPay) {
            shopViewHolder.timeRightIcon.setVisibility(View.GONE);
            if (orderShopItem.takeType == 2) {
                shopViewHolder.timeText.setText(OrderTimeUtils.extractTimeSlot(orderShopItem.takeTime));
                shopViewHolder.timeText.setTextColor(AppContext.context.getResources().getColor(R.color.black_333333));
                shopViewHolder.tipLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public void showTakeTimePicker(Context context, ShopViewHolder shopViewHolder, OrderShopItem orderShopItem, ShopInfo storeBO) {
        // The time cannot be changed while paying the remainder.
        if (orderShopItem.isRemainPay) {
            return;
        }
        // The picker window starts 10 minutes after server time. The server clock is used instead
        // of the device clock, so a wrong phone time does not move the slots.
        Date beginTime = OrderTimeUtils.roundUpToFiveMinutes(new Date(NetworkConfig.getServerTime() + (10 * 60 * 1000)));
        // The window ends (3·3600 + 10·60)·1000 = 11,400,000 ms after server time, which is 3 h 10
        // min. The result is an up-to-three-hour span of slots that begins ten minutes out.
        Date endTime = OrderTimeUtils.roundUpToFiveMinutes(new Date(NetworkConfig.getServerTime() + (3 * 60 * 60 + 10 * 60) * 1000));

        // The store's business hours arrive as one comma-separated string. Each piece is used as a
        // time range for filtering the slots.
        List<String> businessHoursDays = Arrays.asList(storeBO.getBusinessHoursDay().split(","));

        // Slots are generated every 300,000 ms (5 minutes) between the two bounds, and only those
        // inside the business-hour ranges are kept.
        final List<String> timeSlots = OrderTimeUtils.filterByTimeRanges(
                OrderTimeUtils.buildTimeSlots(beginTime, endTime, 5 * 60 * 1000), businessHoursDays);

        // Index 0 of the final list is the extra entry added by prependNowOption. The selection
        // handler depends on this position.
        final List<String> slots = OrderTimeUtils.prependNowOption(beginTime, timeSlots);

        OptionsPickerView pvOptions = new OptionsPickerBuilder(context, (options1, option2, option3, v) -> {
            // Choosing index 0 clears takeTime to an empty string and shows the text in red with
            // the tip hidden. Any other index stores the full time built from the slot label and
            // shows it in dark text with the tip visible.
            if (options1 == 0) {
                shopViewHolder.timeText.setText(slots.get(options1));
                shopViewHolder.timeText.setTextColor(AppContext.context.getResources().getColor(R.color.red_FF5254));
                shopViewHolder.tipLayout.setVisibility(View.GONE);
                orderShopItem.takeTime = "";
            } else {
                shopViewHolder.timeText.setText(slots.get(options1));
                shopViewHolder.timeText.setTextColor(AppContext.context.getResources().getColor(R.color.black_333333));
                shopViewHolder.tipLayout.setVisibility(View.VISIBLE);
                orderShopItem.takeTime = OrderTimeUtils.buildFullTime(slots.get(options1));
            }
            // takeType becomes 2 after any confirmed choice, including index 0.
            orderShopItem.takeType = 2;
        }).addOnCancelClickListener(v -> {
            // Cancelling changes nothing unless the stored time has lapsed. In that case the row
            // falls back to index 0 and takeTime is cleared, so a past time is never kept.
            if (orderShopItem.isOverTakeTime()) {
                shopViewHolder.timeText.setText(slots.get(0));
                shopViewHolder.timeText.setTextColor(AppContext.context.getResources().getColor(R.color.red_FF5254));
                shopViewHolder.tipLayout.setVisibility(View.GONE);
                orderShopItem.takeTime = "";
            }
        }).setCancelColor(AppContext.context.getResources().getColor(R.color.grey_999999)).setSubmitColor(AppContext.context.getResources().getColor(R.color.red_FF5254)).setTitleBgColor(Color.WHITE)
                .setOutSideCancelable(false).setItemVisibleCount(4).build();

        //通过集合为单位添加要展示的时间段
        pvOptions.setPicker(slots);

        //弹出时间选择器
        pvOptions.show();
    }

    public static class ShopViewHolder {
        public TextView orderTypeText;
        public TextView shopNameText;
        public TextView shopLocationText;
        public TextView orderTipText;
        public ImageView shopNextIcon;
        public LinearLayout tipLayout;
        public RelativeLayout shopTipLayout;
        public ImageView timeTipIcon;
        public TextView timeTipText;
        public TextView timeText;
        public ImageView timeRightIcon;
        public LinearLayout takeoutRemarkLayout;
        public TextView remarkContentText;

        public ShopViewHolder(View v) {
            orderTypeText = v.findViewById(R.id.order_type);
            shopNameText = v.findViewById(R.id.shop_name);
            shopNextIcon = v.findViewById(R.id.shop_next);
            shopLocationText = v.findViewById(R.id.shop_location);
            orderTipText = v.findViewById(R.id.order_tip);
            tipLayout = v.findViewById(R.id.tip_layout);
            shopTipLayout = v.findViewById(R.id.shop_tip_layout);

            timeTipIcon = v.findViewById(R.id.time_tip_img);
            timeTipText = v.findViewById(R.id.time_tip_txt);
            timeText = v.findViewById(R.id.time);
            timeRightIcon = v.findViewById(R.id.time_right);
            takeoutRemarkLayout = v.findViewById(R.id.takeout_remark);
            remarkContentText = v.findViewById(R.id.remark_content);
        }

        public void bind(OrderShopItem orderShopItem) {

            // A null item leaves the views as they were.
            if (orderShopItem == null) return;

            if (orderShopItem.orderType == 1) {
                //自提
                orderTypeText.setText("自提");
                orderTipText.setText("自提时间");

                shopNameText.setText(com.elsazo.mxsa.modules.common.StringUtils.nullToEmpty(orderShopItem.getMxbcShop().getStoreName()));
                shopLocationText.setText("直线距离" + DistanceUtils.formatDistance(com.elsazo.mxsa.modules.common.StringUtils.nullToEmpty(orderShopItem.getMxbcShop().getDistance())) +
                        " | " + com.elsazo.mxsa.modules.common.StringUtils.nullToEmpty(orderShopItem.getMxbcShop().getRegionName()) +
                        com.elsazo.mxsa.modules.common.StringUtils.nullToEmpty(orderShopItem.getMxbcShop().getAddress()));

                timeRightIcon.setVisibility(View.VISIBLE);
                takeoutRemarkLayout.setVisibility(View.GONE);
                // A stored takeTime is shown as its extracted time slot. An empty one shows the
                // "立即取餐" label instead.
                if (!TextUtils.isEmpty(orderShopItem.takeTime)) {
                    timeText.setText(OrderTimeUtils.extractTimeSlot(orderShopItem.takeTime));
                    timeText.setTextColor(AppContext.context.getResources().getColor(R.color.black_333333));
                    tipLayout.setVisibility(View.VISIBLE);
                } else {
                    timeText.setText("立即取餐");
                }

            } else { //外卖
                orderTypeText.setText("外送");
                takeoutRemarkLayout.setVisibility(View.VISIBLE);
                shopTipLayout.setVisibility(View.VISIBLE);
                // A null or empty remark shows the hint text in grey. Otherwise the remark is
                // shown in dark text.
                if (Objects.isNull(orderShopItem.remarkContent) || orderShopItem.remarkContent.isEmpty()) {
                    remarkContentText.setText(StringUtils.getStringFromResource(R.string.remark_hint));
                    remarkContentText.setTextColor(ColorUtils.getColor2(R.color.black_777777));
                } else {
                    remarkContentText.setText(orderShopItem.remarkContent);
                    remarkContentText.setTextColor(ColorUtils.getColor2(R.color.black_333333));
                }
                orderTipText.setText(com.elsazo.mxsa.modules.common.StringUtils.nullToEmpty(orderShopItem.getMxbcShop().getStoreName()));
                // Without an address the row prompts the user to choose one and clears the second
                // line. With an address it shows the address and detail, then the consignee name
                // and phone.
                if (!TextUtils.isEmpty(orderShopItem.address)) {
                    shopNameText.setText("配送至 " + com.elsazo.mxsa.modules.common.StringUtils.nullToEmpty(orderShopItem.address + "，" + orderShopItem.detailAddress));
                    shopLocationText.setText(com.elsazo.mxsa.modules.common.StringUtils.nullToEmpty(orderShopItem.consigneeName + " " + orderShopItem.mobilePhone));
                } else {
                    shopNameText.setText("选择收货地址");
                    shopLocationText.setText("");
                }

                timeRightIcon.setVisibility(View.GONE);
                timeText.setTextColor(ColorUtils.getColor2(R.color.black_777777));
                // Delivery type 1 means the store delivers and type 2 means a third-party rider.
                // Any other value leaves the time text as it was.
                if (orderShopItem.getMxbcShop().getDeliveryType() == 1) {
                    timeText.setText("订单由门店自行配送");
                } else if (orderShopItem.getMxbcShop().getDeliveryType() == 2) {
                    //门店开启三方配送
                    timeText.setText("订单由三方骑手配送");
                }
            }

            // The next arrow is hidden only for exchange orders of the pickup type. These are the
            // same rows whose row click dispatches nothing.
            if (orderShopItem.isExchangeOrder && orderShopItem.orderType == 1) {
                shopNextIcon.setVisibility(View.GONE);
            } else {
                shopNextIcon.setVisibility(View.VISIBLE);
            }

        }
    }
}
