/*
 * Renders order push messages and turns a tap into an order lookup. Items with group type 5 and
 * item type 1 come here. onBindViewHolder parses the JSON data into an OrderMessage, fills the
 * title, date, description and unread dot through OrderItemHolder, and sets a click listener. A
 * tap marks the message read, then requests the customer order by the message's order ID. It
 * subscribes an OrderDetailCallback holding the tapped view, and that callback later picks the
 * screen to open from the order's status.
 */
package com.elsazo.mxsa.modules.message.delegate;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.message.model.MessageItem;
import com.elsazo.mxsa.modules.push.model.OrderMessage;
import com.elsazo.mxsa.network.NetworkManager;

/**
 * 订单消息
 */
public class OrderMessageDelegate extends AdapterDelegate {
    /**
     * Hot-patch hook checked at the start of each method below, as in the other delegates.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean isForViewType(ItemInfo itemInfo, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{itemInfo, new Integer(position)}, this, changeQuickRedirect, false, 3085, new Class[]{ItemInfo.class, int.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return itemInfo.getDataItemType() == 1;
    }

    @Override
    public boolean isForPosition(ItemInfo itemInfo, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{itemInfo, new Integer(position)}, this, changeQuickRedirect, false, 3084, new Class[]{ItemInfo.class, int.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return itemInfo.getDataGroupType() == 5;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo itemInfo, int position) {
        if (PatchProxy.proxy(new Object[]{holder, itemInfo, new Integer(position)}, this, changeQuickRedirect, false, 3086, new Class[]{BaseViewHolder.class, ItemInfo.class, int.class}, void.class).isSupported) {
            return;
        }
        final MessageItem item = (MessageItem) itemInfo;
        final OrderMessage message = JSON.parseObject(item.getMxMessage().getData(), OrderMessage.class);

        final OrderItemHolder itemHolder = new OrderItemHolder(holder.itemView);
        itemHolder.bindData(item, message);

        holder.itemView.setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{message, item, itemHolder, view}, this, changeQuickRedirect, false, 3087, new Class[]{OrderMessage.class, MessageItem.class, OrderItemHolder.class, View.class}, void.class).isSupported) {
                return;
            }
            // A null message makes the tap do nothing at all: no read marking and no request.
            if (message != null) {
                // 标记为已读
                item.getMxMessage().setRead(true);
                // The dot is hidden before the request is sent, so the row stays read even if the
                // lookup fails and only a toast appears. The tapped view goes into the callback so
                // the callback can start an activity from its context.
                itemHolder.unreadView.setVisibility(View.GONE);

                // 跳转详情
                NetworkManager.getInstance().getCartApi().getCustomerOrderInfo(message.getOrderId())
                        .subscribe(new OrderDetailCallback(OrderMessageDelegate.this, view));
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_message_order;
    }

    /**
     * Holder for the order row; it has the same four views as the link holder, but the time text
     * comes from the order message's getDateTime.
     */
    public static class OrderItemHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public TextView titleView;
        public TextView timeView;
        public TextView messageView;
        public View unreadView;

        public OrderItemHolder(View itemView) {
            titleView = itemView.findViewById(R.id.title);
            timeView = itemView.findViewById(R.id.time);
            messageView = itemView.findViewById(R.id.message);
            unreadView = itemView.findViewById(R.id.unread);
        }

        public void bindData(MessageItem item, OrderMessage message) {
            if (PatchProxy.proxy(new Object[]{item, message}, this, changeQuickRedirect, false, 3090, new Class[]{MessageItem.class, OrderMessage.class}, void.class).isSupported) {
                return;
            }
            // A missing item, stored message or parsed payload leaves the views untouched.
            if (item == null || item.getMxMessage() == null || message == null) {
                return;
            }
            titleView.setText(StringUtils.nullToEmpty(message.getTitle()));
            timeView.setText(StringUtils.nullToEmpty(message.getDateTime()));
            messageView.setText(StringUtils.nullToEmpty(message.getDesc()));
            // The unread dot mirrors isRead on the stored message, which the click handler also
            // sets, so a rebound row stays read.
            unreadView.setVisibility(item.getMxMessage().isRead() ? View.GONE : View.VISIBLE);
        }
    }
}
