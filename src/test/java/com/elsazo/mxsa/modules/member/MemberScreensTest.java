package com.elsazo.mxsa.modules.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elsazo.apistub.ApiStandIn;
import com.elsazo.glide.R;
import com.elsazo.launch.Launcher;
import com.elsazo.mxsa.modules.account.AccountService;
import com.elsazo.mxsa.modules.account.UserSession;
import com.elsazo.apistub.MemberHistory;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.main.MainActivity;
import com.elsazo.mxsa.modules.main.MainTabsTest;
import com.elsazo.mxsa.modules.member.record.CoinRecordActivityV2;
import com.elsazo.mxsa.modules.member.record.PointRecordActivity;
import com.elsazo.mxsa.modules.member.record.SweetRecordActivity;
import com.elsazo.mxsa.modules.member.record.fragment.CoinRecordFragment;
import com.elsazo.mxsa.modules.member.record.model.CoinRecordGroupItem;
import com.elsazo.mxsa.modules.member.coin.SnowCoinActivity;
import com.elsazo.mxsa.modules.member.coin.model.CoinBannerItem;
import com.elsazo.mxsa.modules.member.coin.model.CoinTaskGroupItem;
import com.elsazo.mxsa.modules.member.coin.model.MagicShopAdItem;
import com.elsazo.mxsa.modules.member.detail.MemberDetailActivity;
import com.elsazo.mxsa.modules.member.model.RuleItem;
import com.elsazo.mxsa.modules.member.sweet.MemberUpdateActivity;
import com.elsazo.mxsa.modules.member.detail.model.RightItem;
import com.elsazo.mxsa.modules.member.model.MemberRights;
import com.elsazo.mxsa.modules.member.rights.RightsActivity;
import com.elsazo.mxsa.modules.member.rights.RightsWebFragment;
import com.elsazo.mxsa.modules.webview.WebViewActivity;
import com.elsazo.mxsa.network.ApiConfig;
import com.elsazo.mxsa.network.NetworkManager;
import com.elsazo.mxsa.network.base.ResponseCallback;
import com.elsazo.mxsa.network.mxbc.ApiClient;
import com.elsazo.service.ServiceLocator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The member screens against the API stand-in, for a member who has just signed up (level 1).
 */
@RunWith(RobolectricTestRunner.class)
public class MemberScreensTest {

