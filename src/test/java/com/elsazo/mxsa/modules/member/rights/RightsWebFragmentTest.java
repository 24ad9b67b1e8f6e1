/*
 * Builds a RightsActivity from a hand-made Intent holding a single right whose jumpUrl is an app
 * link with from and redirect_uri parameters, and checks the address its RightsWebFragment loads
 * after asking ApiStandIn for the member's link.
 */
package com.elsazo.mxsa.modules.member.rights;

import static com.elsazo.mxsa.modules.member.MemberScreensTest.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.elsazo.mxsa.modules.member.MemberScreensTest;
import com.elsazo.mxsa.modules.member.detail.model.RightItem;
import com.elsazo.mxsa.modules.member.model.MemberRights;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** A right that links to the points mall: its web page asks the stand-in for the member's sign-in link and loads it. */
@RunWith(RobolectricTestRunner.class)
public class RightsWebFragmentTest {

    @Test
    public void pointsMallRightLoadsTheSignInLink() throws InterruptedException {
        // The member must be signed in for the server to answer with the member's uid.
        MemberScreensTest.logIn("13700004410");
        RightItem item = new RightItem();
        item.right = new MemberRights.CategoryRights.Rights();
        item.right.rightName = "积分商城";
        item.right.jumpUrl = "mxsa://web?from=duiba&redirect_uri=/mall/goods";
        ArrayList<RightItem> rights = new ArrayList<>();
        rights.add(item);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RightsActivity.class)
                .putExtra("rights", rights).putExtra("position", 0);
        RightsActivity activity = Robolectric.buildActivity(RightsActivity.class, intent).setup().get();

        RightsWebFragment page = (RightsWebFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // The URL is set only after the server has answered, so the test polls for it.
        waitFor(() -> shadowOf(page.webView).getLastLoadedUrl() != null);
        String loaded = shadowOf(page.webView).getLastLoadedUrl();
        // The address carries the member's uid and ends with the path taken from redirect_uri.
        assertTrue(loaded, loaded.contains("/#/points-mall?uid=") && loaded.endsWith("&redirect=/mall/goods"));
    }
}
