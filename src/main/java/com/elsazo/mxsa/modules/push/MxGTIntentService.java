/*
 * Handles callbacks from the push SDK's intent service. A transparent message becomes an MxMessage
 * holding the raw source, the message and payload IDs and msgType from the JSON payload.
 * MessageParser then fills in the body, and the result goes to the message service. A new client
 * ID is stored in preferences. Going offline while logged in turns push back on. The remaining
 * callbacks only log.
 */
package com.elsazo.mxsa.modules.push;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.elsazo.service.ServiceLocator;
import com.elsazo.mxsa.base.service.common.PreferenceService;
import com.elsazo.mxsa.base.task.SafeRunnable;
import com.elsazo.mxsa.base.utils.AppUtils;
import com.elsazo.mxsa.base.utils.DebugConfig;
import com.elsazo.mxsa.modules.account.AccountService;
import com.elsazo.mxsa.modules.base.message.MessageParser;
import com.elsazo.mxsa.modules.push.service.MessageService;

public class MxGTIntentService extends GTIntentService {

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        MxMessage message = null;
        // If building or parsing throws, for example because the payload is not valid JSON,
        // message is reset to null. A partly built message is therefore never dispatched.
        try {
            message = new MxMessage();
            message.setSource(JSON.toJSONString(msg));
            message.setMessageId(msg.getMessageId());
            message.setPayloadId(msg.getPayloadId());
            // The payload bytes are decoded with the platform default charset before JSON parsing.
            final JSONObject jsonObject = JSON.parseObject(new String(msg.getPayload()));
            message.setMessageType(jsonObject.getInteger("msgType"));
            MessageParser.parse(message, jsonObject);// 解析消息体
        } catch (Exception e) {
            message = null;
        }
        if (message != null) {
            // This log is gated on the debug flag. The other callbacks call AppUtils.log without
            // this check.
            if (DebugConfig.getInstance().debug) AppUtils.log("PUSH_LOG", JSON.toJSONString(message));
            ((MessageService) ServiceLocator.getService("com.elsazo.mxsa.modules.push.service.MessageServiceImpl"))
                    .onReceiveMessage(message);// 处理消息
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {
        AppUtils.log("PUSH_LOG", "onNotificationMessageArrived: " + JSON.toJSONString(gtNotificationMessage));
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {
        AppUtils.log("PUSH_LOG", "onNotificationMessageClicked: " + JSON.toJSONString(gtNotificationMessage));
    }

    @Override
    public void onReceiveClientId(Context context, String clientId) {
        AppUtils.log("PUSH_LOG", "onReceiveClientId: " + clientId);
        PreferenceService service = (PreferenceService) ServiceLocator.getService("com.elsazo.mxsa.greendao.sqlite.PreferenceServiceImpl");
        // Overwrites any earlier value, so the stored ID is always the latest one the SDK
        // reported.
        service.saveProperty("push_client_id", clientId);
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
        AppUtils.log("PUSH_LOG", "onReceiveCommandResult: " + JSON.toJSONString(gtCmdMessage));
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        AppUtils.log("PUSH_LOG", "onReceiveOnlineState: " + (online ? "消息上线" : "消息下线"));
        // Only an offline transition with a logged-in account re-enables push. Coming online, or
        // going offline while logged out, does nothing further.
        if (!online) {
            if (((AccountService) ServiceLocator.getService("com.elsazo.mxsa.modules.account.AccountServiceImpl")).isLogin()) {
                new SafeRunnable() {
                    @Override
                    public void runSafely() {
                        PushManager.getInstance().turnOnPush(AppUtils.context);
                    }
                }.run();
            }
        }
    }

    @Override
    public void onReceiveServicePid(Context context, int i) {
        AppUtils.log("PUSH_LOG", "onReceiveServicePid: " + i);
    }
}
