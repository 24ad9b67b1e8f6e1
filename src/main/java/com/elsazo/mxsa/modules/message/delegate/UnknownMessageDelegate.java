/*
 * Renders messages with item type -1 in group 5 as a plain text row, and uses a tap to trigger a
 * forced version check. onBindViewHolder parses the JSON into an UnknownMessage and fills the
 * title, description and time through UnknownItemHolder. The click listener acts only when the
 * row's context implements UpdateService.UpdateListener. In that case the update service is asked
 * to check the version with that context as listener. These rows have no read state and dispatch
 * no event.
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
import com.elsazo.mxsa.modules.message.model.MessageItem;
import com.elsazo.mxsa.modules.push.model.UnknownMessage;
import com.elsazo.mxsa.modules.update.UpdateService;
import com.elsazo.service.ServiceLocator;

public class UnknownMessageDelegate extends AdapterDelegate {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean isForViewType(ItemInfo itemInfo, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{itemInfo, new Integer(position)}, this, changeQuickRedirect, false, 3092, new Class[]{ItemInfo.class, int.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Item type -1 is claimed here; none of the link, news or order delegates match it.
        return itemInfo.getDataItemType() == -1;
    }

    @Override
    public boolean isForPosition(ItemInfo itemInfo, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{itemInfo, new Integer(position)}, this, changeQuickRedirect, false, 3091, new Class[]{ItemInfo.class, int.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return itemInfo.getDataGroupType() == 5;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo itemInfo, int position) {
        if (PatchProxy.proxy(new Object[]{holder, itemInfo, new Integer(position)}, this, changeQuickRedirect, false, 3093, new Class[]{BaseViewHolder.class, ItemInfo.class, int.class}, void.class).isSupported) {
            return;
        }
        final MessageItem item = (MessageItem) itemInfo;
        // The parsed message is used only for display; the click handler ignores it.
        final UnknownMessage message = JSON.parseObject(item.getMxMessage().getData(), UnknownMessage.class);

        final UnknownItemHolder itemHolder = new UnknownItemHolder(holder.itemView);
        itemHolder.bindData(item, message);

        holder.itemView.setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 3094, new Class[]{View.class}, void.class).isSupported) {
                return;
            }
            // The instanceof check guards the cast; a context that does not implement
            // UpdateListener makes the tap do nothing.
            if (view.getContext() instanceof UpdateService.UpdateListener) {
                ServiceLocator.getService(UpdateService.class)
                        .checkVersionForce((UpdateService.UpdateListener) view.getContext());
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_message_unknown;
    }

    /**
     * Holder with title, time and message text only; there is no unread view, so these rows never
     * show an unread state.
     */
    public static class UnknownItemHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public TextView titleView;
        public TextView timeView;
        public TextView messageView;

        public UnknownItemHolder(View itemView) {
            titleView = itemView.findViewById(R.id.title);
            timeView = itemView.findViewById(R.id.time);
            messageView = itemView.findViewById(R.id.message);
        }

        public void bindData(MessageItem item, UnknownMessage message) {
            if (PatchProxy.proxy(new Object[]{item, message}, this, changeQuickRedirect, false, 3095, new Class[]{MessageItem.class, UnknownMessage.class}, void.class).isSupported) {
                return;
            }
            // Returns before touching the views when any part is missing.
            if (item == null || item.getMxMessage() == null || message == null) {
                return;
            }
            // Values go to setText without nullToEmpty; TextView shows a null value as empty text.
            titleView.setText(message.getTitle());
            messageView.setText(message.getDesc());
            timeView.setText(message.getDateTime());
        }
    }
}
