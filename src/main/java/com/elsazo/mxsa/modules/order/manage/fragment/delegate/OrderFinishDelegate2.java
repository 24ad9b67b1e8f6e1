/*
 * Binds one finished-order row in the order history list, for items of item type 0 within group
 * type 2. A fresh OrderFinishHolder is built from the row view and filled from the OrderItem.
 * Click listeners are then wired. bind sets the shop, time, price, count and order-type text,
 * picks the status text and color from the native status, and toggles the pickup-code block and
 * the repeat-order button. It shows the point-collection area only when point info exists. Taps
 * become numeric events through dispatchEvent, except the shop title, which opens the shop menu
 * through Router.
 */
package com.elsazo.mxsa.modules.order.manage.fragment.delegate;

import static com.elsazo.mxsa.modules.common.StringUtils.nullToEmpty;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxbase.utils.ColorUtils;
import com.elsazo.mxsa.base.utils.Logger;
import com.elsazo.mxsa.base.utils.StringUtils;
import com.elsazo.mxsa.modules.common.PriceUtils;
import com.elsazo.mxsa.modules.order.manage.fragment.model.OrderItem;
import com.elsazo.mxsa.modules.order.menu.model.PointInfo;
import com.elsazo.mxsa.modules.order.menu.widget.MultiStepPointView;
import com.elsazo.mxsa.modules.route.Router;

import java.util.List;

public class OrderFinishDelegate2 extends OrderBaseDelegate {
    @Override
    public boolean isForViewType(ItemInfo data, int position) {
        // Matches only item type 0; OrderSimpleFinishDelegate uses 3 and OrderFooterDelegate uses
        // 20 within the same group type.
        return data.getDataItemType() == 0;
    }

    @Override
    public boolean isForPosition(ItemInfo groupData, int position) {
        // All three delegates here accept group type 2, so within that group only the item type
        // tells them apart.
        return groupData.getDataGroupType() == 2;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo data, int position) {
        OrderItem orderItem = (OrderItem) data;
        // A new holder is built on every bind, so every view is looked up again with findViewById
        // and no state carries over between binds.
        OrderFinishHolder orderFinishHolder = new OrderFinishHolder(holder.itemView);
        orderFinishHolder.bind(orderItem);

        // the click event depends on the native order status
        switch(orderItem.getNativeStatus()){
            case 1:
                holder.itemView.setOnClickListener(v -> dispatchEvent(10, data, position, null));
                orderFinishHolder.goodLayout.setOnClickListener(v -> dispatchEvent(10, data, position, null));
                break;
            case 2:
            case 6:
            case 7:
            case 8:
                holder.itemView.setOnClickListener(v -> dispatchEvent(11, data, position, null));
                orderFinishHolder.goodLayout.setOnClickListener(v -> dispatchEvent(11, data, position, null));
                break;
            default:
                holder.itemView.setOnClickListener(v -> dispatchEvent(12, data, position, null));
                orderFinishHolder.goodLayout.setOnClickListener(v -> dispatchEvent(12, data, position, null));
        }
        // The shop title opens the shop menu for the order's shopId directly instead of going
        // through dispatchEvent.
        orderFinishHolder.shopTitleLayout.setOnClickListener(v -> {
            openShop(orderItem.getOrderDetail().shopId);
        });

        // Event 53 belongs to the repeat-order button, whose visibility bind decides.
        orderFinishHolder.oneMore.setOnClickListener(v -> {
            dispatchEvent(53, data, position, null);
        });
    }

    private void openShop(String shopId) {
        Router.openShopMenu(shopId);
    }

    /**
     * A plain view-lookup helper over the item_order_record_finish layout, not a RecyclerView view
     * holder; bind must run after construction to fill the views.
     */
    public static class OrderFinishHolder {
        public RelativeLayout recordLayout;
        public LinearLayout goodLayout;
        public LinearLayout pointContainer;
        public TextView pointTip;
        public MultiStepPointView multiStepPointView;
        public LinearLayout progressLayout;

        public TextView shopName;
        public TextView time;
        public TextView status;
        public TextView price;
        public TextView total;
        public TextView orderType;
        public TextView oneMore;

        public RecyclerView recyclerView;
        public LinearLayout shopTitleLayout;

        //取餐码
        public LinearLayout deliveryCodeLayout;
        public TextView deliveryCode;
        public TextView progressText;
        public ProgressBar progressBar;

        public OrderFinishHolder(View view) {
            recordLayout = view.findViewById(R.id.order_record_layout);
            goodLayout = view.findViewById(R.id.good_layout);
            pointContainer = view.findViewById(R.id.point_container);
            pointTip = view.findViewById(R.id.point_tip);
            shopName = view.findViewById(R.id.shop_name);
            time = view.findViewById(R.id.time);
            status = view.findViewById(R.id.status);
            price = view.findViewById(R.id.price);
            total = view.findViewById(R.id.total);
            orderType = view.findViewById(R.id.order_type);
            recyclerView = view.findViewById(R.id.recyclerView);
            shopTitleLayout = view.findViewById(R.id.shop_title_layout);
            oneMore = view.findViewById(R.id.one_more);

            //取餐码
            deliveryCodeLayout = view.findViewById(R.id.delivery_code_layout);
            deliveryCode = view.findViewById(R.id.delivery_code);
            multiStepPointView = view.findViewById(R.id.multi_step_point_view);
            progressLayout = view.findViewById(R.id.ll_progress);
            progressBar = view.findViewById(R.id.pb_collection_progress);
            progressText = view.findViewById(R.id.tv_progress);
        }

