/*
 * Receives HMS push callbacks. A refreshed token is saved as push_regid and sent to MessageService
 * together with the Getui client id and the Huawei registration type. Message payloads are not
 * processed here, and the other callbacks only log.
 */
package com.elsazo.mxsa.modules.push.target.huawei;

import android.text.TextUtils;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.huawei.hms.push.SendException;
import com.elsazo.mxsa.base.utils.Logger;
import com.elsazo.mxsa.base.utils.PreferenceUtils;
import com.elsazo.mxsa.modules.push.annotation.PushTargetEnum;
import com.elsazo.mxsa.modules.push.service.MessageService;
import com.elsazo.mxsa.modules.push.util.PushManager2;
import com.elsazo.service.ServiceLocator;

public class HuaweiPushService extends HmsMessageService {

    public static final String LOG_TAG = "PUSH_LOG";

    @Override
    public void onNewToken(String token) {
        Logger.info(LOG_TAG, "HW received refresh token:" + token);
        // A token is accepted only when the device manufacturer matches the Huawei brand. Empty
        // tokens are ignored, so this path never clears a stored regid.
        if (PushTargetEnum.HUAWEI.brand.equals(PushManager2.getManufacturer())) {
            if (!TextUtils.isEmpty(token)) {
                PreferenceUtils.getInstance().putString("push_regid", token);
                sendTokenToServer(token);
            }
        }
    }

    private void sendTokenToServer(String token) {
        Logger.info(LOG_TAG, "HW sending token to server. token:" + token);
        // If Getui has not delivered a client id yet, the empty default is sent as it is.
        ServiceLocator.get(MessageService.class).registerPushClientId(
                PreferenceUtils.getInstance().getString("push_client_id", ""),
                token,
                PushTargetEnum.HUAWEI.regType
        );
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Logger.info(LOG_TAG, "HW onMessageReceived is called");
        // A null message is logged; a non-null message gets no further handling here.
        if (message == null) {
            Logger.error(LOG_TAG, "HW Received message entity is null!");
        }
    }

    @Override
    public void onMessageSent(String s) {
        Logger.info(LOG_TAG, "HW onMessageSent called, Message id:" + s);
    }

    @Override
    public void onSendError(String s, Exception e) {
        Logger.info(LOG_TAG, "HW onSendError called, message id:" + s + ", ErrCode:" +
                ((SendException) e).getErrorCode() + ", description:" + e.getMessage());

    }

    @Override
    public void onTokenError(Exception e) {
        // The base handling runs first, then the error is logged without its details.
        super.onTokenError(e);
        Logger.error(LOG_TAG, "HW onTokenError");
    }
}
