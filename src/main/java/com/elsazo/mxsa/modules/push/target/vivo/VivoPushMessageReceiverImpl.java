/*
 * Receives vivo push SDK events: a notification click logs the message content and title as JSON,
 * and a newly received registration ID is logged. Neither handler stores anything; the
 * registration ID is saved by VivoPushTarget once turnOnPush succeeds.
 */
package com.elsazo.mxsa.modules.push.target.vivo;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.mxsa.base.utils.Logger;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class VivoPushMessageReceiverImpl extends OpenClientPushMessageReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
        if (PatchProxy.proxy(new Object[]{context, msg}, this, changeQuickRedirect, false, 5504, new Class[]{Context.class, UPSNotificationMessage.class}, Void.TYPE).isSupported) {
            return;
        }
        // fastjson turns a null content or title into the text null rather than failing.
        Logger.error("PUSH_LOG", "VIVO_PUSH " + JSON.toJSONString(msg.getContent()));
        Logger.error("PUSH_LOG", "VIVO_PUSH " + JSON.toJSONString(msg.getTitle()));
    }

    @Override
    public void onReceiveRegId(Context context, String s) {
        if (PatchProxy.proxy(new Object[]{context, s}, this, changeQuickRedirect, false, 5503, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.debug("PUSH_LOG", "VIVO_PUSH: " + s);
    }

}
