package com.elsazo.mxsa.modules.main;

import static com.elsazo.mxsa.modules.member.MemberScreensTest.logIn;
import static com.elsazo.mxsa.modules.member.MemberScreensTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static com.elsazo.mxsa.modules.main.MainTabsTest.nextStarted;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.elsazo.apistub.ApiStandIn;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.utils.AppInfoUtils;
import com.elsazo.mxsa.base.utils.LatestToast;
import com.elsazo.mxsa.modules.account.AccountService;
import com.elsazo.mxsa.modules.order.pay.confirm.OrderPayActivityTest;
import com.elsazo.mxsa.modules.dialog.AccountLogoutDialog;
import com.elsazo.mxsa.modules.dialog.CommonDialog;
import com.elsazo.mxsa.modules.dialog.TopImageDialog;
import com.elsazo.mxsa.modules.dialog.VersionUpdateDialog;
import com.elsazo.mxsa.modules.main.fragment.mine.activity.AboutActivity;
import com.elsazo.mxsa.modules.main.fragment.mine.activity.CloseAccountActivity;
import com.elsazo.mxsa.modules.main.fragment.mine.activity.FeedbackActivity;
import com.elsazo.mxsa.modules.main.fragment.mine.activity.NftActivity;
import com.elsazo.mxsa.modules.main.fragment.mine.activity.NftDetailActivity;
import com.elsazo.mxsa.modules.main.fragment.mine.activity.NotificationPermissionManageActivity;
import com.elsazo.mxsa.modules.main.fragment.mine.activity.ProtocolAndPolicyActivity;
import com.elsazo.mxsa.modules.main.fragment.mine.activity.SystemPermissionManageActivity;
import com.elsazo.mxsa.modules.main.fragment.mine.activity.VersionUpdateActivity;
import com.elsazo.mxsa.modules.main.fragment.mine.activity.ThirdLoginManageActivity;
import com.elsazo.mxsa.modules.track.service.EventService;
import com.elsazo.service.ServiceLocator;
import com.elsazo.mxsa.modules.main.fragment.mine.activity.ExchangeCodeActivity;
import com.elsazo.mxsa.modules.main.fragment.mine.exchange.ExchangeCenterActivity;
import com.elsazo.mxsa.modules.main.fragment.mine.exchange.ExchangeCouponFragment;
import com.elsazo.mxsa.modules.main.fragment.mine.exchange.ExchangeGiftCardConfirmDialog;
import com.elsazo.mxsa.modules.main.fragment.mine.exchange.GiftCardExchangeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * The mine tab's screens against the API stand-in: exchange codes, the exchange center's tabs,
 * the lab, the account and settings screens.
 */