    /** Lets the main looper and the clock run until done holds or 10 s have passed; whether it held. */
    public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        boolean held;
        while (!(held = done.getAsBoolean()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        return held;
    }

    /** The first shown view under root that shows this text. */
    public static View withText(View root, String text) {
        if (root.isShown() && root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Taps the view as the user does: its scrolling parents bring it into the window, where it
     * must show, then the touch goes to it or the nearest parent that takes taps.
     */
    public static void tap(View view) throws InterruptedException {
        inWindow(view);
        assertTrue(press(view));
    }

    /** The touch goes to the view or the nearest parent that takes taps. */
    public static boolean press(View view) {
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view.performClick();
    }

    /** Presses the shown view with this text under root if it stands in the window, as found now: a page built anew holds a new one. */
    public static boolean pressShown(View root, String text) {
        View view = root == null ? null : withText(root, text);
        return view != null && view.getGlobalVisibleRect(new Rect()) && press(view);
    }

    /** Brings the view into the window as its scrolling parents do; it must show there (a page still sliding in gets its frames). */
    public static void inWindow(View view) throws InterruptedException {
        Rect seen = new Rect();
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue("not in the window: " + view, waitFor(() -> view.isShown() && view.getGlobalVisibleRect(seen) && seen.height() * 2 >= view.getHeight()));
    }

    /** The next page that the app opened. */
    public static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Signs in with the phone and the SMS code that the stand-in issued, as the login page does. */
    public static void logIn(String phone) throws InterruptedException {
        ApiConfig.setBaseUrl(ApiStandIn.start());
        ApiClient.refresh();
        boolean[] done = new boolean[1];
        NetworkManager.getInstance().getAccountApi().sendCaptchaSms(phone, "").subscribe(new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                NetworkManager.getInstance().getAccountApi().login(phone, ApiStandIn.lastSmsCode(phone))
                        .subscribe(new ResponseCallback() {
                            @Override
                            public void onSuccess(JSONObject data) {
                                UserSession.saveToken(data.getString("accessToken"));
                                ServiceLocator.getService(AccountService.class).refreshUserInfo(info -> done[0] = true);
                            }
                        });
            }
        });
        waitFor(() -> done[0]);
        assertTrue(done[0]);
    }

    /**
     * The member page [/member/detail] at phone size: the level card with its growth, the rights
     * of the level; a right opens its page, the growth button the growth records, the rule link
     * the rights rules.
     */
    @Test
    public void memberPageShowsTheLevelAndARightOpens() throws InterruptedException {
        logIn("13700002201");
        Robolectric.buildActivity(MainActivity.class).setup();
        MemberDetailActivity activity = Robolectric.buildActivity(MemberDetailActivity.class).setup().get();
        waitFor(() -> activity.rightsAdapter.getCount() > 0);
        View page = activity.getWindow().getDecorView();
        assertEquals(4, activity.cardAdapter.getCount());
        assertEquals(0, activity.cardPager.getCurrentItem());
        assertTrue(withText(page, "0/100").isShown());
        for (int i = 0; i < 4; i++) {
            TextView level = page.findViewById(activity.levelTextIds[i]);
            inWindow(level);
            assertEquals(UserSession.getLevelName(i + 1), level.getText().toString());
        }
        while (next() != null) {
            // what the main page opened
        }

        // the rights pages are rebuilt when the rights arrive: the right is looked up again until one
        // stands in the window, and that one is tapped
        assertTrue(waitFor(() -> pressShown(page, "新人券")));
        assertTrue(next().getStringExtra("url").contains("/#/member-rights?id=R10"));
        // each level's card has the link; the pager's other cards stand beside the window, and the
        // pager slides back to the member's own card once it has shown the next, as the window is
        // drawn (which a test does not do): the slide is moved on inside the wait
        assertTrue(waitFor(() -> {
            activity.cardPager.computeScroll();
            return pressShown(activity.cardPager.findViewWithTag("card_0"), "成长值明细");
        }));
        assertEquals(SweetRecordActivity.class.getName(), next().getComponent().getClassName());
        tap(activity.ruleUrlView);
        assertTrue(next().getStringExtra("url").endsWith("/#/member-rights-desc"));
    }

    @Test
    public void memberUpdateListsTheGrowthRules() throws InterruptedException {
        logIn("13700002202");
        MemberUpdateActivity activity = Robolectric.buildActivity(MemberUpdateActivity.class).setup().get();
        waitFor(() -> !activity.items.isEmpty());

        RuleItem order = (RuleItem) activity.items.get(0);
        assertEquals(1, order.getRuleType());
        assertEquals("去下单", order.action);
        assertEquals(2, activity.items.size());
    }

    /**
     * The coin page [/magicshop/cointask]: signing in there adds the day's coins; the balance opens the coin records, which hold it
     * and open on the chosen 全部 tab; a tap on 收入 chooses that tab instead.
     */
    @Test
    public void coinTaskSignInAddsCoins() throws Exception {
        logIn("13700002203");
        SnowCoinActivity activity = Robolectric.buildActivity(SnowCoinActivity.class).setup().get();
        waitFor(() -> !activity.items.isEmpty());
        View page = activity.getWindow().getDecorView();
        waitFor(() -> withText(page, "去签到") != null);
        int before = ((CoinBannerItem) activity.items.get(0)).coin;

        tap(withText(page, "去签到"));
        waitFor(() -> withText(page, String.valueOf(before + 5)) != null);
        tap(page.findViewById(R.id.banner_view));
        CoinRecordActivityV2 records = (CoinRecordActivityV2) Launcher.launch(next());
        CoinRecordFragment all = (CoinRecordFragment) records.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> !all.items.isEmpty());
        assertEquals(1, ((CoinRecordGroupItem) all.items.get(0)).recordItems.size());
        View shown = records.getWindow().getDecorView();
        assertTrue(withText(shown, "+5").isShown());
        // the last row, below the records, says what its link opens: the customer-service page (the main page beneath, as from the start)
        Robolectric.buildActivity(MainActivity.class).setup();
        while (next() != null) {
            // what the main page opened
        }
        tap(withText(MainTabsTest.shownRow(all.recyclerView, all.items.size() - 1), "记录有疑问？联系客服"));
        assertTrue(next().getStringExtra("url").contains("/#/customerService"));
        // the records open on 全部, which alone looks chosen: bold, its underline shown
        inWindow(shown.findViewById(R.id.tab_1_sign));
        assertEquals(Typeface.BOLD, ((TextView) shown.findViewById(R.id.tab_1)).getTypeface().getStyle());
        assertFalse(shown.findViewById(R.id.tab_2_sign).isShown() || shown.findViewById(R.id.tab_3_sign).isShown());
        tap(withText(shown, "收入"));
        assertEquals(1, records.viewPager.getCurrentItem());
        inWindow(shown.findViewById(R.id.tab_2_sign));
        assertFalse(shown.findViewById(R.id.tab_1_sign).isShown() || ((TextView) shown.findViewById(R.id.tab_1)).getTypeface().getStyle() == Typeface.BOLD);
    }

