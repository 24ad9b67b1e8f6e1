/*
 * Getui-backed push target that starts the Getui SDK as soon as it is constructed and reports the
 * saved Getui client id to MessageService. MxGTIntentService writes the client id to preferences
 * when the SDK delivers it, so the id may still be empty during construction, and registration
 * then waits for a later registerClientId call. init is empty, so pushTag stays unset for this
 * target.
 */
package com.elsazo.mxsa.modules.push.target.getui;

import android.content.Context;
import android.text.TextUtils;

import com.igexin.sdk.PushManager;
import com.elsazo.mxsa.base.safe.SafeRunnable;
import com.elsazo.mxsa.base.utils.AppContext;
import com.elsazo.mxsa.base.utils.Logger;
import com.elsazo.mxsa.base.utils.PreferenceUtils;
import com.elsazo.mxsa.modules.push.annotation.PushTargetEnum;
import com.elsazo.mxsa.modules.push.model.MxMessage;
import com.elsazo.mxsa.modules.push.service.MessageService;
import com.elsazo.mxsa.modules.push.target.BasePushTarget;
import com.elsazo.mxsa.modules.push.util.PushManager2;
import com.elsazo.service.ServiceLocator;

public class GetuiPushTarget extends BasePushTarget {
    public static final String LOG_TAG = "PUSH_LOG";

    public GetuiPushTarget() {
        initPush();
        Logger.debug(LOG_TAG, "[GT-PUSH] 初始化个推推送");
    }

    /**
     * Initialization and turning push on happen first; only after that is the saved client id
     * checked.
     */
    private void initPush() {
        new SafeRunnable() {
            @Override
            public void execute() throws Exception {
                PushManager.getInstance().initialize(AppContext.context);
                PushManager.getInstance().turnOnPush(AppContext.context);
                // An empty id means the SDK has not handed one over yet, so registration is
                // skipped for now.
                if (TextUtils.isEmpty(PreferenceUtils.getInstance().getString("push_client_id", ""))) {
                    return;
                }

                // On Huawei, OPPO and Vivo devices this client-id-only registration is skipped. On
                // Huawei, HuaweiPushService instead registers the client id together with its
                // token.
                if (!PushTargetEnum.HUAWEI.brand.equals(PushManager2.getManufacturer()) &&
                        !PushTargetEnum.OPPO.brand.equals(PushManager2.getManufacturer()) &&
                        !PushTargetEnum.VIVO.brand.equals(PushManager2.getManufacturer())) {
                    ServiceLocator.get(MessageService.class).registerPushClientId(PreferenceUtils.getInstance().getString("push_client_id", ""));
                }
            }
        }.run();
    }

    @Override
    public void registerClientId() {
        // Unlike initPush, this override sends the client id on every brand once one is stored.
        if (TextUtils.isEmpty(PreferenceUtils.getInstance().getString("push_client_id", ""))) {
            return;
        }
        ServiceLocator.get(MessageService.class).registerPushClientId(PreferenceUtils.getInstance().getString("push_client_id", ""));
    }

    @Override
    public void init(Context context, String appId, MxMessage message) {
    }

}
