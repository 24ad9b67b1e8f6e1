/*
 * Stand-in for the Getui push SDK (com.igexin.sdk), which is not served here; push services are not
 * rebuilt. It keeps the on/off state and a client id, and hands the app's GTIntentService (the
 * service the manifest registers for ACTION_MESSAGE) the client id on initialize and each message
 * given to deliverMessage.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.igexin.sdk.message.GTTransmitMessage;

import java.util.List;
import java.util.UUID;

public class PushManager {

    public static final String ACTION_MESSAGE = "com.igexin.sdk.action.service.message";

    private static final PushManager INSTANCE = new PushManager();

    private boolean pushOn;
    private String clientId;
    private IUserLoggerInterface logger;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void setDebugLogger(Context context, IUserLoggerInterface logger) {
        this.logger = logger;
    }

    public void initialize(Context context) {
        // The client id is made on the device and passed at once, only on the first call; Getui
        // receives it from its server and calls back later.
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            log("initialize, clientId " + clientId);
            GTIntentService service = intentService(context);
            if (service != null) {
                service.onReceiveClientId(context, clientId);
            }
        }
    }

    public void turnOnPush(Context context) {
        pushOn = true;
        log("turnOnPush");
    }

    /**
     * Hands a transmitted message (its payload, as the server sends it) to the app, as the SDK does
     * when one arrives. Nothing is handed over while push is off.
     */
    public boolean deliverMessage(Context context, String taskId, String messageId, byte[] payload) {
        GTIntentService service = intentService(context);
        if (!pushOn || service == null) {
            return false;
        }
        GTTransmitMessage message = new GTTransmitMessage();
        message.setTaskId(taskId);
        message.setMessageId(messageId);
        message.setPayloadId(messageId);
        message.setClientId(clientId);
        message.setPkgName(context.getPackageName());
        message.setPayload(payload);
        service.onReceiveMessageData(context, message);
        return true;
    }

    private GTIntentService intentService(Context context) {
        Intent intent = new Intent(ACTION_MESSAGE).setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        if (services == null || services.isEmpty()) {
            return null;
        }
        try {
            // Built with newInstance, not started by Android, so the service object has no base
            // context.
            return (GTIntentService) Class.forName(services.get(0).serviceInfo.name).newInstance();
        } catch (Exception e) {
            log("intent service: " + e);
            return null;
        }
    }

    private void log(String message) {
        if (logger != null) {
            logger.log(message);
        }
    }
}