    /**
     * The coin page's task of visiting the magic shop opens the shop, whose page the stand-in
     * answers; the day's first visit adds its coins. The magic shop block's more link, under its
     * title, opens the shop too.
     */
    @Test
    public void coinTaskOpensTheMagicShop() throws Exception {
        logIn("13700002207");
        SnowCoinActivity activity = Robolectric.buildActivity(SnowCoinActivity.class).setup().get();
        View page = activity.getWindow().getDecorView();
        waitFor(() -> withText(page, "去访问") != null);
        int before = ((CoinBannerItem) activity.items.get(0)).coin;

        tap(withText(page, "去访问"));
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        WebViewActivity mall = (WebViewActivity) Launcher.launch(next());
        String loaded = shadowOf(mall.webView).getLastLoadedUrl();
        assertTrue(loaded, loaded.contains("/#/points-mall"));
        // the stand-in answers the shop's address with a page
        java.net.HttpURLConnection answer = (java.net.HttpURLConnection) new java.net.URL(loaded).openConnection();
        assertEquals(200, answer.getResponseCode());
        assertTrue(answer.getContentType().startsWith("text/html"));
        assertTrue(waitFor(() -> withText(page, String.valueOf(before + 2)) != null));
        assertTrue(waitFor(() -> withText(page, "已完成") != null));

        // the magic shop block shows its title, and its more link opens the shop as well
        View block = MainTabsTest.shownRow(activity.recyclerView, activity.items.indexOf(activity.items.stream().filter(MagicShopAdItem.class::isInstance).findFirst().get()));
        inWindow(withText(block, "雪王魔法铺"));
        tap(withText(block, "更多"));
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertTrue(next().getStringExtra("url").contains("/#/points-mall"));
    }

    /** While coin records load (the stand-in slow) only 加载中… shows; records that fail to load (the session ran out) show the network error; signed in again, a tap on its words takes it away and loads them. */
    @Test
    public void coinRecordsLoadAgainFromTheNetworkError() throws InterruptedException {
        logIn("13700002208");
        UserSession.saveToken("no-such-token");
        View all;
        synchronized (ApiStandIn.store()) { // the stand-in answers nothing while its store is held
            CoinRecordActivityV2 records = Robolectric.buildActivity(CoinRecordActivityV2.class).setup().get();
            all = records.getSupportFragmentManager().getFragments().get(0).requireView();
            inWindow(withText(all, "加载中…"));
            assertFalse(all.findViewById(R.id.error_layout).isShown());
        }
        assertTrue(waitFor(() -> withText(all, "网络异常，点击重新加载") != null));
        logIn("13700002208");
        tap(withText(all, "网络异常，点击重新加载"));
        assertNull(withText(all, "网络异常，点击重新加载"));
        assertTrue(waitFor(() -> withText(all, "暂无记录") != null));
    }

