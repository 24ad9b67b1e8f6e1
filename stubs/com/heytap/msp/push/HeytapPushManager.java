/*
 * Stand-in for OPPO's heytap push SDK (com.heytap.msp.push), which is not served here; push services
 * are not rebuilt. register answers with a registration id for any app key; deliver hands a data
 * message to the app's DataMessageCallbackService (the service the manifest registers for
 * RECEIVE_MCS_MESSAGE) and shows its notification, whose tap opens the message's intent link with
 * the message content as the "data" extra, as OPPO's notification does.
 */
package com.heytap.msp.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.heytap.msp.push.callback.ICallBackResultService;
import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.DataMessageCallbackService;

import java.util.List;
import java.util.UUID;

public class HeytapPushManager {

    public static final String RECEIVE_MCS_MESSAGE = "com.heytap.msp.push.RECEIVE_MCS_MESSAGE";
    public static final String CHANNEL_ID = "heytap_push";

    private static Context context;
    private static String registerId;
    private static int lastNotificationId;

    /**
     * Does nothing here; the OPPO SDK asks the user for notification permission.
     */
    public static void requestNotificationPermission() {
    }

    public static void init(Context appContext, boolean debug) {
        context = appContext.getApplicationContext();
    }

    /**
     * Answers at once with code 0 and an id made on the device; the OPPO SDK gets the id from its
     * push service and answers later.
     */
    public static void register(Context appContext, String appKey, String appSecret, ICallBackResultService callback) {
        if (context == null || TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret)) {
            callback.onRegister(-1, "not initialised or no app key");
            return;
        }
        if (registerId == null) {
            registerId = UUID.randomUUID().toString().replace("-", "");
        }
        callback.onRegister(0, registerId);
    }

    public static void deliver(Context appContext, DataMessage message, String intentUri) {
        Intent serviceIntent = new Intent(RECEIVE_MCS_MESSAGE).setPackage(appContext.getPackageName());
        List<ResolveInfo> services = appContext.getPackageManager().queryIntentServices(serviceIntent, 0);
        if (services != null && !services.isEmpty()) {
            // Built with newInstance, not started by Android, so the service object has no base
            // context.
            try {
                ((DataMessageCallbackService) Class.forName(services.get(0).serviceInfo.name).newInstance())
                        .processMessage(appContext, message);
            } catch (Exception ignored) {
                // the app registers no data service
            }
        }
        if (intentUri == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "OPPO", NotificationManager.IMPORTANCE_DEFAULT));
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(intentUri))
                .setPackage(appContext.getPackageName())
                .putExtra("data", message.getContent())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // each message its own notification and request code (messages may share a link)
        int id = ++lastNotificationId;
        android.app.Notification notification = new android.app.Notification.Builder(appContext, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(message.getTitle())
                .setContentText(message.getDescription())
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(appContext, id, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT))
                .build();
        manager.notify(id, notification);
    }
}
