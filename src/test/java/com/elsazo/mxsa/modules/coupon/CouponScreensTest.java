package com.elsazo.mxsa.modules.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.elsazo.mxsa.base.utils.LatestToast;
import com.elsazo.mxsa.modules.main.fragment.mine.activity.ExchangeCodeActivity;
import com.elsazo.mxsa.modules.member.MemberScreensTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The coupon screens against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CouponScreensTest {

    /** The exchange page [/coupon/exchange]: nothing is sent for an empty code; a wrong code, a good one and a used one. */
    @Test
    public void exchangeACode() throws InterruptedException {
        MemberScreensTest.logIn("13700003401");
        ExchangeCodeActivity page = Robolectric.buildActivity(ExchangeCodeActivity.class).setup().get();
        page.exchangeButton.performClick();
        assertNull(LatestToast.text());

        page.codeInput.setText("NOSUCH");
        page.exchangeButton.performClick();
        MemberScreensTest.waitFor(() -> LatestToast.text() != null);
        assertEquals("兑换码不存在", LatestToast.text());

        page.codeInput.setText("EXC0001");
        page.exchangeButton.performClick();
        MemberScreensTest.waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("second_confirm_protocol") != null);
        assertNotNull(page.getSupportFragmentManager().findFragmentByTag("second_confirm_protocol"));

        ShadowToast.reset();
        page.exchangeButton.performClick();
        MemberScreensTest.waitFor(() -> LatestToast.text() != null);
        assertEquals("兑换码已兑换", LatestToast.text());
    }
}
