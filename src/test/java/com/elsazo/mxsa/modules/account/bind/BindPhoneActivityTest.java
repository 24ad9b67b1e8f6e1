/*
 * Tests the phone-binding page that the login page opens after a third-party login with no phone.
 * Each test first points ApiConfig at ApiStandIn and clears the session. openFromLogin builds
 * LoginActivity, gives it third-party user info, and builds BindPhoneActivity from the intent it
 * started. bind fills in the phone, passes the captcha, waits for the code to be sent and the
 * countdown to start, then taps bind. Outcomes are read from toasts, from finishing state and from
 * AccountService.
 */
package com.elsazo.mxsa.modules.account.bind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.elsazo.apistub.ApiStandIn;
import com.elsazo.mxsa.base.utils.LatestToast;
import com.elsazo.mxsa.modules.account.AccountService;
import com.elsazo.mxsa.modules.account.UserSession;
import com.elsazo.mxsa.modules.account.login.LoginActivity;
import com.elsazo.mxsa.modules.account.login.contact.third.ThirdUserInfo;
import com.elsazo.mxsa.modules.main.MainTabsTest;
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

/**
 * A WeChat user without a phone is sent from the login page to bind one: the code the stand-in
 * sends to the phone binds it and logs the user in; a phone that holds another WeChat is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {
    /**
     * Kept so the first test can check that the login page finishes along with the bind page.
     */
    private LoginActivity login;

    @Before
    public void setUp() {
        // setBaseUrl comes before ApiClient.refresh, so whatever refresh builds is built after the
        // URL points at ApiStandIn.
        ApiConfig.setBaseUrl(ApiStandIn.start());
        ApiClient.refresh();
        // Both token calls are cleared, so each test starts logged out.
        UserSession.saveToken("");
        UserSession.setToken("");
    }

    @After
    public void logOut() {
        UserSession.saveToken("");
        UserSession.saveUserInfo(null);
    }

    /** Opens the bind page the way the login page does for a WeChat user without a phone. */
    private BindPhoneActivity openFromLogin(String openId) {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The openId argument differs per test, so ApiStandIn sees separate third-party accounts.
        login.onUserInfoLoaded(new ThirdUserInfo("微信用户", "", "1", openId, "wx"));
        // The intent that login started is taken from its shadow, and the bind page is built from
        // it with whatever extras login put in.
        Intent bind = shadowOf(login).getNextStartedActivity();
        return Robolectric.buildActivity(BindPhoneActivity.class, bind).setup().get();
    }

    private static void bind(BindPhoneActivity activity, String phone) throws InterruptedException {
        bind(activity, phone, null);
    }

    /** Types the phone, passes the captcha and types the code that came (or the given one), then taps bind. */
    private static void bind(BindPhoneActivity activity, String phone, String code) throws InterruptedException {
        activity.phoneInput.setText(phone);
        // what the captcha hands back once passed
        activity.onTokenReceived("captcha-ok");
        // Both must hold: the code has reached ApiStandIn, and the fetch button is disabled by its
        // countdown.
        MemberScreensTest.waitFor(() -> ApiStandIn.lastSmsCode(phone) != null && !activity.fetchCodeButton.isEnabled());
        // the sent code counts down on 获取验证码
        assertTrue(activity.fetchCodeButton.getText().toString().matches("\\d+s"));
        // A given code replaces the sent one when it is non-null, which the wrong-code step needs.
        activity.codeInput.setText(code != null ? code : ApiStandIn.lastSmsCode(phone));
        // With an 11-digit phone and a 6-digit code, the bind button must be enabled before the
        // tap.
        assertTrue(activity.bindButton.isEnabled());
        MainTabsTest.tap(activity.bindButton);
    }

    /** Each view shows in the window below the one before it and reads its word (a field, its hint). */
    private static void assertReadDownward(String[] words, TextView... views) throws InterruptedException {
        // Starting at -1 lets the first view sit at y 0. Each next top must be strictly greater,
        // so two views on one row fail.
        int above = -1;
        for (int i = 0; i < views.length; i++) {
            MemberScreensTest.inWindow(views[i]);
            // The text is used when non-empty, otherwise the hint; a null hint reads as the word
            // null.
            assertEquals(words[i], String.valueOf(views[i].length() > 0 ? views[i].getText() : views[i].getHint()));
            int[] at = new int[2];
            views[i].getLocationInWindow(at);
            assertTrue(words[i] + " below the one before", at[1] > above);
            above = at[1];
        }
    }

    @Test
    public void theSentCodeBindsThePhoneAndLogsIn() throws InterruptedException {
        BindPhoneActivity activity = openFromLogin("oWX1");
        assertReadDownward(new String[]{"手机号", "验证码", "获取验证码", "绑定"},
                activity.phoneInput, activity.codeInput, activity.fetchCodeButton, activity.bindButton);
        // both buttons wait for 11 digits (and 6)
        assertFalse(activity.fetchCodeButton.isEnabled() || activity.bindButton.isEnabled());
        activity.phoneInput.setText("13611112222");
        assertTrue(activity.fetchCodeButton.isEnabled() && !activity.bindButton.isEnabled());
        // a wrong code is told as such and the page stays for another try
        bind(activity, "13611112222", "000000");
        // The toast only comes after the request returns, so it is waited for before the asserts.
        MemberScreensTest.waitFor(() -> "验证码错误".equals(LatestToast.text()));
        assertEquals("验证码错误", LatestToast.text());
        assertFalse(activity.isFinishing());
        bind(activity, "13611112222");
        // A right code finishes both the bind page and the login page behind it.
        MemberScreensTest.waitFor(() -> activity.isFinishing() && login.isFinishing());

        assertTrue(activity.isFinishing());
        assertTrue(login.isFinishing());
        assertTrue(ServiceLocator.getService(AccountService.class).isLogin());
        assertEquals("13611112222", ServiceLocator.getService(AccountService.class).getUserInfo().getMobilePhone());
    }

    @Test
    public void aPhoneBoundToAnotherWeChatIsRefused() throws InterruptedException {
        BindPhoneActivity first = openFromLogin("oWX2");
        bind(first, "13611113333");
        MemberScreensTest.waitFor(first::isFinishing);
        // Logged out between the two binds, so the second one starts without a session.
        UserSession.saveToken("");

        BindPhoneActivity second = openFromLogin("oWX3");
        bind(second, "13611113333");
        // The refusal also arrives asynchronously, so its toast is waited for first.
        MemberScreensTest.waitFor(() -> "绑定失败，该手机号已被绑定".equals(LatestToast.text()));

        assertEquals("绑定失败，该手机号已被绑定", LatestToast.text());
        assertFalse(second.isFinishing());
        // The refused bind leaves no session behind.
        assertFalse(UserSession.isLogin());
    }
}
