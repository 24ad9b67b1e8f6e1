/*
 * Renders link-style push messages in the message list and handles taps on them. The delegate
 * claims items whose group type is 5 and whose item type is 2, 3, 5, 7 or 8. onBindViewHolder
 * parses the message's JSON data into a LinkMessage, fills the title, time, description and unread
 * dot through LinkItemHolder, and installs a click listener. A tap marks the message read, hides
 * the dot at once and forwards the message's own type as an event through dispatchEvent.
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
import com.elsazo.mxsa.modules.push.model.LinkMessage;

public class LinkMessageDelegate extends AdapterDelegate {
    /**
     * Hot-patch hook read by every PatchProxy.proxy call in this class; when a patch reports
     * isSupported, its result replaces the rest of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean isForViewType(ItemInfo itemInfo, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{itemInfo, new Integer(position)}, this, changeQuickRedirect, false, 3075, new Class[]{ItemInfo.class, int.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Five item types share the link layout; types 1, 4 and -1 fall through to false and are
        // claimed by the order, news and unknown delegates instead.
        return itemInfo.getDataItemType() == 2
                || itemInfo.getDataItemType() == 3
                || itemInfo.getDataItemType() == 5
                || itemInfo.getDataItemType() == 7
                || itemInfo.getDataItemType() == 8;
    }

    @Override
    public boolean isForPosition(ItemInfo itemInfo, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{itemInfo, new Integer(position)}, this, changeQuickRedirect, false, 3074, new Class[]{ItemInfo.class, int.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return itemInfo.getDataGroupType() == 5;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo itemInfo, int position) {
        if (PatchProxy.proxy(new Object[]{holder, itemInfo, new Integer(position)}, this, changeQuickRedirect, false, 3076, new Class[]{BaseViewHolder.class, ItemInfo.class, int.class}, void.class).isSupported) {
            return;
        }
        final MessageItem item = (MessageItem) itemInfo;
        // The payload is a JSON string, and the parsed message is null-checked both in bindData
        // and in the click handler before use.
        final LinkMessage message = JSON.parseObject(item.getMxMessage().getData(), LinkMessage.class);

        // Views are looked up from holder.itemView again on every bind, and the click lambda
        // captures this holder so it can hide the unread dot of the row it was bound to.
        final LinkItemHolder itemHolder = new LinkItemHolder(holder.itemView);
        itemHolder.bindData(item, message);

        holder.itemView.setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{message, item, itemHolder, itemInfo, new Integer(position), view}, this, changeQuickRedirect, false, 3077, new Class[]{LinkMessage.class, MessageItem.class, LinkItemHolder.class, ItemInfo.class, int.class, View.class}, void.class).isSupported) {
                return;
            }
            if (message != null) {
                // Read state is set on the model and the dot is hidden directly, so the row shows
                // as read without a rebind; a later rebind reads isRead and keeps the dot hidden.
                item.getMxMessage().setRead(true);
                itemHolder.unreadView.setVisibility(View.GONE);
                // The event code is the parsed message type rather than a fixed number like the
                // news delegate's 4, so it varies per message; no payload is attached.
                dispatchEvent(message.getMessageType(), itemInfo, position, null);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_message_link;
    }

    /**
     * Plain view holder built from a row view; it keeps the four child views and fills them from a
     * MessageItem and its parsed LinkMessage.
     */
    public static class LinkItemHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public TextView titleView;
        public TextView timeView;
        public TextView messageView;
        public View unreadView;

        public LinkItemHolder(View itemView) {
            titleView = itemView.findViewById(R.id.title);
            timeView = itemView.findViewById(R.id.time);
            messageView = itemView.findViewById(R.id.message);
            unreadView = itemView.findViewById(R.id.unread);
        }

        public void bindData(MessageItem item, LinkMessage message) {
            if (PatchProxy.proxy(new Object[]{item, message}, this, changeQuickRedirect, false, 3078, new Class[]{MessageItem.class, LinkMessage.class}, void.class).isSupported) {
                return;
            }
            // If any piece is missing, the method returns before touching the views, leaving
            // whatever text they already hold.
            if (item == null || item.getMxMessage() == null || message == null) {
                return;
            }
            titleView.setText(StringUtils.nullToEmpty(message.getTitle()));
            timeView.setText(StringUtils.nullToEmpty(message.getPushTime()));
            messageView.setText(StringUtils.nullToEmpty(message.getDesc()));
            unreadView.setVisibility(item.getMxMessage().isRead() ? View.GONE : View.VISIBLE);
        }
    }
}
