/*
 * Drives the developer test panel and the screens it opens under Robolectric: it finds rows in the
 * panel's RecyclerView, taps them, and reads what started from the application's or activity's
 * shadow, which records started activities and services. It reuses the waitFor, tap, withText and
 * rowAt helpers of MemberScreensTest and TakeOrderMenuTest. Tests that make network calls first
 * point ApiConfig at ApiStandIn and call ApiClient.refresh. Several checks read process-wide
 * state, such as earlier tracked events, saved net records and crash items, so they look for their
 * own entry rather than count entries.
 */
package com.elsazo.mxsa.test.panel;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.elsazo.apistub.ApiStandIn;
import com.elsazo.mxsa.base.utils.FileUtils;
import com.elsazo.mxsa.base.utils.LatestToast;
import com.elsazo.mxsa.base.utils.PreferenceUtils;
import com.elsazo.mxsa.modules.main.MainActivity;
import com.elsazo.mxsa.modules.member.MemberScreensTest;
import com.elsazo.mxsa.modules.order.menu.TakeOrderMenuFragment;
import com.elsazo.mxsa.modules.order.menu.fragment.classic.ClassicMenuFragment;
import com.elsazo.mxsa.modules.order.menu.TakeOrderMenuTest;
import com.elsazo.mxsa.modules.track.EventTracker;
import com.elsazo.mxsa.modules.track.builder.ClickEventBuilder;
import com.elsazo.mxsa.network.ApiConfig;
import com.elsazo.mxsa.network.base.ResponseCallback;
import com.elsazo.mxsa.network.mxbc.ApiClient;
import com.elsazo.mxsa.network.mxbc.impl.AppVersionImpl;
import com.elsazo.mxsa.test.crash.CrashActivity;
import com.elsazo.mxsa.test.crash.model.CrashItem;
import com.elsazo.mxsa.test.event.TrackEventActivity;
import com.elsazo.mxsa.test.example.ExampleActivity;
import com.elsazo.mxsa.test.flow.FlowViewService;
import com.elsazo.mxsa.test.net.NetRecord;
import com.elsazo.mxsa.test.net.NetRecordActivity;
import com.elsazo.mxsa.test.net.NetRecordGroup;
import com.elsazo.mxsa.test.net.header.NetHeaderAddActivity;
import com.elsazo.mxsa.test.panel.model.PanelItemModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import static com.elsazo.mxsa.modules.member.MemberScreensTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TestPanelActivityTest {

    /**
     * Scrolls to each position and lays the list out 100000 px tall, so the holder for that
     * position is bound before it is looked up. Only ViewGroup rows with an entrance_title whose
     * text equals title match; the first match is returned, or null if there is none.
     */
    private static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            list.measure(0, 0);
            list.layout(0, 0, 1080, 100000);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && holder.itemView instanceof android.view.ViewGroup) {
                TextView text = holder.itemView.findViewById(com.elsazo.glide.R.id.entrance_title);
                if (text != null && title.contentEquals(text.getText())) {
                    return holder.itemView;
                }
            }
        }
        return null;
    }

    @Test
    public void panelListsItsScreensAndOpensThem() {
        TestPanelActivity panel = Robolectric.buildActivity(TestPanelActivity.class).setup().get();
        // More than ten entries, which means the panel built its item list in setup.
        assertTrue(panel.items.size() > 10);

        View netLog = row(panel.recyclerView, "网络日志");
        assertNotNull(netLog);
        netLog.performClick();
        // getNextStartedActivity also removes the intent, so each one can be read only once.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NetRecordActivity.class.getName(), started.getComponent().getClassName());
    }

    /** The H5 row's 跳转 opens the web page at the address typed above it. */
    @Test
    public void h5RowOpensTheTypedAddress() throws InterruptedException {
        TestPanelActivity panel = Robolectric.buildActivity(TestPanelActivity.class).setup().get();
        int at = 0;
        // Stops at the first item whose data type is 4; if there is none, the index runs past the
        // list and get throws.
        while (panel.items.get(at).getDataItemType() != 4) {
            at++;
        }
        View h5 = TakeOrderMenuTest.rowAt(panel.recyclerView, at);
        ((TextView) h5.findViewById(com.elsazo.glide.R.id.url)).setText("https://h5.shop.example/#/news");
        MemberScreensTest.tap(MemberScreensTest.withText(h5, "跳转"));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://h5.shop.example/#/news", started.getStringExtra("url"));
    }

    /** 测试门店 opens the test shop's menu on the main page's menu tab. */
    @Test
    public void testShopRowOpensItsMenu() throws InterruptedException {
        ApiConfig.setBaseUrl(ApiStandIn.start());
        ApiClient.refresh();
        PreferenceUtils.getInstance().putBoolean("key_protocol_confirm", true);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TestPanelActivity panel = Robolectric.buildActivity(TestPanelActivity.class).setup().get();
        int at = 0;
        // Skips items that are not PanelItemModel, since only those have a title to match.
        while (!(panel.items.get(at) instanceof PanelItemModel) || !"测试门店".equals(((PanelItemModel) panel.items.get(at)).getTitle())) {
            at++;
        }
        MemberScreensTest.tap(TakeOrderMenuTest.rowAt(panel.recyclerView, at));
        // Tapping the row starts an activity asynchronously, so the test waits until the panel has
        // recorded one before reading it.
        assertTrue(waitFor(() -> shadowOf(panel).peekNextStartedActivity() != null));
        // The panel's intent goes to the MainActivity built above as a new intent, so no second
        // MainActivity is made.
        main.newIntent(shadowOf(panel).getNextStartedActivity());
        TakeOrderMenuFragment menu = (TakeOrderMenuFragment) main.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TakeOrderMenuFragment).findFirst().get();
        // Waits until the menu has loaded shop 999999 and its tab adapter has categories; until
        // then findFragment below would have nothing to find.
        assertTrue(waitFor(() -> menu.shop != null && "999999".equals(menu.shop.getShopId()) && !menu.tabPagerAdapter.getAllItems().isEmpty()));
        RecyclerView products = ((ClassicMenuFragment) menu.tabPagerAdapter.findFragment("-1")).rightList;
        // Position 1 of the right-hand list holds the first product row.
        assertNotNull(MemberScreensTest.withText(TakeOrderMenuTest.rowAt(products, 1), "柠檬水"));
    }

    @Test
    public void trackEventLogShowsTheAppsEvents() {
        TrackEventActivity empty = Robolectric.buildActivity(TrackEventActivity.class).setup().get();
        // Tracked events persist within the process, so the empty case is checked only when
        // nothing is logged yet; in that case the screen shows its toast and closes.
        if (empty.events.isEmpty()) {
            assertEquals("没有埋点日志", LatestToast.text());
            assertTrue(empty.isFinishing());
        }

        // Makes sure at least one event exists, so the screen opened next stays open and lists it.
        EventTracker.trackEvent(RuntimeEnvironment.getApplication(), new ClickEventBuilder("home_banner").setPosition(3));
        TrackEventActivity log = Robolectric.buildActivity(TrackEventActivity.class).setup().get();
        assertTrue(log.events.size() >= 1);
        RecyclerView list = log.recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        TextView first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(com.elsazo.glide.R.id.text);
        // The event shows as formatted JSON, with a space after the colon, in the first row.
        assertTrue(first.getText().toString().contains("\"eventName\": \"home_banner\""));
    }

    /** A header added on the header screen goes with the next call, which the network log then lists. */
    @Test
    public void netLogListsCallsWithTheAddedHeader() throws InterruptedException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ApiConfig.setBaseUrl(ApiStandIn.start());
        ApiClient.refresh();
        NetHeaderAddActivity headers = Robolectric.buildActivity(NetHeaderAddActivity.class).setup().get();
        headers.addHeaderButton.performClick();
        // Idling runs the click's posted work, which shows the add dialog whose inputs are filled
        // next.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        headers.addHeaderDialog.keyInput.setText("X-Panel-Test");
        headers.addHeaderDialog.valueInput.setText("on");
        headers.addHeaderDialog.addButton.performClick();
        waitFor(() -> headers.adapterItems.size() == 1);

        // A one-element array lets the anonymous callback set a flag the waitFor lambda can read.
        boolean[] done = new boolean[1];
        new AppVersionImpl().getAppConfig().subscribe(new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                done[0] = true;
            }
        });
        // The waitFor results are not asserted here; an overrun ends at the final assertEquals
        // instead.
        waitFor(() -> done[0]);
        // the record is written on a worker thread; the app's own start may have logged the same
        // call before the header was added
        waitFor(() -> FileUtils.listChildPaths(FileUtils.getFilesFilePath("net_record")).stream()
                .anyMatch(f -> FileUtils.readFileAsString(f).contains("X-Panel-Test: on")));
        NetRecordActivity log = Robolectric.buildActivity(NetRecordActivity.class).setup().get();
        // The log screen may load its groups after setup, so the test waits for the record before
        // reading its code.
        waitFor(() -> findRecord(log, "/api/v1/app/config") != null);
        assertEquals(200, findRecord(log, "/api/v1/app/config").getCode());
    }

    /** The record of the call to the path that went out with the panel's header. */
    private static NetRecord findRecord(NetRecordActivity log, String path) {
        for (Object group : log.groups) {
            for (NetRecord record : ((NetRecordGroup) group).netRecordList) {
                if (record.getUrl().equals(ApiStandIn.start() + path) && record.getDetail().contains("X-Panel-Test: on")) {
                    return record;
                }
            }
        }
        return null;
    }

    /** The panel's test exception is kept and listed on the crash screen; deleting it empties the list. */
    @Test
    public void crashLogListsTheReportedException() throws InterruptedException {
        TestPanelActivity panel = Robolectric.buildActivity(TestPanelActivity.class).setup().get();
        // row returns null if the title is missing, and performClick then throws.
        row(panel.recyclerView, "上报测试异常").performClick();

        CrashActivity crashes = Robolectric.buildActivity(CrashActivity.class).setup().get();
        // The supplier reads crashes.items afresh each time, so after the delete it sees the
        // updated list.
        java.util.function.Supplier<CrashItem> reported = () -> (CrashItem) crashes.items.stream()
                .filter(i -> i instanceof CrashItem && "java.lang.NullPointerException: test".equals(((CrashItem) i).title)).findFirst().orElse(null);
        waitFor(() -> reported.get() != null);
        CrashItem crash = reported.get();
        // The entry is marked as caught, so it was reported from a catch and not by a crash.
        assertTrue(crash.catched);
        crashes.onItemEvent(com.elsazo.mxsa.test.crash.CrashConstants.ACTION_DELETE, crash, 0, null);
        assertEquals(null, reported.get());
    }

    /** With the overlay switch on, the panel starts the floating entry, whose tap opens the panel; the example page lists its rows. */
    @Test
    public void overlayEntryOpensThePanel() {
        PreferenceUtils.getInstance().put("switch_show_overlay", true);
        Robolectric.buildActivity(TestPanelActivity.class).setup();
        // Setting up the panel with the overlay switch on starts FlowViewService; its intent is
        // read here and reused to build the service.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(FlowViewService.class.getName(), service.getComponent().getClassName());

        FlowViewService flow = Robolectric.buildService(FlowViewService.class, service).create().get();
        // Idling lets the floating view be laid out, so it has a width and height.
        shadowOf(Looper.getMainLooper()).idle();
        // the entry shows in its window with a size and a word
        assertTrue(flow.floatView.isShown() && flow.floatView.getWidth() > 0 && flow.floatView.getHeight() > 0);
        assertEquals("测试", ((TextView) flow.floatView.getChildAt(0)).getText().toString());
        flow.floatView.performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TestPanelActivity.class.getName(), started.getComponent().getClassName());
        // FLAG_NO_CREATE returns only a PendingIntent already made for a matching intent and
        // otherwise null, so isImmutable would throw; a non-null result shows the tap went through
        // an immutable PendingIntent.
        PendingIntent sent = PendingIntent.getActivity(flow, 0, started, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        assertTrue(sent.isImmutable());

        ExampleActivity example = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        // The example screen's adapter holds 30 rows.
        assertEquals(30, example.adapter.getItemCount());
    }
}

