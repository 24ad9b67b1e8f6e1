/*
 * Tests the message page with messages delivered through PushManager. Each test signs in, turns
 * push on, pushes JSON payloads, drains what the main page starts, opens /app/message through
 * ARouter, and builds MessageActivity from the Intent that the route recorded. Pushed messages
 * stay in MessageCacheService, so the @After method deletes every id a test may push and clears
 * the session. Helpers find a tab's fragment by the tag that a fragment pager adapter gives it,
 * lay out or look up rows, and render the message types of a list as text.
 */
package com.elsazo.mxsa.modules.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elsazo.launch.Launcher;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.service.common.MessageCacheService;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.modules.account.UserSession;
import com.elsazo.mxsa.modules.main.MainActivity;
import com.elsazo.mxsa.modules.member.MemberScreensTest;
import com.elsazo.mxsa.modules.message.fragment.BaseMessageFragment;
import com.elsazo.mxsa.modules.message.model.MessageItem;
import com.elsazo.mxsa.modules.webview.WebViewActivity;
import com.elsazo.service.ServiceLocator;
import com.igexin.sdk.PushManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * The message page: the news tab lists the news of the API stand-in, the notice tab the messages
 * pushed in through the push stand-in (order, link and one of a kind this version doesn't know);
 * reading a message opens its link.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    @After
    public void dropPushedMessages() {
        // O1, U1 and L1 come from the first test, N0 to N19 from the second.
        for (String id : new String[]{"O1", "U1", "L1"}) {
            ServiceLocator.get(MessageCacheService.class).deleteMessage(id);
        }
        for (int i = 0; i < 20; i++) {
            ServiceLocator.get(MessageCacheService.class).deleteMessage("N" + i);
        }
        // The session is cleared so that the next test starts signed out.
        UserSession.saveToken("");
        UserSession.saveUserInfo(null);
    }

    private static void push(Application app, String id, String payload) {
        // The payload goes as UTF-8 bytes so that its Chinese text arrives intact; the task id is
        // the message id with T in front.
        PushManager.getInstance().deliverMessage(app, "T" + id, id, payload.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void tabsListNewsAndPushedMessagesAndReadingOneOpensItsLink() throws Exception {
        MemberScreensTest.logIn("13700001801");
        Application app = RuntimeEnvironment.getApplication();
        PushManager.getInstance().initialize(app);
        PushManager.getInstance().turnOnPush(app);
        push(app, "O1", "{\"msgType\":1,\"title\":\"订单已完成\",\"desc\":\"请取餐\",\"data\":{\"orderId\":\"X1\"}}");
        Thread.sleep(300);
        // Type 99 is one the page has no kind for: it lists as -1 and is titled 未知消息.
        push(app, "U1", "{\"msgType\":99,\"title\":\"新玩法\"}");
        Thread.sleep(300);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the main page starts on its own
        }
        // Navigation only records the Intent, which is taken from the queue on the next line.
        ARouter.getInstance().build("/app/message").navigation(main);
        Intent open = shadowOf(app).getNextStartedActivity();
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class, open).setup().get();
        MessageTabFragment tabs = (MessageTabFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // The page opens on the notice tab, index 1.
        MemberScreensTest.waitFor(() -> tabs.viewPager.getCurrentItem() == 1);
        assertEquals(1, tabs.viewPager.getCurrentItem());

        BaseMessageFragment news = page(tabs, 0);
        // The four news items from ApiStandIn are all of type 4.
        MemberScreensTest.waitFor(() -> news.items.size() == 4);
        assertEquals("[4, 4, 4, 4]", kinds(news));
        // row lays the list out at phone size so that a view holder exists for position 0.
        View first = row(news, 0);
        assertEquals("新品上市", ((TextView) first.findViewById(R.id.title)).getText().toString());
        first.performClick();
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());

        BaseMessageFragment notices = page(tabs, 1);
        MemberScreensTest.waitFor(() -> notices.items.size() == 2);
        // Newest first: the unknown message, pushed second, comes before the order message.
        assertEquals("[-1, 1]", kinds(notices));
        // one that arrives while the page is open comes on top of the list on the screen, unread
        Launcher.settle();
        push(app, "L1", "{\"msgType\":5,\"title\":\"会员日\",\"desc\":\"双倍积分\",\"url\":\"http://127.0.0.1:8080/h5/day.html\"}");
        Launcher.settle();
        // The new link message goes to the top: [5, -1, 1].
        assertEquals("[5, -1, 1]", kinds(notices));
        View linkRow = shown(notices, 0);
        assertEquals("会员日", ((TextView) linkRow.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, linkRow.findViewById(R.id.unread).getVisibility());

        linkRow.performClick();
        Launcher.settle();
        // Reading the message hides its unread mark on the rebuilt row.
        assertEquals(View.GONE, shown(notices, 0).findViewById(R.id.unread).getVisibility());
        web = shadowOf(app).getNextStartedActivity();
        assertNotNull(web);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());

        // swiping the row open and tapping its delete takes it off the list
        notices.recyclerView.smoothOpenRightMenu(0);
        frames(activity);
        View delete = shownText(notices.recyclerView, "删除");
        ((View) delete.getParent()).performClick();
        Launcher.settle();
        // Back to two messages, with the unknown one on top again.
        assertEquals("[-1, 1]", kinds(notices));
        assertEquals("未知消息", ((TextView) shown(notices, 0).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void scrollingToTheEndOfAFullPageOfNoticesKeepsThemShown() throws Exception {
        MemberScreensTest.logIn("13700001801");
        Application app = RuntimeEnvironment.getApplication();
        PushManager.getInstance().initialize(app);
        PushManager.getInstance().turnOnPush(app);
        // one full page of notices (20) and none after it
        for (int i = 0; i < 20; i++) {
            push(app, "N" + i, "{\"msgType\":5,\"title\":\"会员日\",\"desc\":\"双倍积分\",\"url\":\"http://127.0.0.1:8080/h5/day.html\"}");
        }
        // The cache query with the arguments 4, 1 and 20 must return all twenty before the page
        // opens.
        MemberScreensTest.waitFor(() -> ServiceLocator.get(MessageCacheService.class).getMessageExceptMessageType(4, 1, 20).size() == 20);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the main page starts on its own
        }
        ARouter.getInstance().build("/app/message").navigation(main);
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        MessageTabFragment tabs = (MessageTabFragment) activity.getSupportFragmentManager().getFragments().get(0);
        BaseMessageFragment notices = page(tabs, 1);
        MemberScreensTest.waitFor(() -> notices.items.size() == 20);
        Launcher.settle();

        // scrolled to the end, the list asks for the next page, which is empty
        notices.recyclerView.scrollBy(0, 100000);
        Launcher.settle();
        // Both the items and the adapter's count stay at 20: the empty page removes nothing and
        // adds no row.
        assertEquals(20, notices.items.size());
        assertEquals(20, notices.recyclerView.getAdapter().getItemCount());
    }

    /** Lets the window draw its frames for a while: a swipe's scroll moves on as each frame is drawn. */
    private static void frames(Activity activity) {
        // A phone-sized canvas; drawing into it runs the same draw pass a screen would.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 2400, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            // Twenty rounds of 50 ms give the looper one second of simulated time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    /** The row at the position as the list lays it out on the screen: shown, with a size, in the window. */
    private static View shown(BaseMessageFragment page, int position) {
        // the row's own view, inside the swipe menu's frame
        View row = ((BaseViewHolder) page.recyclerView.findViewHolderForAdapterPosition(position)).itemView;
        // Unlike row, this relies on the layout that the window itself did, and it asserts that
        // the row really shows.
        assertTrue(row.isShown() && row.getWidth() > 0 && row.getHeight() > 0 && row.getGlobalVisibleRect(new Rect()));
        return row;
    }

    /**
     * Unlike withText, a match must also stand in the window; contentEquals compares the
     * CharSequence without copying it into a String.
     */
    private static View shownText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()
                && view.getGlobalVisibleRect(new Rect())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shownText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static BaseMessageFragment page(MessageTabFragment tabs, int index) throws InterruptedException {
        // The tag that a fragment pager adapter gives the page at this index of this pager.
        String tag = "android:switcher:" + tabs.viewPager.getId() + ":" + index;
        // The fragment exists only after the pager has created its page, so it is polled for.
        MemberScreensTest.waitFor(() -> tabs.getChildFragmentManager().findFragmentByTag(tag) != null);
        return (BaseMessageFragment) tabs.getChildFragmentManager().findFragmentByTag(tag);
    }

    private static View row(BaseMessageFragment page, int position) {
        // An exact 1080 by 1920 measure and layout makes the list bind its rows without the window
        // being drawn.
        page.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        page.recyclerView.layout(0, 0, 1080, 1920);
        // the row's own view, inside the swipe menu's frame
        return ((BaseViewHolder) page.recyclerView.findViewHolderForAdapterPosition(position)).itemView;
    }

    private static String kinds(BaseMessageFragment page) {
        StringBuilder out = new StringBuilder("[");
        for (Object item : page.items) {
            // A separator is written only once something follows the opening bracket, so two items
            // render as [a, b].
            out.append(out.length() > 1 ? ", " : "").append(((MessageItem) item).getMxMessage().getMessageType());
        }
        return out.append("]").toString();
    }
}
