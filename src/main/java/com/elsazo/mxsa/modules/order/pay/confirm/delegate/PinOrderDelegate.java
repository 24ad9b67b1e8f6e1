/*
 * Shows one participant's share of a group order: a name label, a tag on the current user's row,
 * optional delivery and meal fees, discount and total prices, and a nested list of that
 * participant's products. onBindViewHolder builds a PinOrderHolder over the row. Its bindData
 * copies the products into the holder's own list, creates a fresh MultiItemAdapter with
 * OrderProductDelegate, and installs it on the inner RecyclerView. The holder registers itself as
 * the inner adapter's item listener and forwards each event to the listener passed into bindData.
 * Here that listener is the delegate's adapter, so product events reach the outer list. Tapping
 * the fee info icon dispatches event 48.
 */
package com.elsazo.mxsa.modules.order.pay.confirm.delegate;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.MultiItemAdapter;
import com.elsazo.mxsa.base.adapter.OnItemEventListener;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.common.PriceUtils;
import com.elsazo.mxsa.modules.order.pay.confirm.model.OrderPinItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PinOrderDelegate extends AdapterDelegate {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean isForViewType(ItemInfo item, int position) {
        // When a loaded Robust patch supports this method, its result is used instead of the body.
        // The same guard opens each method and lambda in this file.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 4649, new Class[]{ItemInfo.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Matches items whose data item type is 65.
        return item.getDataItemType() == 65;
    }

    @Override
    public boolean isForPosition(ItemInfo item, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 4648, new Class[]{ItemInfo.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Also requires the item's data group type to be 2.
        return 2 == item.getDataGroupType();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo item, int position) {
        if (PatchProxy.proxy(new Object[]{holder, item, new Integer(position)}, this, changeQuickRedirect, false, 4650, new Class[]{BaseViewHolder.class, ItemInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        PinOrderHolder pinOrderHolder = new PinOrderHolder(holder.itemView);
        OrderPinItem orderPinItem = (OrderPinItem) item;
        // The outer adapter is passed in as the listener, so events from the nested product rows
        // are relayed back to it through PinOrderHolder.onItemEvent.
        pinOrderHolder.bindData(orderPinItem, holder.itemView.getContext(), adapter);
        pinOrderHolder.feeInfoIcon.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{item, v}, this, changeQuickRedirect, false, 4651, new Class[]{ItemInfo.class, View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Event 48 carries the item with position 0 and no extra data.
            dispatchEvent(48, item, 0, null);
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_order_pin_list;
    }

    /**
     * Links the nested product list to the outer adapter. It receives item events from its own
     * MultiItemAdapter and passes them on unchanged.
     */
    public static class PinOrderHolder implements OnItemEventListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        public ImageView avatarImage;
        public TextView customerNameText;
        public TextView myTagText;
        public LinearLayout deliveryLayout;
        public TextView deliveryFeeText;
        public LinearLayout mealLayout;
        public TextView mealFeeText;
        public TextView cutoffPriceText;
        public TextView totalPriceText;
        public ImageView feeInfoIcon;
        public RecyclerView productRecyclerView;
        public OrderPinItem pinItem;
        /**
         * This list is shared with the nested adapter, and loadProducts refills it in place on
         * each bind.
         */
        public List<ItemInfo> productList = new ArrayList<>();
        public MultiItemAdapter adapter;
        public OnItemEventListener listener;

        public PinOrderHolder(View view) {
            avatarImage = view.findViewById(R.id.customer_avatar);
            customerNameText = view.findViewById(R.id.customer_name);
            myTagText = view.findViewById(R.id.my_tag);
            deliveryLayout = view.findViewById(R.id.delivery_layout);
            deliveryFeeText = view.findViewById(R.id.delivery_fee);
            mealLayout = view.findViewById(R.id.meal_layout);
            mealFeeText = view.findViewById(R.id.meal_fee);
            cutoffPriceText = view.findViewById(R.id.cutoff_price);
            totalPriceText = view.findViewById(R.id.total_price);
            feeInfoIcon = view.findViewById(R.id.fee_info);
            productRecyclerView = view.findViewById(R.id.recyclerView);
        }

        public void bindData(OrderPinItem pinItem, Context context, OnItemEventListener listener) {
            if (PatchProxy.proxy(new Object[]{pinItem, context, listener}, this, changeQuickRedirect, false, 4652, new Class[]{OrderPinItem.class, Context.class, OnItemEventListener.class}, Void.TYPE).isSupported) {
                return;
            }
            // Returns before touching any view when the context, the item or its group order
            // detail is missing. In that case no nested adapter is set, and the row's views keep
            // their previous content.
            if (context == null || pinItem == null || pinItem.getGroupOrderDetail() == null) {
                return;
            }
            this.listener = listener;
            this.pinItem = pinItem;
            loadProducts(pinItem);
            // A new adapter is created on every bind over productList. OrderProductDelegate is its
            // only registered row type.
            adapter = new MultiItemAdapter(context, productList);
            adapter.registerItemType(new OrderProductDelegate());
            // Registering the holder as the listener is what routes nested events to onItemEvent
            // below.
            adapter.setItemListener(this);
            productRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            productRecyclerView.setAdapter(adapter);
            // The "mine" tag is shown for the current user's row and hidden for every other row.
            if (pinItem.getGroupOrderDetail().isMine == 1) {
                myTagText.setVisibility(View.VISIBLE);
            } else {
                myTagText.setVisibility(View.GONE);
            }
            // The label is a fixed prefix, an underscore and the last four characters of the
            // customer's mobile number; for an 11-character number the substring starts at index
            // 7.
            customerNameText.setText("蜜粉儿" + "_" + pinItem.getGroupOrderDetail().customerInfo.mobilePhone.substring(pinItem.getGroupOrderDetail().customerInfo.mobilePhone.length() - 4));
            // Order type 2 shows both the shared delivery fee and the meal fee. Any other order
            // type hides both rows.
            if (pinItem.orderType == 2) {
                deliveryLayout.setVisibility(View.VISIBLE);
                PriceUtils.setPrice(deliveryFeeText, pinItem.groupOrderDetail.shareDeliveryFee);
                mealLayout.setVisibility(View.VISIBLE);
                PriceUtils.setPrice(mealFeeText, pinItem.groupOrderDetail.mealFee);
            } else {
                deliveryLayout.setVisibility(View.GONE);
                mealLayout.setVisibility(View.GONE);
            }
            // The shared discount goes into the cut-off text and the participant's price into the
            // total, both formatted by PriceUtils.
            PriceUtils.setCutoffPrice(cutoffPriceText, pinItem.getGroupOrderDetail().shareDiscountPrice);
            PriceUtils.setPrice(totalPriceText, pinItem.getGroupOrderDetail().price);
        }

        private void loadProducts(OrderPinItem pinItem) {
            if (PatchProxy.proxy(new Object[]{pinItem}, this, changeQuickRedirect, false, 4653, new Class[]{OrderPinItem.class}, Void.TYPE).isSupported) {
                return;
            }
            // Clearing first keeps products from an earlier bind out of the list. Because the
            // nested adapter shares this list, it sees the new contents once it is attached.
            productList.clear();
            productList.addAll(pinItem.productItems);
        }

        @Override
        public void onItemEvent(int type, ItemInfo item, int position, Map<String, Object> map) {
            if (PatchProxy.proxy(new Object[]{new Integer(type), item, new Integer(position), map}, this, changeQuickRedirect, false, 4654, new Class[]{Integer.TYPE, ItemInfo.class, Integer.TYPE, Map.class}, Void.TYPE).isSupported) {
                return;
            }
            // Events are dropped until bindData has stored a listener.
            if (listener != null) {
                listener.onItemEvent(type, item, position, map);
            }
        }
    }

}