        public void bind(OrderItem orderItem) {
            shopName.setText(nullToEmpty(orderItem.getOrderDetail().shopName));
            time.setText(nullToEmpty(orderItem.getOrderDetail().orderTime));
            PriceUtils.setPrice(price, orderItem.getOrderDetail().price);
            total.setText(nullToEmpty(orderItem.getProductNumber()));
            // isTakeOut is reused below to choose between the take-out status text and the pickup
            // code.
            boolean isTakeOut = orderItem.getOrderDetail().isOrderTakeOut();
            if (isTakeOut) {
                orderType.setText(StringUtils.getStringFromResource(R.string.out_side));
            } else {
                orderType.setText(StringUtils.getStringFromResource(R.string.shop_side));
            }
            // Each later check overwrites the earlier text, so coupon beats pin and pin beats
            // take-out or in-shop; an order that is both pin and coupon shows the coupon label.
            if (orderItem.getOrderDetail().isOrderPin()) {
                orderType.setText(StringUtils.getStringFromResource(R.string.pin_side));
            }

            if (orderItem.getOrderDetail().isOrderCoupon()) {
                orderType.setText(StringUtils.getStringFromResource(R.string.coupon_side));
            }

            int nativeStatus = orderItem.getNativeStatus();
            // Hidden first because the row view is reused; only the in-shop branch of statuses 2
            // and 6 turns it back on.
            deliveryCodeLayout.setVisibility(View.GONE);
            switch (nativeStatus) {
                case 1:
                    // Status 1 gets red text; its repeat button is hidden here and again by the
                    // check after the switch.
                    status.setText(orderItem.getOrderStatusStr());
                    status.setTextColor(ColorUtils.getColor2(R.color.red_FFE60012));
                    oneMore.setVisibility(View.GONE);
                    break;
                case 2:
                case 6:
                    // Statuses 2 and 6 set no text color, so the status keeps whatever color the
                    // view already had. In-shop orders show takeNo as the pickup code and leave
                    // the status text empty.
                    if (isTakeOut) {
                        status.setText(orderItem.getTakeoutStatusStr());
                    } else {
                        deliveryCodeLayout.setVisibility(View.VISIBLE);
                        deliveryCode.setText(String.valueOf(orderItem.getOrderDetail().takeNo));
                        status.setText("");
                    }
                    break;
                default:
                    if (isTakeOut) {
                        status.setText(orderItem.getTakeoutStatusStr());
                    } else {
                        status.setText(orderItem.getOrderStatusStr());
                    }
                    // Every status not handled above gets grey status text, using take-out or
                    // general status text as the order type requires.
                    status.setTextColor(ColorUtils.getColor2(R.color.grey_AAAAAA));
            }


            setupImageList(recyclerView, orderItem.getOrderDetail().orderDetailList);

            // The repeat-order button shows only for an order that is not pin, not coupon, not
            // exchange, and not in status 1. Because this runs after the switch, it decides the
            // final visibility.
            if (!orderItem.getOrderDetail().isOrderPin()
                && !orderItem.getOrderDetail().isOrderCoupon()
                && !orderItem.getOrderDetail().isExchangeOrder()
                && orderItem.getNativeStatus() != 1) {
                oneMore.setVisibility(View.VISIBLE);
            } else {
                oneMore.setVisibility(View.GONE);
            }

            PointInfo pointInfo = orderItem.getPointInfo();
            // Without point info the whole point area is hidden, so a reused row shows nothing
            // stale there.
            if (pointInfo != null) {
                pointContainer.setVisibility(View.VISIBLE);
                bindPointInfo(pointInfo);
            } else {
                pointContainer.setVisibility(View.GONE);
            }
        }

        /**
         * A non-empty needPointList selects the multi-step view; a null or empty list selects the
         * single progress bar. Each branch hides the other display, so only one shows.
         */
        private void bindPointInfo(PointInfo pointInfo) {
            List<Integer> needPointList = pointInfo.needPointList;
            if (needPointList != null && !needPointList.isEmpty()) {
                Logger.error("阶梯式");
                progressLayout.setVisibility(View.GONE);
                multiStepPointView.setVisibility(View.VISIBLE);
                multiStepPointView.setEnable(true);
                multiStepPointView.setSteps(pointInfo.needPointList, pointInfo.currentNum);
                pointTip.setText(pointInfo.activityName);
            } else {
                Logger.error("普通集点");
                progressLayout.setVisibility(View.VISIBLE);
                multiStepPointView.setVisibility(View.GONE);
                // With currentNum 3 and cupNum 5, the text reads 3/5 and the bar gets max 5 and
                // progress 3.
                this.progressText.setText(String.format("%s/%s", pointInfo.currentNum, pointInfo.cupNum));
                progressBar.setMax(pointInfo.cupNum);
                progressBar.setProgress(pointInfo.currentNum);
                // manZengType 2 selects one unit word; any other value selects the other.
                String unit = pointInfo.manZengType == 2 ? "单" : "杯";
                //已完成一次后重置提示
                if (pointInfo.totalNum > 0 && pointInfo.currentNum == 0) {
                    pointTip.setText(String.format("集%s成功，新的集%s任务已开启", unit, unit));
                } else {
                    // Otherwise the tip joins needNum, the unit and awardDesc, so needNum 2 puts 2
                    // before the unit word.
                    pointTip.setText("本店再集" + pointInfo.needNum + unit + "得" + pointInfo.awardDesc);
                }
            }
        }

    }

    @Override
    public int getLayoutId() {
        // The same layout is returned by OrderSimpleFinishDelegate, which fills only part of it.
        return R.layout.item_order_record_finish;
    }
}