@RunWith(RobolectricTestRunner.class)
// Text is measured with real fonts, as on the phone: under the legacy graphics a long text takes a
// single line, so a dialog squeezed to a strip still left its buttons a size to tap.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineScreensTest {

    /**
     * Polls until a fragment of the given type is attached to the manager, then returns the first
     * match in getFragments' list. If several fragments of that type are attached, the earliest
     * one in that list wins.
     */
    private static <T extends Fragment> T shown(FragmentManager fm, Class<T> type) throws InterruptedException {
        waitFor(() -> fm.getFragments().stream().anyMatch(type::isInstance));
        return type.cast(fm.getFragments().stream().filter(type::isInstance).findFirst().orElse(null));
    }

    /** Types the code, taps the button and gives the toast that follows. */
    private static String exchange(TextView input, View button, String code) throws InterruptedException {
        // The reset comes before the action because the wait below ends on any non-null text. A
        // toast left over from an earlier step would otherwise be returned at once, in place of
        // the reply to this code.
        ShadowToast.reset();
        input.setText(code);
        MainTabsTest.tap(button);
        waitFor(() -> LatestToast.text() != null);
        return LatestToast.text();
    }

    /**
     * The exchange code page: the button does nothing while the field is empty; an unknown code
     * is refused; a good code is redeemed (success dialog, whose "got it" empties the field). The
     * exchange center's coupon tab then finds that code redeemed.
     */
    @Test
    public void exchangeCodeIsRedeemedOnce() throws InterruptedException {
        logIn("13700004410");
        ExchangeCodeActivity activity = Robolectric.buildActivity(ExchangeCodeActivity.class).setup().get();
        // With the field empty, the button carries no click listener at all, rather than a
        // listener that ignores taps.
        assertFalse(activity.exchangeButton.hasOnClickListeners());
        // An unknown code is answered with a toast alone and no dialog, which is why the exchange
        // helper can be used here.
        assertEquals("兑换码不存在", exchange(activity.codeInput, activity.exchangeButton, "NOSUCHCODE"));

        // A good code opens a dialog instead of a toast, so this step types and taps directly
        // rather than going through exchange.
        activity.codeInput.setText("SNOW2026");
        MainTabsTest.tap(activity.exchangeButton);
        // The fragment can be attached before its view is laid out, so the check waits for both
        // the fragment and its shown view.
        TopImageDialog done = shown(activity.getSupportFragmentManager(), TopImageDialog.class);
        waitFor(() -> done.getView() != null && done.getView().isShown());
        // Guards the dialog's width, so it is not squeezed into a strip on the screen.
        MainTabsTest.assertSpansTheScreen(done);
        assertEquals("兑换成功", ((TextView) done.findViewById(R.id.title)).getText().toString());
        assertEquals("去查看", ((TextView) done.findViewById(R.id.confirm)).getText().toString());
        // The cancel view is the "got it" button. Tapping it empties the field, and the empty
        // field in turn removes the button's listener again.
        MainTabsTest.tap(done.findViewById(R.id.cancel));
        assertEquals("", activity.codeInput.getText().toString());
        assertFalse(activity.exchangeButton.hasOnClickListeners());

        // The center opens on the coupon tab by default, so the coupon fragment and the coupon bar
        // are present without any tap.
        ExchangeCenterActivity center = Robolectric.buildActivity(ExchangeCenterActivity.class).setup().get();
        ExchangeCouponFragment coupon = shown(center.getSupportFragmentManager(), ExchangeCouponFragment.class);
        assertEquals(View.VISIBLE, center.couponBar.getVisibility());
        // The button must be on screen before exchange taps it, since the fragment's views come up
        // after it is attached.
        waitFor(() -> coupon.exchangeButton.isShown());
        assertEquals("兑换码已兑换", exchange(coupon.codeInput, coupon.exchangeButton, "SNOW2026"));
    }

    /**
     * The exchange center's gift card tab: a card code is looked up, its face shown for
     * confirmation, and confirming makes the card the member's; a second code goes through its
     * own dialog the same way; the same code then is refused, as is a code that names no card.
     */
    @Test
    public void exchangeCenterExchangesAGiftCard() throws InterruptedException {
        logIn("13700004411");
        ExchangeCenterActivity activity = Robolectric.buildActivity(ExchangeCenterActivity.class).setup().get();
        // Tapping the card tab swaps in the gift card fragment. The bars below confirm that only
        // the card tab is marked.
        MainTabsTest.tap(activity.cardLayout);
        GiftCardExchangeFragment card = shown(activity.getSupportFragmentManager(), GiftCardExchangeFragment.class);
        waitFor(() -> card.selectIcon.isShown());
        assertEquals(View.VISIBLE, activity.cardBar.getVisibility());
        assertEquals(View.GONE, activity.couponBar.getVisibility());

        // the terms must be agreed before the button acts
        card.codeEdit.setText("D4E5F6");
        // A code alone leaves the button without a listener. Ticking the terms icon on the next
        // line is what arms it.
        assertFalse(card.exchangeButton.hasOnClickListeners());
        MainTabsTest.tap(card.selectIcon);
        MainTabsTest.tap(card.exchangeButton);
        ExchangeGiftCardConfirmDialog confirm = shown(activity.getSupportFragmentManager(), ExchangeGiftCardConfirmDialog.class);
        assertEquals(ApiStandIn.start() + "/images/giftcard-T02.png", confirm.imageUrl);
        MainTabsTest.assertSpansTheScreen(confirm);
        // The reset clears toasts so that the wait below sees only the reply to this confirmation.
        ShadowToast.reset();
        MainTabsTest.tap(confirm.confirmView);
        waitFor(() -> LatestToast.text() != null);
        assertEquals("兑换成功", LatestToast.text());

        // A second, different code takes the full confirm-dialog path through the helper and
        // succeeds the same way.
        assertEquals("兑换成功", exchangeConfirmed(activity, card, "A1B2C3"));
        // D4E5F6 was confirmed above, so looking it up again gets past the dialog and is then
        // refused as already redeemed.
        assertEquals("礼品卡已被兑换", exchangeConfirmed(activity, card, "D4E5F6"));
        // A code that names no card opens no dialog and only toasts, so the plain exchange helper
        // fits here.
        assertEquals("兑换码无效", exchange(card.codeEdit, card.exchangeButton, "ZZZZZZ"));
    }

    /**
     * Like exchange, but with the confirm dialog between the tap and the toast. The result is the
     * toast text that follows tapping confirm.
     */
    private static String exchangeConfirmed(FragmentActivity activity, GiftCardExchangeFragment card, String code) throws InterruptedException {
        card.codeEdit.setText(code);
        MainTabsTest.tap(card.exchangeButton);
        ExchangeGiftCardConfirmDialog confirm = shown(activity.getSupportFragmentManager(), ExchangeGiftCardConfirmDialog.class);
        // the card's face shows in the dialog, as the user sees it before confirming
        waitFor(() -> confirm.cardImage != null && confirm.cardImage.getDrawable() != null && !confirm.cardImage.isLayoutRequested());
        ShadowToast.reset();
        MainTabsTest.tap(confirm.confirmView);
        waitFor(() -> LatestToast.text() != null);
        return LatestToast.text();
    }

    /** The lab: the first visit mints one collectible and opens it; later visits open the same one. */
    @Test
    public void labMintsOneCollectibleAndShowsIt() throws InterruptedException {
        logIn("13700004412");
        NftActivity lab = Robolectric.buildActivity(NftActivity.class).setup().get();
        // The listener is attached only after the lab has loaded, so clicking any earlier would do
        // nothing.
        waitFor(() -> lab.makeNftButton.hasOnClickListeners());
        lab.makeNftButton.performClick();
        Intent detail = nextStarted();
        assertEquals(NftDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The id is kept so that a later visit can be shown to open this same collectible.
        String nftId = detail.getStringExtra("nftId");

        // The detail page is built with the very intent the lab started, so it receives the nftId
        // extra.
        NftDetailActivity page = Robolectric.buildActivity(NftDetailActivity.class, detail).setup().get();
        waitFor(() -> page.nameView.getText().length() > 0);
        assertEquals("雪王数字藏品", page.nameView.getText().toString());
        assertTrue(page.hashView.getText().toString().startsWith("区块哈希:"));
        assertFalse(page.timeView.getText().toString().isEmpty());

        // A fresh lab screen for the same member opens the existing collectible instead of minting
        // a second one.
        NftActivity again = Robolectric.buildActivity(NftActivity.class).setup().get();
        waitFor(() -> again.makeNftButton.hasOnClickListeners());
        again.makeNftButton.performClick();
        assertEquals(nftId, nextStarted().getStringExtra("nftId"));
        // without an id the detail page closes
        assertTrue(Robolectric.buildActivity(NftDetailActivity.class).setup().get().isFinishing());
    }

    /** Feedback: the button waits for text from the start; the text goes out as a tracked event and the page closes. */
    @Test
    public void feedbackIsSentAsATrackedEvent() throws InterruptedException {
        logIn("13700004413");
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // The button starts out disabled and stays so while the field has no text.
        assertFalse(activity.submitButton.isEnabled());
        // the user types into the field
        assertTrue(activity.contentView instanceof EditText);
        // The text is padded with spaces. The check at the end expects it directly after a colon,
        // so the leading spaces must be gone by the time it is sent.
        activity.contentView.setText("  门店太远了  ");
        MainTabsTest.tap(activity.submitButton);
        waitFor(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.feedback_thanks), LatestToast.text());
        Map<String, Object> event = null;
        // All recorded events are scanned, and the last one mentioning problem_feedback is kept,
        // so the most recent submission is the one checked.
        for (Map<String, Object> each : ServiceLocator.get(EventService.class).getEvents()) {
            if (String.valueOf(each).contains("problem_feedback")) {
                event = each;
            }
        }
        assertNotNull(event);
        // The first argument prints the whole event if the assertion fails. The check only covers
        // what follows the colon; trailing spaces are not checked.
        assertTrue(String.valueOf(event), String.valueOf(event).contains(":门店太远了"));
    }

    /**
     * Account screens: third-party rows offer binding (WeChat refuses here, not installed); the
     * about page's logout asks first and then ends the session through the account service.
     */
    @Test
    public void thirdLoginRowsAndLogout() throws InterruptedException {
        logIn("13700004414");
        ThirdLoginManageActivity third = Robolectric.buildActivity(ThirdLoginManageActivity.class).setup().get();
        // Row 0 of the list is the WeChat row, which offers binding because the member has none
        // yet.
        View wechat = MainTabsTest.row(third.recyclerView, 0);
        assertEquals("微信登录", ((TextView) wechat.findViewById(R.id.content)).getText().toString());
        assertEquals("绑定", ((TextView) wechat.findViewById(R.id.third_bind)).getText().toString());
        wechat.findViewById(R.id.third_bind).performClick();
        // WeChat is not installed under Robolectric, so the bind click ends in the not-installed
        // toast instead of a binding flow.
        assertEquals(third.getString(R.string.not_install_wx), LatestToast.text());

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Logout is the about page's last item, reached through the row at index items.size() - 1.
        MainTabsTest.tap(MainTabsTest.shownRow(about.recyclerView, about.items.size() - 1));
        CommonDialog ask = shown(about.getSupportFragmentManager(), CommonDialog.class);
        waitFor(() -> ask.getView() != null && ask.getView().isShown());
        // Confirming the dialog ends the session. The page then finishes and shows the logout
        // toast.
        MainTabsTest.tap(ask.findViewById(R.id.confirm));
        waitFor(about::isFinishing);
        assertTrue(about.isFinishing());
        assertFalse(ServiceLocator.get(AccountService.class).isLogin());
        assertEquals(about.getString(R.string.logout_success), LatestToast.text());
    }

    /** Closing the account needs the agreement ticked; then the account service ends the session. */
    @Test
    public void closeAccountNeedsTheAgreement() throws InterruptedException {
        logIn("13700004415");
        // The main screen is built and left running before the close-account screen, just as in
        // settingsScreensDoTheirActions.
        Robolectric.buildActivity(MainActivity.class).setup();
        CloseAccountActivity activity = Robolectric.buildActivity(CloseAccountActivity.class).setup().get();
        MainTabsTest.tap(activity.findViewById(R.id.close_account_tv));
        AccountLogoutDialog dialog = shown(activity.getSupportFragmentManager(), AccountLogoutDialog.class);
        waitFor(() -> dialog.getView() != null && dialog.getView().isShown());

        // Confirming without the tick only toasts the agreement reminder, and the session stays
        // open.
        MainTabsTest.tap(dialog.confirmText);
        assertEquals("请先阅读并同意账号注销协议", LatestToast.text());
        assertTrue(ServiceLocator.get(AccountService.class).isLogin());

        // The box's colour is read before the tap, so the change after it proves the tick
        // registered visually as well as in state.
        int unticked = OrderPayActivityTest.colour(dialog.agreeCheck);
        MainTabsTest.tap(dialog.agreeCheck);
        assertNotEquals(unticked, OrderPayActivityTest.colour(dialog.agreeCheck));
        MainTabsTest.tap(dialog.confirmText);
        // With the agreement ticked, confirming closes the account and also ends the login
        // session.
        assertEquals("注销成功", LatestToast.text());
        assertFalse(ServiceLocator.get(AccountService.class).isLogin());
    }

    /**
     * Notification and permission screens: the message switch is saved at the stand-in, the
     * system permission row opens the app's system settings; the protocol rows open their pages;
     * the version page's check offers the newer build.
     */
    @Test
    public void settingsScreensDoTheirActions() throws InterruptedException {
        logIn("13700004416");
        Robolectric.buildActivity(MainActivity.class).setup();
        NotificationPermissionManageActivity notify = Robolectric.buildActivity(NotificationPermissionManageActivity.class).setup().get();
        Switch message = MainTabsTest.row(notify.recyclerView, 0).findViewById(R.id.mine_switch);
        // The message switch starts on, reflecting the member's push setting.
        assertTrue(message.isChecked());
        // The switch is marked pressed before the click, as a user's touch would leave it.
        message.setPressed(true);
        message.performClick();
        waitFor(() -> "消息通知已关闭".equals(LatestToast.text()));
        // After the toast, the user info held by the account service shows push turned off, so the
        // change was saved and not only displayed.
        assertEquals(0, ServiceLocator.get(AccountService.class).getUserInfo().getIsPush());
        // Row 1 leads to the system permission screen instead of toggling anything.
        MainTabsTest.row(notify.recyclerView, 1).performClick();
        Intent system = nextStarted();
        assertEquals(SystemPermissionManageActivity.class.getName(), system.getComponent().getClassName());

        SystemPermissionManageActivity permissions = Robolectric.buildActivity(SystemPermissionManageActivity.class, system).setup().get();
        // Row 1 here opens the platform's details page for this app, identified by the intent's
        // action.
        MainTabsTest.row(permissions.recyclerView, 1).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextStarted().getAction());

        ProtocolAndPolicyActivity protocols = Robolectric.buildActivity(ProtocolAndPolicyActivity.class).setup().get();
        // The protocol page lists eight documents. Row 1's page URL contains agreement.html.
        assertEquals(8, protocols.items.size());
        MainTabsTest.row(protocols.recyclerView, 1).performClick();
        assertTrue(nextStarted().getStringExtra("url").contains("agreement.html"));

        VersionUpdateActivity version = Robolectric.buildActivity(VersionUpdateActivity.class).setup().get();
        assertTrue(version.versionTextView.getText().toString().startsWith("当前版本："));
        // the stand-in publishes a newer build than this one: the check offers it
        version.findViewById(R.id.check_for_update).performClick();
        VersionUpdateDialog offer = shown(version.getSupportFragmentManager(), VersionUpdateDialog.class);
        waitFor(() -> offer.getView() != null && offer.getView().isShown());
        TextView upgrade = offer.findViewById(R.id.confirm);
        // getGlobalVisibleRect returns true only when part of the button is visible within the
        // screen, so the upgrade button must really be showing.
        assertTrue(upgrade.isShown() && upgrade.getText().length() > 0 && upgrade.getGlobalVisibleRect(new android.graphics.Rect()));
        assertTrue(version.updateModel.getVersionNoBuild() > AppInfoUtils.getVersionCode());
    }
}
