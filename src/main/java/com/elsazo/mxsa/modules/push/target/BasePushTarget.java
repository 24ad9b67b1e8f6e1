/*
 * Base for vendor push targets. init stores the app id as pushTag. registerClientId reports the
 * stored client id and registration id to MessageService, together with the registration type of
 * PushManager2's current target.
 */
package com.elsazo.mxsa.modules.push.target;

import android.content.Context;

import com.elsazo.mxsa.base.utils.PreferenceUtils;
import com.elsazo.mxsa.modules.push.model.MxMessage;
import com.elsazo.mxsa.modules.push.service.MessageService;
import com.elsazo.mxsa.modules.push.util.PushManager2;
import com.elsazo.service.ServiceLocator;

public abstract class BasePushTarget {
    public String pushTag;

    public void init(Context context, String appId, MxMessage message) {
        this.pushTag = appId;
    }

    public void registerClientId() {
        // Both ids fall back to an empty string when nothing is stored, and registration still
        // goes ahead with the blanks.
        String regId = PreferenceUtils.getInstance().getString("push_regid", "");
        ServiceLocator.get(MessageService.class).registerPushClientId(
                PreferenceUtils.getInstance().getString("push_client_id", ""),
                regId,
                PushManager2.getInstance().getTargetType().regType
        );

    }

}
