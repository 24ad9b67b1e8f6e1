/*
 * Wraps one MxMessage as a message-list row. The wrapper reports a fixed group type and uses the
 * message's own type as the item type. Equality and hash code come from the message id. Each
 * overridden method first passes its call to PatchProxy with changeQuickRedirect and returns the
 * proxy's result when it is supported; otherwise the plain body runs.
 */
package com.elsazo.mxsa.modules.message.model;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.push.model.MxMessage;

import java.io.Serializable;

/**
 * 消息列表的model类
 */
public class MessageItem implements ItemInfo, Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final long serialVersionUID = 6767497239680602523L;
    /**
     * May be null; then the item type is -1, equals returns false and hashCode uses the identity
     * hash.
     */
    public MxMessage mxMessage;

    public MessageItem() {
    }

    public MxMessage getMxMessage() {
        return mxMessage;
    }

    public void setMxMessage(MxMessage mxMessage) {
        this.mxMessage = mxMessage;
    }

    @Override
    public int getDataGroupType() {
        return 5;
    }

    @Override
    public int getDataItemType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3119, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The item type mirrors the message type, so each message type can get its own row; -1
        // marks a row with no message.
        if (mxMessage != null) {
            return mxMessage.getMessageType();
        }
        return -1;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 3120,
                new Class[]{Object.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (!(obj instanceof MessageItem)) {
            return false;
        }
        MessageItem otherItem = (MessageItem) obj;
        // Only ids are compared, and TextUtils.equals treats two null ids as equal.
        if(mxMessage != null && otherItem.mxMessage != null) {
            return TextUtils.equals(this.mxMessage.getMessageId(), otherItem.getMxMessage().getMessageId());
        }
        return false;
    }

    @Override
    public int hashCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3121, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // A null or empty id falls back to the identity hash, so such items hash per instance.
        if (mxMessage != null && !TextUtils.isEmpty(mxMessage.getMessageId())) {
            return mxMessage.getMessageId().hashCode();
        }
        return super.hashCode();
    }

    public boolean isShare() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3122, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True only when isShare is exactly 1; any other value or a null message gives false.
        if(mxMessage != null && mxMessage.getIsShare() == 1) {
            return true;
        }
        return false;
    }
}
