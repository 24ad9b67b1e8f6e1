/*
 * Declares the push message contract. It has entry points for messages that are received, clicked
 * or deleted, two ways to register a push client id (with or without a vendor regid and regType),
 * and a listener interface. Subscribers add or remove listeners to hear about received and deleted
 * messages.
 */
package com.elsazo.mxsa.modules.push.service;

import androidx.annotation.NonNull;

import com.elsazo.mxsa.modules.push.model.MxMessage;
import com.elsazo.service.BaseService;

public interface MessageService extends BaseService {

    void onReceiveMessage(@NonNull MxMessage mxMessage);

    void onClickMessage(MxMessage mxMessage);

    void onDeleteMessage(MxMessage mxMessage);

    void registerPushClientId(String clientId);

    void registerPushClientId(String clientId, String regid, int regType);

    void registerMxMessageListener(MessageListener messageListener);

    void unregisterMxMessageListener(MessageListener messageListener);

    interface MessageListener {
        void onReceiveMessage(@NonNull MxMessage mxMessage);

        void onDeleteMessage(@NonNull MxMessage mxMessage);
    }
}
