/*
 * Renders the shop card of an order page inside a delegate-based list adapter, for item type 9 in
 * group type 2, with item_order_detail_shop as its layout. Each bind wraps the row view in a new
 * ShopViewHolder, whose bind fills in the shop name, distance, address, navigation, phone,
 * delivery tip and points views. renderTimeInfo then shapes the pickup or delivery time row from
 * the order's type fields. Tapping the time text or its right icon can open a time picker, which
 * writes the chosen slot back into the shared OrderShopItem's takeTime, so the item carries the
 * choice beyond the view.
 */
package com.elsazo.mxsa.modules.order.pay.coupon.delegate;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.elsazo.glide.R;
import com.elsazo.mxbase.utils.DrawableUtils;
import com.elsazo.mxsa.base.activity.ActivityStack;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.utils.AppContext;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.modules.common.DistanceUtils;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.common.config.ConfigService;
import com.elsazo.mxsa.modules.dialog.PhoneListDialog;
import com.elsazo.mxsa.modules.location.location.Location;
import com.elsazo.mxsa.modules.location.location.LocationService;
import com.elsazo.mxsa.modules.model.ShopInfo;
import com.elsazo.mxsa.modules.order.OrderTimeUtils;
import com.elsazo.mxsa.modules.order.pay.coupon.model.OrderShopItem;
import com.elsazo.mxsa.modules.order.quickorder.model.LocationItem;
import com.elsazo.mxsa.modules.route.Router;
import com.elsazo.mxsa.network.NetworkConfig;
import com.elsazo.service.ServiceLocator;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class OrderShopDelegate2  extends AdapterDelegate {
    /**
     * Matches only items whose data item type is 9; the type argument is not read.
     */
    @Override
    public boolean isForViewType(ItemInfo item, int type) {
        return item.getDataItemType() == 9;
    }

    /**
     * Matches only groups whose data group type is 2, the same group test the other delegates in
     * this package use.
     */
    @Override
    public boolean isForPosition(ItemInfo group, int type) {
        return group.getDataGroupType() == 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_order_detail_shop;
    }

    /**
     * The item must be an OrderShopItem, or the cast throws ClassCastException. A new
     * ShopViewHolder is built on each bind, so the views are looked up again every time. bind runs
     * before renderTimeInfo, and the listeners set here replace any set on the same views by an
     * earlier bind, since a View keeps one click listener.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo item, int position) {
        OrderShopItem shopItem = (OrderShopItem) item;
        ShopViewHolder viewHolder = new ShopViewHolder(holder.itemView);
        viewHolder.bind(shopItem);

        // 设置时间信息样式
        renderTimeInfo(viewHolder, shopItem);

        // The time text and the right arrow open the same picker with the item's shop; the picker
        // does nothing when the item's isRemainPay is true.
        viewHolder.time.setOnClickListener((v) -> {
            showPickupTimePicker(holder.itemView.getContext(), viewHolder, shopItem, shopItem.getMxbcShop());
        });
        // 右侧图标同样弹出时间选择
        viewHolder.rightPoint.setOnClickListener((v) -> {
            showPickupTimePicker(holder.itemView.getContext(), viewHolder, shopItem, shopItem.getMxbcShop());
        });

        // Forwards event code 81 with this item and position through dispatchEvent, with no extra
        // data.
        viewHolder.goCoinExchange.setOnClickListener((v) -> {
            dispatchEvent(81, item, position, null);
        });
    }

    /**
     * Chooses the time row's look from isRemainPay, orderType, deliveryType and takeType. Example:
     * orderType 1 with takeType 2 shows the slot cut from takeTime in dark text with the tip icon
     * and text. orderType 2 with deliveryType 2 relabels the row and wraps the slot as an
     * approximate delivery time. orderType 2 with deliveryType 1 shows the delivery tip and hides
     * the whole time row.
     */
    public void renderTimeInfo(ShopViewHolder viewHolder, OrderShopItem shopItem) {
        // Rows not in the remaining-pay state, and every orderType 3 row, get no time row and skip
        // all steps below.
        if (!shopItem.isRemainPay || shopItem.orderType == 3) {
            viewHolder.timeLayout.setVisibility(View.GONE);
            return;
        }
        // Once past the early return, the right arrow is hidden in every case.
        viewHolder.rightPoint.setVisibility(View.GONE);
        // This check does not return, so the two checks below still run; neither matches
        // deliveryType 1, so the time text stays as it was.
        if(shopItem.orderType == 2 && shopItem.deliveryType == 1) {
            viewHolder.takeOutDeliveryTip.setVisibility(View.VISIBLE);
            viewHolder.timeLayout.setVisibility(View.GONE);
        }
        // Pickup rows show the stored slot in normal dark text with the tip icon and text visible.
        if (shopItem.orderType == 1 && shopItem.takeType == 2) {
            viewHolder.time.setText(OrderTimeUtils.extractTimeSlot(shopItem.takeTime));
            viewHolder.time.setTextColor(AppContext.context.getResources().getColor(R.color.black_333333));
            viewHolder.timeTipImg.setVisibility(View.VISIBLE);
            viewHolder.timeTipTxt.setVisibility(View.VISIBLE);
        } else if (shopItem.orderType == 2 && shopItem.deliveryType == 2) {
            // For orderType 2 with deliveryType 2, the label switches to an expected arrival time
            // and the tip icon and text are hidden.
            viewHolder.timeTypeText.setText("预计送达时间");
            viewHolder.time.setText("约" + OrderTimeUtils.extractTimeSlot(shopItem.takeTime) + "送达");
            viewHolder.timeTipImg.setVisibility(View.GONE);
            viewHolder.timeTipTxt.setVisibility(View.GONE);
        }
    }

    /**
     * Builds and shows a one-column picker of pickup slots, and acts only when isRemainPay is
     * false. Slots run in five-minute steps from about ten minutes after server time to about
     * three hours ten minutes after it. They are kept only inside the shop's business hours and
     * get an extra first entry. shop must be non-null with a non-null business-hours string, or
     * the split throws.
     */
    public void showPickupTimePicker(Context context, ShopViewHolder viewHolder, OrderShopItem shopItem, ShopInfo shop) {
        if (!shopItem.isRemainPay) {
            // Based on server time, not the device clock: 10 * 60 * 1000L is 600000 ms, and
            // roundUpToFiveMinutes then adjusts the result. This value is both the window start
            // and the date passed to prependNowOption.
            Date nowOption = OrderTimeUtils.roundUpToFiveMinutes(new Date(NetworkConfig.getServerTime() + 10 * 60 * 1000L)); // 当前时间+10分钟
            // 190 minutes is 11400000 ms, so before rounding the window spans 180 minutes past the
            // start, which is 36 steps of 300000 ms before business-hour filtering.
            Date initialOption = OrderTimeUtils.roundUpToFiveMinutes(new Date(NetworkConfig.getServerTime() + 190 * 60 * 1000L)); // 当前时间+3小时10mins

            //  生成5分钟间隔的初始时间段
            List<String> baseTimeSlots = OrderTimeUtils.buildTimeSlots(nowOption, initialOption, 5 * 60 * 1000L);
            // 用营业时间过滤初始的时间段
            List<String> timeSlots = OrderTimeUtils.filterByTimeRanges(baseTimeSlots, Arrays.asList(shop.getBusinessHoursDay().split(",")));
            // Puts the now option at index 0 of the filtered list; the selection handler below
            // treats index 0 as no fixed time.
            timeSlots = OrderTimeUtils.prependNowOption(nowOption, timeSlots);
            // A final copy is needed because timeSlots is reassigned and so cannot be captured by
            // the lambda; both names refer to the same list.
            final List<String> timeList = timeSlots;

            // The callback gets the selected index in options1; the other two indexes go unused
            // because only one column is set.
            OptionsPickerView pvOptions = new OptionsPickerBuilder(context, (options1, option2, options3, v) -> {
                // 第一项不指定具体时间
                if (options1 == 0) {
                    // Choosing the first entry shows its label in red, hides the tip and clears
                    // takeTime to an empty string, so no specific time is stored.
                    viewHolder.time.setText(timeList.get(options1));
                    viewHolder.time.setTextColor(AppContext.context.getResources().getColor(R.color.red_e60012));
                    viewHolder.timeTipImg.setVisibility(View.GONE);
                    viewHolder.timeTipTxt.setVisibility(View.GONE);
                    shopItem.takeTime = "";
                } else {
                    viewHolder.time.setText(timeList.get(options1));
                    viewHolder.time.setTextColor(AppContext.context.getResources().getColor(R.color.black_333333));
                    viewHolder.timeTipImg.setVisibility(View.VISIBLE);
                    viewHolder.timeTipTxt.setVisibility(View.VISIBLE);
                    // Any other entry shows in dark text with the tip, and takeTime gets the full
                    // time that buildFullTime builds from the chosen slot label.
                    shopItem.takeTime = OrderTimeUtils.buildFullTime(timeList.get(options1));
                }
            }).setCancelColor(AppContext.context.getResources().getColor(R.color.grey_999999))
                    .setSubmitColor(AppContext.context.getResources().getColor(R.color.red_e60012))
                    .setTitleBgColor(Color.WHITE)
                    .setItemVisibleCount(4)
                    .build();
            // The picker shows the same list that timeList refers to, so the callback's index
            // lines up with timeList.get.
            pvOptions.setPicker(timeSlots);
            pvOptions.show();
        }
    }

    /**
     * Holds direct references to the shop card's views. The fields are public so that the
     * delegate's renderTimeInfo and picker code can change them after bind.
     */
    public static class ShopViewHolder {
        public LinearLayout shopTitleLayout;
        public TextView shopName;
        public TextView shopDistance;
        public TextView takeOutDeliveryTip;
        // time
        public RelativeLayout timeLayout;
        public TextView timeTypeText;
        public ImageView timeTipImg;
        public TextView timeTipTxt;
        public TextView time;
        public ImageView rightPoint;
        public ImageView rightPhone;
        public ImageView rightLocation;
        // 获取mxh
        public LinearLayout coinInfo;
        // 去集码章入口
        public LinearLayout goCoinExchange;
        public TextView totalGetCoinNumber;
        public TextView pointText;
        public TextView pointGoExchangeText;

        /**
         * Looks up each view by id from the row view; any id missing from the layout leaves its
         * field null.
         */
        public ShopViewHolder(View itemView) {
            // shop info
            shopTitleLayout = itemView.findViewById(R.id.shop_title_layout);
            shopName = itemView.findViewById(R.id.shop_name);
            shopDistance = itemView.findViewById(R.id.shop_distance);
            takeOutDeliveryTip = itemView.findViewById(R.id.take_out_delivery_tip);
            // take out/delivery time and time picker
            timeLayout = itemView.findViewById(R.id.time_layout);
            timeTypeText = itemView.findViewById(R.id.time_type_text);
            timeTipImg = itemView.findViewById(R.id.time_tip_img);
            timeTipTxt = itemView.findViewById(R.id.time_tip_txt);
            time = itemView.findViewById(R.id.time);
            rightPoint = itemView.findViewById(R.id.right_point);
            rightPhone = itemView.findViewById(R.id.right_phone);
            rightLocation = itemView.findViewById(R.id.right_location);
            // 获取mxh item
            coinInfo = itemView.findViewById(R.id.coin_info);
            // 去集码章入口
            goCoinExchange = itemView.findViewById(R.id.go_coin_exchange);
            totalGetCoinNumber = itemView.findViewById(R.id.total_get_coin_number);
            pointText = itemView.findViewById(R.id.point_text);
            pointGoExchangeText = itemView.findViewById(R.id.point_go_exchange_text);
        }

        /**
         * Fills the card from the item's shop and returns at once when the shop is null, leaving
         * all views and listeners as they were. The listeners capture this shopInfo, so they act
         * on the shop from the latest bind.
         */
        public void bind(OrderShopItem item) {
            ShopInfo shopInfo = item.getMxbcShop();
            if(shopInfo == null) {
                return;
            }
            // Gives the points panel a rounded background with 6 dp corners on every bind.
            this.coinInfo.setBackground(
                    DrawableUtils.roundRect(ScreenUtils.dpToPx(6), Color.parseColor("#FFDFEA")));

            // set shop
            shopTitleLayout.setOnClickListener((v) -> {
                // Tapping the title opens that shop's menu by its shop id.
                navigateToShop(shopInfo.getShopId());
            });
            shopName.setMaxWidth(ScreenUtils.dpToPx(200));
            shopName.setMaxWidth(ScreenUtils.dpToPx(200));
            shopName.setText(StringUtils.nullToEmpty(shopInfo.getStoreName()));
            shopDistance.setMaxWidth(ScreenUtils.dpToPx(200));
            // Uses the shop's own distance text when present; otherwise it computes the distance
            // from the current location through DistanceUtils.distanceText. Either way the text is
            // the distance label, the formatted distance, " | ", then region and address joined
            // with no separator, with null parts as empty strings.
            if (!TextUtils.isEmpty(shopInfo.getDistance())) {
                shopDistance.setText(com.elsazo.mxsa.base.utils.StringUtils.getStringFromResource(R.string.line_distance) + DistanceUtils.formatDistance(shopInfo.getDistance()) + " | "
                        + StringUtils.nullToEmpty(shopInfo.getRegionName())
                        + StringUtils.nullToEmpty(shopInfo.getAddress()));
            } else {
                // This path reads latitude and longitude straight from the location
                // LocationService returns.
                Location location = ServiceLocator.getService(LocationService.class).getLocation();
                shopDistance.setText(com.elsazo.mxsa.base.utils.StringUtils.getStringFromResource(R.string.line_distance) + DistanceUtils.formatDistance(DistanceUtils.distanceText(shopInfo, location.getLatitude(), location.getLongitude())) + " | "
                        + StringUtils.nullToEmpty(shopInfo.getRegionName())
                        + StringUtils.nullToEmpty(shopInfo.getAddress()));
            }
            // 导航
            rightLocation.setOnClickListener(view -> {
                // Wraps the shop in a LocationItem so that LocationService can open navigation to
                // it from the tapped view's context.
                LocationItem locationItem = new LocationItem();
                locationItem.setLocation(shopInfo);
                ServiceLocator.getService(LocationService.class).openNavigation(view.getContext(), locationItem);
            });
            // 拨号
            rightPhone.setOnClickListener((view) -> {
                // The dialog needs a FragmentManager, so it shows only when the top activity is an
                // AppCompatActivity and the shop has at least one phone number; otherwise the tap
                // does nothing.
                Activity activity = ActivityStack.instance.getTopActivity();
                if (activity instanceof AppCompatActivity && shopInfo.getPhone().size() > 0) {
                    PhoneListDialog dialog = new PhoneListDialog(shopInfo.getPhone());
                    dialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), PhoneListDialog.class.getName());
                }

            });
            // Delivery types 1 and 2 choose between the store-delivery and third-party-rider text;
            // any other value leaves the tip text unchanged.
            if (shopInfo.getDeliveryType() == 1) {
                takeOutDeliveryTip.setText("订单由门店自行配送");
            } else if (shopInfo.getDeliveryType() == 2) {
                takeOutDeliveryTip.setText("订单由三方骑手配送");
            }

            // set 获取mxh
            int points = item.orderPoint;
            // Any non-zero point count, negative included, shows the panel with that count, and
            // zero hides it. viewType 1 and 2 choose the after-pay or after-order label from
            // ConfigService; other values leave the label as it was.
            if (points != 0) {
                totalGetCoinNumber.setText(String.valueOf(points));
                if (item.viewType == 1) {
                    pointText.setText(ServiceLocator.getService(ConfigService.class).getPointTextAfterPay());
                } else if (item.viewType == 2) {
                    pointText.setText(ServiceLocator.getService(ConfigService.class).getPointTextAfterOrder());
                }
                coinInfo.setVisibility(View.VISIBLE);
            } else {
                coinInfo.setVisibility(View.GONE);
            }
            // set 集码章入口文案
            pointGoExchangeText.setText(ServiceLocator.getService(ConfigService.class).getPointEntranceText());
        }

        /**
         * Opens the shop menu screen through Router for the given id.
         */
        private void navigateToShop(String shopId) {
            Router.openShopMenu(shopId);
        }

    }
}
