/*
 * Handles data messages for the HeyTap SDK's compatible callback service: unless a Robust patch
 * takes the call, the message goes to the SDK's default processing with the application context
 * rather than the service context, and its content is then read.
 */
package com.elsazo.mxsa.modules.push.target.oppo;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PushMessageService extends CompatibleDataMessageCallbackService {
    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
        if (PatchProxy.proxy(new Object[]{context, dataMessage}, this, changeQuickRedirect, false, 5499, new Class[]{Context.class, DataMessage.class}, Void.TYPE).isSupported) {
            return;
        }
        super.processMessage(context.getApplicationContext(), dataMessage);
        dataMessage.getContent();
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
