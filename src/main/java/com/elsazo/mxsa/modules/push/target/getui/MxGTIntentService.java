/*
 * Receives Getui SDK callbacks. It stores the client id the SDK assigns, turns push back on when
 * the connection goes offline for a logged-in user, and hands pass-through messages to
 * MessageService. The client id stored under push_client_id is the value that GetuiPushTarget and
 * the Huawei registration later read. The remaining callbacks only log their payloads.
 */
package com.elsazo.mxsa.modules.push.target.getui;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.elsazo.mxsa.base.safe.SafeRunnable;
import com.elsazo.mxsa.base.utils.AppContext;
import com.elsazo.mxsa.base.utils.AppConfig;
import com.elsazo.mxsa.base.utils.Logger;
import com.elsazo.mxsa.base.utils.PreferenceUtils;
import com.elsazo.mxsa.modules.account.AccountService;
import com.elsazo.mxsa.modules.push.model.MxMessage;
import com.elsazo.mxsa.modules.push.service.MessageService;
import com.elsazo.mxsa.modules.push.util.PushMessageHelper;
import com.elsazo.mxsa.modules.track.EventTracker;
import com.elsazo.service.ServiceLocator;

/**
 * 推送的事件
 */
public class MxGTIntentService extends GTIntentService {
    public static final String LOG_TAG = "PUSH_LOG";
    /**
     * Must match the preference key read by GetuiPushTarget, BasePushTarget and HuaweiPushService,
     * which use the literal string rather than this constant.
     */
    public static final String CLIENT_ID_KEY = "push_client_id";

    @Override
    public void onReceiveServicePid(Context context, int i) {
        Logger.error(LOG_TAG, "[GT-PUSH] onReceiveServicePid: " + i);
    }

    /**
     * 保存个推下发的 clientId
     */
    @Override
    public void onReceiveClientId(Context context, String clientId) {
        Logger.error(LOG_TAG, "[GT-PUSH] onReceiveClientId: " + clientId);
        // An empty id is reported to error tracking but is still written, replacing any client id
        // stored earlier.
        if (TextUtils.isEmpty(clientId)) {
            EventTracker.trackErrorLog("client id is null");
        }
        PreferenceUtils.getInstance().putString(CLIENT_ID_KEY, clientId);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Logger.error(LOG_TAG, "[GT-PUSH] onReceiveOnlineState: " + (online ? "消息上线" : "消息下线"));
        // Push is re-enabled only for a logged-in user; offline events while logged out are only
        // logged.
        if (!online && ServiceLocator.get(AccountService.class).isLogin()) {
            new SafeRunnable() {
                @Override
                public void execute() {
                    PushManager.getInstance().turnOnPush(AppContext.context);
                }

            }.run();

        }
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        // 进行透传
        final MxMessage pushMessage = PushMessageHelper.parseGetuiMessage(gtTransmitMessage);
        // A null result from the parser is dropped without any log.
        if (pushMessage != null) {
            // The full message is serialized to JSON and logged only in debug mode.
            if (AppConfig.getInstance().isDebugMode()) {
                Logger.error(LOG_TAG, JSON.toJSONString(pushMessage));
            }
            ServiceLocator.get(MessageService.class).onReceiveMessage(pushMessage);
        }
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
        Logger.error(LOG_TAG, "[GT-PUSH] onReceiveCommandResult: " + JSON.toJSONString(gtCmdMessage));
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {
        Logger.error(LOG_TAG, "[GT-PUSH] onNotificationMessageArrived: " + JSON.toJSONString(gtNotificationMessage));
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {
        // Clicks are only logged; this callback opens nothing.
        Logger.error(LOG_TAG, "[GT-PUSH] onNotificationMessageClicked: " + JSON.toJSONString(gtNotificationMessage));
    }
}
