package com.elsazo.mxsa.modules.giftcard;

import static org.junit.Assert.assertEquals;

import com.elsazo.mxsa.modules.giftcard.main.GiftCardMainActivity;
import com.elsazo.mxsa.modules.giftcard.main.menu.GiftCardMenuFragment;
import com.elsazo.mxsa.modules.member.MemberScreensTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The gift card main page against the API stand-in: the buy tab lists the card templates on sale.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftCardScreensTest {

    @Test
    public void buyTabListsTheTemplatesOnSale() throws InterruptedException {
        MemberScreensTest.logIn("13700003301");
        GiftCardMainActivity activity = Robolectric.buildActivity(GiftCardMainActivity.class).setup().get();
        GiftCardMenuFragment menu = (GiftCardMenuFragment) activity.getSupportFragmentManager().getFragments().get(0);
        MemberScreensTest.waitFor(() -> !menu.templateItems.isEmpty());

        assertEquals(1, menu.seriesItems.size());
        assertEquals(2, menu.templateItems.size());
    }
}
