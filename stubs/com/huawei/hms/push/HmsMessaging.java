/*
 * Stand-in for Huawei HMS Push Kit (com.huawei.hms), which is not served here; push services are not
 * rebuilt. deliver hands a message to the app's HmsMessageService (the service the manifest
 * registers for MESSAGING_EVENT) and shows its notification, whose tap opens the message's intent
 * link, as the system does for a Huawei notification message.
 */
package com.huawei.hms.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;

import java.util.List;

public class HmsMessaging {

    public static final String MESSAGING_EVENT = "com.huawei.push.action.MESSAGING_EVENT";
    public static final String CHANNEL_ID = "hms_push";

    private final Context context;

    private HmsMessaging(Context context) {
        this.context = context.getApplicationContext();
    }

    public static HmsMessaging getInstance(Context context) {
        return new HmsMessaging(context);
    }

    /**
     * HMS's HmsMessaging has no deliver; there the push service brings messages in.
     */
    public void deliver(RemoteMessage message) {
        HmsMessageService service = messageService();
        if (service != null) {
            service.onMessageReceived(message);
        }
        if (message.getTitle() != null && message.getIntentUri() != null) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= 26) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "HMS", NotificationManager.IMPORTANCE_DEFAULT));
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(message.getIntentUri()))
                    .setPackage(context.getPackageName())
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            int id = message.getMessageId() == null ? 0 : message.getMessageId().hashCode();
            android.app.Notification notification = new android.app.Notification.Builder(context, CHANNEL_ID)
                    .setSmallIcon(android.R.drawable.stat_notify_chat)
                    .setContentTitle(message.getTitle())
                    .setContentText(message.getBody())
                    .setAutoCancel(true)
                    .setContentIntent(PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_IMMUTABLE))
                    .build();
            manager.notify(id, notification);
        }
    }

    HmsMessageService messageService() {
        Intent intent = new Intent(MESSAGING_EVENT).setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        if (services == null || services.isEmpty()) {
            return null;
        }
        try {
            // Built with newInstance, not started by Android, so the service has no base context
            // and its lifecycle methods never run.
            return (HmsMessageService) Class.forName(services.get(0).serviceInfo.name).newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
