/*
 * Tests for links that enter the app from outside. open() builds SchemeRedirectActivity or
 * AppLinkActivity from an ACTION_VIEW intent carrying the link, and the screen reached is read
 * from the next started intent via MainTabsTest.nextStarted. Whether a member is signed in and
 * whether a MainActivity is in ActivityStack decide if a link goes through the splash first. The
 * first test therefore changes these in a fixed order. The second test calls Router directly and
 * reads the shop and order type that routing leaves in CacheService.
 */
package com.elsazo.mxsa.modules.scheme;

import static com.elsazo.mxsa.modules.main.MainTabsTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.elsazo.apistub.ApiStandIn;
import com.elsazo.mxsa.base.activity.ActivityStack;
import com.elsazo.mxsa.base.service.common.CacheService;
import com.elsazo.mxsa.modules.account.AccountService;
import com.elsazo.mxsa.modules.main.MainActivity;
import com.elsazo.mxsa.modules.main.fragment.mine.activity.NftActivity;
import com.elsazo.mxsa.modules.member.MemberScreensTest;
import com.elsazo.mxsa.modules.route.RoutePaths;
import com.elsazo.mxsa.modules.route.Router;
import com.elsazo.mxsa.modules.splash.SplashActivity;
import com.elsazo.service.ServiceLocator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.TimeZone;

/** Links from outside the app: a scheme link or an app link opens the screen it names. */
@RunWith(RobolectricTestRunner.class)
public class SchemeLinksTest {

    /**
     * Robolectric setup runs create, start and resume, so any intent the activity starts while
     * coming up is already queued when this returns.
     */
    private static Activity open(Class<? extends Activity> type, String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(RuntimeEnvironment.getApplication(), type);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * A scheme link while the main page is not up starts the app at its splash, and the main page,
     * once up, opens the link (once); signed in, the old scheme name and an app link both open the
     * screen named in them.
     */
    @Test
    public void linksOpenTheScreenTheyName() throws InterruptedException {
        // Signed out, the redirect must go through the splash.
        ServiceLocator.get(AccountService.class).unreg(null);
        Activity redirect = open(SchemeRedirectActivity.class, "mxsa://app/nft");
        assertEquals(SplashActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(redirect.isFinishing());

        MemberScreensTest.logIn("13700004420");
        // the app not running (no main page), a link starts it at its splash
        ActivityStack.instance.getActivities().removeIf(MainActivity.class::isInstance);
        open(SchemeRedirectActivity.class, "mxbc://app/nft");
        assertEquals(SplashActivity.class.getName(), nextStarted().getComponent().getClassName());
        // A new main page picks up the link kept from the redirect; idling the looper lets its
        // posted navigation run.
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NftActivity.class.getName(), nextStarted().getComponent().getClassName());
        // only once
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The second main page starts nothing, because the first one already consumed the kept
        // link.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // With a main page now in the stack, the redirect opens the named screen directly instead
        // of the splash.
        open(SchemeRedirectActivity.class, "mxbc://app/nft");
        assertEquals(NftActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The scheme link goes in the data query parameter, encoded so its colon and slashes stay
        // one parameter value.
        Activity link = open(AppLinkActivity.class, "https://h5.app.example/app/link?data=" + Uri.encode("mxsa://app/nft"));
        assertEquals(NftActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(link.isFinishing());
    }

    /** A menu link with an empty orderType opens the shop for pickup, as one without orderType. */
    @Test
    public void menuLinkWithAnEmptyOrderTypeOpensTheShop() throws InterruptedException {
        MemberScreensTest.logIn("13700004421");
        // Noon in the shops' time zone; the date, minutes and seconds remain those of now.
        Calendar noon = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
        noon.set(Calendar.HOUR_OF_DAY, 12);
        ApiStandIn.store().clock = () -> noon;
        Robolectric.buildActivity(MainActivity.class).setup();
        // toSchemeUrl turns the route path into a scheme link, and the trailing orderType= gives
        // that parameter an empty value.
        Router.route(RoutePaths.toSchemeUrl("/menu/index") + "?shopId=S001&orderType=");
        // Routing finishes asynchronously; the shop id showing up in the cache marks that it is
        // done.
        assertTrue(MemberScreensTest.waitFor(() -> "S001".equals(ServiceLocator.get(CacheService.class).getCache("key_shop_id"))));
        // The empty orderType ends up as 1, the same as when the parameter is absent.
        assertEquals(Integer.valueOf(1), ServiceLocator.get(CacheService.class).getCache("key_order_type"));
    }
}
