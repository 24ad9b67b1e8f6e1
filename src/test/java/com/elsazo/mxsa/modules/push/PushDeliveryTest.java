/*
 * Hands messages to the push SDK classes and checks what the app does with them. Each test
 * delivers through PushManager, HmsMessaging or HeytapPushManager, then reads the posted
 * notifications from the shadow NotificationManager and the stored messages from
 * MessageCacheService. Delivery and storing run partly off the test thread, so both readers poll
 * or sleep before reading. The @Before step empties the message store, so the first cached message
 * in each test is the one it just delivered.
 */
package com.elsazo.mxsa.modules.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.elsazo.mxsa.base.service.common.MessageCacheService;
import com.elsazo.mxsa.modules.push.model.MxMessage;
import com.elsazo.mxsa.modules.webview.WebViewActivity;
import com.elsazo.service.ServiceLocator;
import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.mode.DataMessage;
import com.huawei.hms.push.HmsMessaging;
import com.elsazo.mxsa.base.utils.PreferenceUtils;
import com.elsazo.mxsa.modules.push.target.huawei.HuaweiPushTarget;
import com.huawei.hms.push.RemoteMessage;
import com.igexin.sdk.PushManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push messages handed in through the push stand-ins: shown as a notification, kept in the
 * message box, and opened at their link.
 */
@RunWith(RobolectricTestRunner.class)
public class PushDeliveryTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Checks up to 100 times, each round advancing the main looper by 100 ms and sleeping 20 ms
     * for background threads. It stops early once count notifications are posted, but it returns
     * the list even if fewer arrived, so callers must assert its size.
     */
    private List<Notification> waitForNotifications(int count) throws InterruptedException {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        for (int i = 0; i < 100 && shadowOf(manager).getAllNotifications().size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return shadowOf(manager).getAllNotifications();
    }

    /**
     * Sleeps 300 ms so the background store can finish, then reads the first page of 20 messages,
     * newest first as the tests use it.
     */
    private List<MxMessage> cached() throws InterruptedException {
        Thread.sleep(300);
        return ServiceLocator.get(MessageCacheService.class).getMessages(1, 20);
    }

    @Before
    public void emptyMessageBox() {
        MessageCacheService cache = ServiceLocator.get(MessageCacheService.class);
        // Deletes every message in the first page of 100; the tests leave far fewer than that, so
        // one page clears the store.
        for (MxMessage m : cache.getMessages(1, 100)) {
            cache.deleteMessage(m.getMessageId());
        }
    }

    @Test
    public void getuiMessageIsShownKeptAndOpensItsPage() throws Exception {
        // The SDK is initialized and push is turned on before delivery, and deliverMessage reports
        // whether the message was taken.
        PushManager.getInstance().initialize(app);
        PushManager.getInstance().turnOnPush(app);
        String payload = "{\"msgType\":5,\"title\":\"新品上市\",\"desc\":\"点开看看\","
                + "\"url\":\"http://127.0.0.1:8080/h5/new.html\",\"data\":{\"pushTaskId\":\"T1\"}}";
        assertTrue(PushManager.getInstance().deliverMessage(app, "T1", "M1", payload.getBytes("UTF-8")));

        Notification shown = waitForNotifications(1).get(0);
        assertEquals("新品上市", shown.extras.getString(Notification.EXTRA_TITLE));
        // The saved intent is the one wrapped in the notification's PendingIntent, which is what a
        // tap would start.
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(WebViewActivity.class.getName(), open.getComponent().getClassName());
        // The pushTaskId from the payload's data object is carried into the intent that opens the
        // page.
        assertEquals("T1", open.getStringExtra("pushTaskId"));

        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, open).setup().get();
        assertEquals("http://127.0.0.1:8080/h5/new.html", shadowOf(page.webView).getLastLoadedUrl());

        MxMessage kept = cached().get(0);
        assertEquals("M1", kept.getMessageId());
        assertEquals(5, kept.getMessageType());

        // the same message again is kept once
        PushManager.getInstance().deliverMessage(app, "T1", "M1", payload.getBytes("UTF-8"));
        // Delivering with the same message id does not add a second stored entry.
        assertEquals(1, cached().stream().filter(m -> "M1".equals(m.getMessageId())).count());
    }

    @Test
    public void messageOfUnknownTypeIsKeptAsUnknownAndNotShown() throws Exception {
        PushManager.getInstance().initialize(app);
        PushManager.getInstance().turnOnPush(app);
        PushManager.getInstance().deliverMessage(app, "T2", "M2", "{\"msgType\":99,\"title\":\"x\"}".getBytes("UTF-8"));
        MxMessage kept = cached().get(0);
        // A msgType the app doesn't handle (99) is stored with type -1, and its data is replaced
        // with the "未知消息" text.
        assertEquals(-1, kept.getMessageType());
        assertTrue(kept.getData().contains("未知消息"));
        // This waits through the full loop of 100 rounds, since no notification ever arrives, and
        // then expects the list to be empty.
        assertEquals(0, waitForNotifications(1).size());
    }

    @Test
    public void vendorNotificationOpensTheAppLinkThatRoutesToTheMessagesPage() throws Exception {
        String message = "{\"msgType\":7,\"title\":\"会员日\",\"desc\":\"今日双倍\",\"url\":\"http://127.0.0.1:8080/h5/day.html\"}";
        // The link carries the whole message, URL-encoded, in its data query parameter.
        String link = "https://h5.app.example/app/push/intent?data=" + URLEncoder.encode(message, "UTF-8");
        HmsMessaging.getInstance(app).deliver(new RemoteMessage("H1", message, "会员日", "今日双倍", link));

        Notification shown = waitForNotifications(1).get(0);
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(Uri.parse(link), open.getData());
        // Pinning the app's own package and resolving the link shows the app declares an activity
        // that handles it, so a tap on the notification opens the app.
        Intent resolved = new Intent(open).setPackage(app.getPackageName());
        assertNotNull(app.getPackageManager().resolveActivity(resolved, 0));
    }

    @Test
    public void oppoMessagesWithOneLinkEachOpenTheirOwnMessage() throws Exception {
        String link = "https://h5.app.example/app/push/intent";
        // Both messages share one link, so the notifications can be told apart only by the data
        // each intent carries.
        HeytapPushManager.deliver(app, new DataMessage("会员日", "今日双倍", "{\"msgType\":7,\"title\":\"会员日\"}"), link);
        HeytapPushManager.deliver(app, new DataMessage("新品", "上新了", "{\"msgType\":7,\"title\":\"新品\"}"), link);

        List<Notification> shown = waitForNotifications(2);
        assertEquals(2, shown.size());
        for (Notification each : shown) {
            String title = each.extras.getString(Notification.EXTRA_TITLE);
            // Each notification's intent carries the data of its own message, found by the title
            // it shows, rather than both pointing at the last one delivered.
            assertTrue(shadowOf(each.contentIntent).getSavedIntent().getStringExtra("data").contains(title));
        }
    }

    @Test
    public void huaweiGetsItsTokenWithTheShippedAppId() {
        // The stored registration id is cleared first, so a non-empty value afterwards can only
        // come from constructing the target.
        PreferenceUtils.getInstance().putString("push_regid", "");
        new HuaweiPushTarget();
        assertFalse(PreferenceUtils.getInstance().getString("push_regid", "").isEmpty());
    }
}