    /** The coin records made anew (the phone turned) on the 支出 tab still show that tab: nothing spent, so not the sign-in's +5. */
    @Test
    public void coinRecordTabOutlivesThePagesRecreation() throws InterruptedException {
        logIn("13700002209");
        SnowCoinActivity coin = Robolectric.buildActivity(SnowCoinActivity.class).setup().get();
        waitFor(() -> withText(coin.getWindow().getDecorView(), "去签到") != null);
        tap(withText(coin.getWindow().getDecorView(), "去签到"));
        waitFor(() -> withText(coin.getWindow().getDecorView(), "去签到") == null);
        ActivityController<CoinRecordActivityV2> records = Robolectric.buildActivity(CoinRecordActivityV2.class).setup();
        tap(withText(records.get().getWindow().getDecorView(), "支出"));
        records.recreate();
        View expense = records.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":2").requireView();
        inWindow(expense);
        assertTrue(waitFor(() -> withText(expense, "暂无记录") != null));
        assertNull(withText(expense, "+5"));
    }

    /** Growth records come 20 a page; the next page is appended and paging stops at the last. */
    @Test
    public void sweetRecordsPageThrough() throws InterruptedException {
        logIn("13700002204");
        MemberHistory.addGrowthRecords("13700002204", 25);
        SweetRecordActivity activity = Robolectric.buildActivity(SweetRecordActivity.class).setup().get();
        waitFor(() -> !activity.items.isEmpty());
        assertEquals(20, activity.items.size());

        activity.presenter.loadMore();
        waitFor(() -> activity.items.size() > 20);
        assertEquals(25, activity.items.size());
    }

    /** The day's sign-in shows in the point records and in the coin records' all and income tabs. */
    @Test
    public void pointAndCoinRecordsShowTheSignIn() throws InterruptedException {
        logIn("13700002205");
        SnowCoinActivity coin = Robolectric.buildActivity(SnowCoinActivity.class).setup().get();
        waitFor(() -> !coin.items.isEmpty());
        coin.presenter.signIn();
        waitFor(() -> ((CoinBannerItem) coin.items.get(0)).coin > 0);

        PointRecordActivity points = Robolectric.buildActivity(PointRecordActivity.class).setup().get();
        waitFor(() -> !points.items.isEmpty());
        assertEquals(1, points.items.size());
        assertEquals("积分记录", points.titleView.getText().toString());

        CoinRecordActivityV2 records = Robolectric.buildActivity(CoinRecordActivityV2.class).setup().get();
        CoinRecordFragment all = (CoinRecordFragment) records.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> !all.items.isEmpty());
        assertEquals(1, ((CoinRecordGroupItem) all.items.get(0)).recordItems.size());
    }

    /** The rights page shows the chosen one of the member's rights; a tab moves to another's page. */
    @Test
    public void rightsEntryOpensTheMembersRights() throws InterruptedException {
        logIn("13700002206");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.loadHomeRights();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        RightsActivity page = Robolectric.buildActivity(RightsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        int level = ServiceLocator.get(AccountService.class).getUserInfo().getCustomerLevel();
        assertTrue(page.rights.size() > 1);
        for (RightItem item : page.rights) {
            assertEquals(level, item.level);
        }
        assertEquals(0, page.viewPager.getCurrentItem());
        RightsWebFragment web = (RightsWebFragment) page.pagerAdapter.getFragment(0);
        assertEquals(ApiConfig.toAbsoluteUrl(page.rights.get(0).right.jumpUrl), shadowOf(web.webView).getLastLoadedUrl());

        page.onTabSelected(page.rights.get(1), page.currentRight);
        assertEquals(1, page.viewPager.getCurrentItem());
        assertEquals(page.rights.get(1).right.rightName, page.tabView.selectedItem.right.rightName);
    }
}
