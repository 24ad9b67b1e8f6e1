package com.elsazo.mxsa.modules.account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.content.Intent;
import android.graphics.Rect;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.elsazo.launch.Launcher;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.utils.PreferenceUtils;
import com.elsazo.mxsa.modules.main.MainActivity;
import com.elsazo.mxsa.modules.main.MainTabsTest;
import com.elsazo.mxsa.modules.order.pay.confirm.OrderPayActivityTest;
import com.elsazo.mxsa.modules.main.MainTabs;
import com.elsazo.mxsa.modules.main.fragment.home.HomeFragment;
import com.elsazo.mxsa.modules.main.fragment.home.model.HomeEmptyItem;
import com.elsazo.mxsa.modules.main.fragment.mine.MineFragment;
import com.elsazo.mxsa.modules.main.fragment.mine.model.UserInfoItem;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import android.view.View;

import com.elsazo.apistub.ApiStandIn;
import com.elsazo.glide.R;
import com.elsazo.mxsa.modules.account.AccountService;
import com.elsazo.mxsa.modules.account.UserSession;
import com.elsazo.mxsa.modules.dialog.CommonDialog;
import com.elsazo.mxsa.modules.main.fragment.mine.activity.AboutActivity;
import com.elsazo.mxsa.modules.main.fragment.mine.model.LogoutItem;
import com.elsazo.mxsa.modules.member.MemberScreensTest;
import com.elsazo.mxsa.network.ApiConfig;
import com.elsazo.mxsa.network.mxbc.ApiClient;
import com.elsazo.service.ServiceLocator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import com.elsazo.mxsa.base.activity.ForegroundMonitor;
import com.elsazo.mxsa.modules.order.menu.TakeOrderMenuTest;
import org.robolectric.annotation.GraphicsMode;
import com.elsazo.mxsa.base.utils.LatestToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The login page against the API stand-in: SMS code, login, the input rules, and the third-party
 * buttons whose sign-in is refused here; logging out from About.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * The phone used for SMS logins; the last test signs in a second time with a different number.
     */
    private static final String PHONE = "13912345678";

    private LoginActivity activity;

    @Before
    public void setUp() {
        ApiConfig.setBaseUrl(ApiStandIn.start());
        ApiClient.refresh();
        UserSession.saveToken("");
        // The token is cleared through both setters, so the page opens signed out.
        UserSession.setToken("");
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void logOut() {
        UserSession.saveToken("");
        UserSession.saveUserInfo(null);
    }

    /**
     * Returns quietly on timeout after about 10000 ms; the assertions after each wait do the
     * checking.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    @Test
    public void phoneAndSmsCodeLogIn() throws InterruptedException {
        // Ticks the agreement, without which nothing is sent.
        activity.selectView.performClick();
        activity.phoneNumberEdit.setText(PHONE);
        // what the captcha hands back once passed
        activity.onTokenReceived("captcha-ok");
        waitFor(() -> ApiStandIn.lastSmsCode(PHONE) != null && activity.countdownHelper.isCounting());
        assertTrue(activity.countdownHelper.isCounting());
        assertFalse(activity.fetchSmsCodeView.isEnabled());

        activity.codeEdit.setText(ApiStandIn.lastSmsCode(PHONE));
        assertTrue(activity.loginView.isEnabled());
        activity.loginView.performClick();
        waitFor(() -> activity.isFinishing());

        assertTrue(activity.isFinishing());
        // A successful login leaves the account service signed in, not only the page finished.
        assertTrue(ServiceLocator.getService(AccountService.class).isLogin());
        assertEquals("登录成功", LatestToast.text());
    }

    @Test
    public void aClosedPageLeavesTheForegroundMonitor() throws InterruptedException {
        ActivityController<LoginActivity> page = Robolectric.buildActivity(LoginActivity.class).setup();
        // Tapped through the helper, the close control must be shown and laid out like a real one.
        TakeOrderMenuTest.tapShown(page.get().findViewById(R.id.page_close));
        assertTrue(page.get().isFinishing());
        // Runs the page through the rest of its lifecycle, after which it must no longer be among
        // the foreground monitor's listeners.
        page.pause().stop().destroy();
        assertFalse(ForegroundMonitor.instance.listeners.contains(page.get()));
    }

    @Test
    public void wrongCodeIsRefusedAndLoginCanBeTriedAgain() throws InterruptedException {
        activity.selectView.performClick();
        activity.phoneNumberEdit.setText(PHONE);
        activity.codeEdit.setText("000000");
        activity.loginView.performClick();
        // The button turns off while the request is in flight and back on when it fails, so the
        // user can try again.
        assertFalse(activity.loginView.isEnabled());
        waitFor(() -> activity.loginView.isEnabled());

        assertTrue(activity.loginView.isEnabled());
        assertFalse(activity.isFinishing());
        assertFalse(UserSession.isLogin());
        assertEquals("验证码错误", LatestToast.text());
    }

    @Test
    public void shortPhoneOrCodeKeepsTheButtonsOff() {
        // Seven digits are too few for fetching a code.
        activity.phoneNumberEdit.setText("1391234");
        assertFalse(activity.fetchSmsCodeView.isEnabled());
        activity.codeEdit.setText("123456");
        // A six-digit code cannot enable login while the phone is short.
        assertFalse(activity.loginView.isEnabled());

        // Thirteen digits are cut to the first eleven, the phone's full length, and with the
        // six-digit code still typed both buttons turn on.
        activity.phoneNumberEdit.setText(PHONE + "99");
        assertEquals(PHONE, activity.phoneNumberEdit.getText().toString());
        assertTrue(activity.fetchSmsCodeView.isEnabled());
        assertTrue(activity.loginView.isEnabled());
    }

    @Test
    public void signedOutThePageOpensWithHintsNoClearsAndLoginOff() throws InterruptedException {
        // The fields are checked to stand in the window before their hints are read.
        MemberScreensTest.inWindow(activity.phoneNumberEdit);
        MemberScreensTest.inWindow(activity.codeEdit);
        assertEquals("手机号", activity.phoneNumberEdit.getHint().toString());
        assertEquals("验证码", activity.codeEdit.getHint().toString());
        // The clear icons stay hidden while the fields are empty.
        assertFalse(activity.phoneClearView.isShown());
        assertFalse(activity.codeClearView.isShown());
        // 登录 is off and looks it
        assertFalse(activity.loginView.isEnabled());
        assertFalse(activity.fetchSmsCodeView.isEnabled());
        // The disabled button's current text colour must differ from the colour it uses when
        // enabled.
        assertNotEquals(activity.loginView.getTextColors().getColorForState(new int[]{android.R.attr.state_enabled}, 0),
                activity.loginView.getCurrentTextColor());

        activity.phoneNumberEdit.setText("139");
        // One typed digit is enough to bring the phone's clear icon into the window.
        MemberScreensTest.inWindow(activity.phoneClearView);
        activity.phoneNumberEdit.setText(PHONE);
        assertTrue(activity.fetchSmsCodeView.isEnabled());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void nothingIsSentBeforeTheAgreementIsAccepted() throws InterruptedException {
        activity.phoneNumberEdit.setText(PHONE);
        activity.codeEdit.setText("123456");
        // Both taps come before the agreement is ticked.
        activity.loginView.performClick();
        activity.fetchSmsCodeView.performClick();

        assertTrue(LatestToast.text().startsWith("请阅读并同意"));
        // The agreement does not disable the button; it is refused only on the tap, with a toast.
        assertTrue(activity.loginView.isEnabled());
        // No page, such as a captcha, is started before the agreement is accepted.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // the tick shows that it is ticked
        int unticked = OrderPayActivityTest.colour(activity.selectView);
        MainTabsTest.tap(activity.selectView);
        assertNotEquals(unticked, OrderPayActivityTest.colour(activity.selectView));
    }

    @Test
    public void loggingOutFromAboutIsSeenByTheApp() throws InterruptedException {
        MemberScreensTest.logIn("13700005501");
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Signed in, About ends with the logout row.
        assertTrue(about.items.get(about.items.size() - 1) instanceof LogoutItem);
        // The list is measured and laid out on a 1080 by 20000 screen so every row has a view
        // holder to tap.
        about.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        about.recyclerView.layout(0, 0, 1080, 20000);
        about.recyclerView.findViewHolderForAdapterPosition(about.items.size() - 1).itemView.performClick();
        // Running the looper lets the confirm dialog attach before it is looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        CommonDialog confirm = (CommonDialog) about.getSupportFragmentManager().findFragmentByTag("logout_dialog");
        confirm.getDialog().findViewById(R.id.confirm).performClick();
        waitFor(about::isFinishing);

        assertTrue(about.isFinishing());
        assertEquals(about.getString(R.string.logout_success), LatestToast.text());
        AccountService account = ServiceLocator.getService(AccountService.class);
        assertFalse(account.isLogin());
        // After logout the user info still exists but holds no customer id.
        assertNull(account.getUserInfo().getCustomerId());
        // a new About page has no logout row
        AboutActivity again = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertFalse(again.items.get(again.items.size() - 1) instanceof LogoutItem);
    }

    @Test
    public void weChatAndAlipaySignInAreRefused() throws InterruptedException {
        activity.selectView.performClick();
        // The WeChat button is refused straight away because the app is not installed in the test
        // device.
        activity.wechatView.performClick();
        assertEquals(activity.getString(R.string.not_install_wx), LatestToast.text());

        activity.alipayView.performClick();
        // The Alipay refusal arrives later, so the toast is awaited.
        waitFor(() -> activity.getString(R.string.login_authorize_cancel).equals(LatestToast.text()));
        assertEquals(activity.getString(R.string.login_authorize_cancel), LatestToast.text());
        assertFalse(UserSession.isLogin());
    }

    /** The row of the first item of the type, as the list lays it out on the screen: shown, with a size, in the window. */
    private static View shownRow(RecyclerView list, List<ItemInfo> items, Class<?> type) throws InterruptedException {
        // The item may come only after the list loads, so it is awaited before its position is
        // taken.
        waitFor(() -> items.stream().anyMatch(type::isInstance));
        // The position is that of the first item of the type.
        int position = items.indexOf(items.stream().filter(type::isInstance).findFirst().get());
        // the user scrolls the list to it
        list.scrollToPosition(position);
        Launcher.settle();
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // Fails unless the row is shown, has a size and lies within the window, as a tap by the
        // user needs.
        assertTrue(row.isShown() && row.getWidth() > 0 && row.getHeight() > 0 && row.getGlobalVisibleRect(new Rect()));
        return row;
    }

    /** On the login page that a tap opened: the agreement, the phone, the captcha passed, the code that came. */
    private static void signInOnTheOpenedPage(String phone) throws Exception {
        // The tap that led here must have started LoginActivity; the page is built from that very
        // intent.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), opened.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, opened).setup().get();
        login.findViewById(R.id.select).performClick();
        ((EditText) login.findViewById(R.id.login_phone_number)).setText(phone);
        login.onTokenReceived("captcha-ok");
        waitFor(() -> ApiStandIn.lastSmsCode(phone) != null);
        ((EditText) login.findViewById(R.id.login_phone_code)).setText(ApiStandIn.lastSmsCode(phone));
        login.findViewById(R.id.login_action).performClick();
        // Returns once the page finishes, which follows a successful login.
        waitFor(login::isFinishing);
    }

    @Test
    public void signedOutTheHomeCardAndTheMineHeaderBringTheLoginPageFirst() throws Exception {
        // Marks the protocol as confirmed in preferences before the main screen starts.
        PreferenceUtils.getInstance().putBoolean("key_protocol_confirm", true);
        // The login page from setUp is closed and its started pages cleared so that the next
        // started page comes from the taps below.
        activity.finish();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().stream().filter(HomeFragment.class::isInstance).findFirst().get();
        // Cleared again after the main screen starts, so the page found next is the login page
        // opened by the tap.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        shownRow(home.recyclerView, home.items, HomeEmptyItem.class).performClick();
        signInOnTheOpenedPage(PHONE);
        assertTrue(ServiceLocator.getService(AccountService.class).isLogin());

        // Signs out between the two rounds, so the mine tab also shows the signed-out header.
        logOut();
        Intent mineTab = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(MainActivity.KEY_SELECT_TAB, MainTabs.TAB_MINE_ID);
        main = Robolectric.buildActivity(MainActivity.class, mineTab).setup().get();
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().getFragments().stream().filter(MineFragment.class::isInstance).findFirst().get();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        shownRow(mine.recyclerView, mine.items, HomeEmptyItem.class).findViewById(R.id.user_layout).performClick();
        // A different phone from the first round is used for the second login.
        signInOnTheOpenedPage("13912345679");
        // the tap goes on once signed in: the mine tab loads the member's header
        waitFor(() -> mine.items.stream().anyMatch(UserInfoItem.class::isInstance));
        // The mine tab shows the member's header once the login finishes.
        assertTrue(mine.items.stream().anyMatch(UserInfoItem.class::isInstance));
    }
}
