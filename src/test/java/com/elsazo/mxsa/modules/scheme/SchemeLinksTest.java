package com.elsazo.mxsa.modules.scheme;

import static com.elsazo.mxsa.modules.main.MainTabsTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.elsazo.mxsa.modules.account.AccountService;
import com.elsazo.mxsa.modules.main.MainActivity;
import com.elsazo.mxsa.modules.main.fragment.mine.activity.NftActivity;
import com.elsazo.mxsa.modules.member.MemberScreensTest;
import com.elsazo.mxsa.modules.splash.SplashActivity;
import com.elsazo.service.ServiceLocator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Links from outside the app: a scheme link or an app link opens the screen it names. */
@RunWith(RobolectricTestRunner.class)
public class SchemeLinksTest {

    private static Activity open(Class<? extends Activity> type, String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(RuntimeEnvironment.getApplication(), type);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Signed out, a scheme link starts the app at its splash; signed in, the old scheme name and
     * an app link both open the screen named in them.
     */
    @Test
    public void linksOpenTheScreenTheyName() throws InterruptedException {
        ServiceLocator.get(AccountService.class).unreg(null);
        Activity redirect = open(SchemeRedirectActivity.class, "mxsa://app/nft");
        assertEquals(SplashActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(redirect.isFinishing());

        MemberScreensTest.logIn("13700004420");
        Robolectric.buildActivity(MainActivity.class).setup();
        open(SchemeRedirectActivity.class, "mxbc://app/nft");
        assertEquals(NftActivity.class.getName(), nextStarted().getComponent().getClassName());

        Activity link = open(AppLinkActivity.class, "https://h5.app.example/app/link?data=" + Uri.encode("mxsa://app/nft"));
        assertEquals(NftActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(link.isFinishing());
    }
}
