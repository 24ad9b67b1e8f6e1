/*
 * Posts one notification that opens an activity when tapped, setting up its channel first. Callers
 * take a fresh id from nextNotificationId and pass it to showActivityNotification, which uses it
 * both as the notification id and as the PendingIntent request code.
 */
package com.elsazo.mxsa.modules.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.elsazo.glide.R;
import com.elsazo.mxsa.modules.push.target.oppo.OppoPushTarget;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Posts the app's push notifications on channel01; tapping one starts the given intent.
 */
public class NotificationUtils {

    public static final String CHANNEL_ID = "channel01";

    /**
     * Shared across threads; incrementAndGet makes the first id handed out 1001, and every call
     * returns a distinct value until the int wraps.
     */
    public static AtomicInteger notificationId = new AtomicInteger(1000);

    public static int nextNotificationId() {
        return notificationId.incrementAndGet();
    }

    public static void showActivityNotification(Context context, Intent intent, String title, String content, int id) {
        // Runs before notify because on Android 8 and later a notification is only shown if its
        // channel already exists.
        OppoPushTarget.createChannel(context, CHANNEL_ID);
        // Using id as the request code keeps the intents of different notifications apart; reusing
        // an id makes FLAG_UPDATE_CURRENT replace the earlier intent's extras, and FLAG_IMMUTABLE
        // is required when targeting Android 12 and later.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.icon_push_small)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // getSystemService may return null; then nothing is posted and no error is raised.
        if (manager != null) {
            manager.notify(id, builder.build());
        }
    }
}
