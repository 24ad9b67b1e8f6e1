package com.elsazo.mxsa.modules.main;

import static com.elsazo.mxsa.modules.member.MemberScreensTest.logIn;
import static com.elsazo.mxsa.modules.member.MemberScreensTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.elsazo.mxsa.base.utils.LatestToast;
import com.elsazo.mxsa.modules.main.fragment.mine.activity.ExchangeCodeActivity;
import com.elsazo.mxsa.modules.main.fragment.mine.exchange.ExchangeCenterActivity;
import com.elsazo.mxsa.modules.main.fragment.mine.exchange.ExchangeCouponFragment;
import com.elsazo.mxsa.modules.main.fragment.mine.exchange.ExchangeGiftCardConfirmDialog;
import com.elsazo.mxsa.modules.main.fragment.mine.exchange.GiftCardExchangeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The mine tab's screens against the API stand-in: exchange codes, the exchange center's tabs,
 * the lab, the account and settings screens.
 */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {

    private static <T extends Fragment> T shown(FragmentManager fm, Class<T> type) throws InterruptedException {
        waitFor(() -> fm.getFragments().stream().anyMatch(type::isInstance));
        return type.cast(fm.getFragments().stream().filter(type::isInstance).findFirst().orElse(null));
    }

    /** Types the code, taps the button and gives the toast that follows. */
    private static String exchange(TextView input, View button, String code) throws InterruptedException {
        ShadowToast.reset();
        input.setText(code);
        button.performClick();
        waitFor(() -> LatestToast.text() != null);
        return LatestToast.text();
    }

    /**
     * The exchange code page: the button does nothing while the field is empty; an unknown code
     * is refused; a good code is redeemed (success dialog). The exchange center's coupon tab
     * then finds that code redeemed.
     */
    @Test
    public void exchangeCodeIsRedeemedOnce() throws InterruptedException {
        logIn("13700004410");
        ExchangeCodeActivity activity = Robolectric.buildActivity(ExchangeCodeActivity.class).setup().get();
        assertFalse(activity.exchangeButton.hasOnClickListeners());
        assertEquals("兑换码不存在", exchange(activity.codeInput, activity.exchangeButton, "NOSUCHCODE"));

        activity.codeInput.setText("SNOW2026");
        activity.exchangeButton.performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("second_confirm_protocol") != null);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("second_confirm_protocol"));
        activity.cancelButton.performClick();
        assertFalse(activity.exchangeButton.hasOnClickListeners());

        ExchangeCenterActivity center = Robolectric.buildActivity(ExchangeCenterActivity.class).setup().get();
        ExchangeCouponFragment coupon = shown(center.getSupportFragmentManager(), ExchangeCouponFragment.class);
        assertEquals(View.VISIBLE, center.couponBar.getVisibility());
        assertEquals("兑换码已兑换", exchange(coupon.codeInput, coupon.exchangeButton, "SNOW2026"));
    }

    /**
     * The exchange center's gift card tab: a card code is looked up, its face shown for
     * confirmation, and confirming makes the card the member's; the same code then is refused,
     * as is a code that names no card.
     */
    @Test
    public void exchangeCenterExchangesAGiftCard() throws InterruptedException {
        logIn("13700004411");
        ExchangeCenterActivity activity = Robolectric.buildActivity(ExchangeCenterActivity.class).setup().get();
        activity.cardLayout.performClick();
        GiftCardExchangeFragment card = shown(activity.getSupportFragmentManager(), GiftCardExchangeFragment.class);
        assertEquals(View.VISIBLE, activity.cardBar.getVisibility());
        assertEquals(View.GONE, activity.couponBar.getVisibility());

        // the terms must be agreed before the button acts
        card.codeEdit.setText("D4E5F6");
        assertFalse(card.exchangeButton.hasOnClickListeners());
        card.selectIcon.performClick();
        card.exchangeButton.performClick();
        ExchangeGiftCardConfirmDialog confirm = shown(activity.getSupportFragmentManager(), ExchangeGiftCardConfirmDialog.class);
        assertEquals("https://img.app.example/giftcard/T02.png", confirm.imageUrl);
        ShadowToast.reset();
        confirm.confirmView.performClick();
        waitFor(() -> LatestToast.text() != null);
        assertEquals("兑换成功", LatestToast.text());

        assertEquals("礼品卡已被兑换", exchangeConfirmed(activity, card, "D4E5F6"));
        assertEquals("兑换码无效", exchange(card.codeEdit, card.exchangeButton, "ZZZZZZ"));
    }

    private static String exchangeConfirmed(FragmentActivity activity, GiftCardExchangeFragment card, String code) throws InterruptedException {
        card.codeEdit.setText(code);
        card.exchangeButton.performClick();
        ExchangeGiftCardConfirmDialog confirm = shown(activity.getSupportFragmentManager(), ExchangeGiftCardConfirmDialog.class);
        ShadowToast.reset();
        confirm.confirmView.performClick();
        waitFor(() -> LatestToast.text() != null);
        return LatestToast.text();
    }
}
