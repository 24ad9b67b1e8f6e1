/*
 * Stand-in for the vivo push SDK (com.vivo.push), which is not served here; push services are not
 * rebuilt. turnOnPush switches push on (state 0) once initialize ran and gives a registration id;
 * deliver shows a notification message whose tap opens its skip link, and tells the app's
 * OpenClientPushMessageReceiver (the receiver the manifest registers for RECEIVE) that it was opened.
 */
package com.vivo.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import java.util.List;
import java.util.UUID;

public class PushClient {

    public static final String RECEIVE = "com.vivo.pushclient.action.RECEIVE";
    public static final String CHANNEL_ID = "vivo_push";

    private static PushClient instance;

    private final Context context;
    private boolean initialized;
    private String regId;

    private PushClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient(context);
        }
        return instance;
    }

    public void initialize() {
        initialized = true;
    }

    /**
     * The listener is called at once on the caller's thread, and state 1 here only means
     * initialize has not run; the SDK answers asynchronously after asking its server.
     */
    public void turnOnPush(IPushActionListener listener) {
        if (!initialized) {
            listener.onStateChanged(1);
            return;
        }
        if (regId == null) {
            // A fresh random 32-hex-digit id kept only in memory, so it changes with each process;
            // the SDK's id comes from vivo's server.
            regId = UUID.randomUUID().toString().replace("-", "");
            OpenClientPushMessageReceiver receiver = receiver();
            if (receiver != null) {
                receiver.onReceiveRegId(context, regId);
            }
        }
        listener.onStateChanged(0);
    }

    public String getRegId() {
        return regId;
    }

    public void deliver(UPSNotificationMessage message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "vivo", NotificationManager.IMPORTANCE_DEFAULT));
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(message.getSkipContent()))
                .setPackage(context.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int id = (int) message.getMsgId();
        android.app.Notification notification = new android.app.Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(message.getTitle())
                .setContentText(message.getContent())
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_IMMUTABLE))
                .build();
        manager.notify(id, notification);
    }

    /**
     * What the SDK does when the user taps a delivered notification.
     */
    public void onNotificationClicked(UPSNotificationMessage message) {
        OpenClientPushMessageReceiver receiver = receiver();
        if (receiver != null) {
            receiver.onNotificationMessageClicked(context, message);
        }
    }

    private OpenClientPushMessageReceiver receiver() {
        Intent intent = new Intent(RECEIVE).setPackage(context.getPackageName());
        List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(intent, 0);
        if (receivers == null || receivers.isEmpty()) {
            return null;
        }
        try {
            // The first matching receiver is made anew by reflection and called directly, not sent
            // a broadcast as the SDK does.
            return (OpenClientPushMessageReceiver) Class.forName(receivers.get(0).activityInfo.name).newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
