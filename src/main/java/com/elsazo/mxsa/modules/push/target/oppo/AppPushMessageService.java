/*
 * Handles data messages from the HeyTap push SDK: unless a loaded Robust patch takes the call, the
 * message goes to the SDK's default processing and its content is then read.
 */
package com.elsazo.mxsa.modules.push.target.oppo;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.DataMessageCallbackService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AppPushMessageService extends DataMessageCallbackService {
    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
        // A patch reporting isSupported replaces the whole body.
        if (PatchProxy.proxy(new Object[]{context, dataMessage}, this, changeQuickRedirect, false, 5491, new Class[]{Context.class, DataMessage.class}, Void.TYPE).isSupported) {
            return;
        }
        super.processMessage(context, dataMessage);
        dataMessage.getContent();
    }

    public static ChangeQuickRedirect changeQuickRedirect;

}
