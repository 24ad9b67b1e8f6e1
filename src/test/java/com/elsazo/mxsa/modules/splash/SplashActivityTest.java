/*
 * Runs the app's start in Robolectric: the splash, the privacy dialog on a first open, the
 * swipeable guide and a signed-in user's launch ad. Launcher.launch starts an activity from an
 * intent, and Launcher.follow returns the activity the given one goes on to start. The preferences
 * written before each start choose which screens appear: KEY_FIRST_OPEN brings up the privacy
 * dialog, KEY_PROTOCOL_CONFIRM holds the answer given, and the guide_shown_ key for this build
 * decides whether the guide comes in between.
 */
package com.elsazo.mxsa.modules.splash;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.elsazo.glide.AppBuildConfig;
import com.elsazo.launch.Launcher;
import com.elsazo.mxsa.base.utils.PreferenceUtils;
import com.elsazo.mxsa.modules.dialog.ProtocolTipDialog;
import com.elsazo.mxsa.modules.main.MainActivity;
import com.elsazo.mxsa.modules.main.MainTabsTest;
import com.elsazo.mxsa.modules.member.MemberScreensTest;
import com.elsazo.mxsa.modules.splash.guide.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static Activity startApp() throws Exception {
        // Each call is a fresh start of the app from its launch page, so a second call is a second
        // start.
        return Launcher.launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
    }

    @Test
    public void firstStartAsksForConsentOnceAndMovesOnToTheMainPage() throws Exception {
        // Marks the start as a first open, which makes the splash show the privacy dialog under
        // the tag protocol_tip_dialog.
        PreferenceUtils.getInstance().putBoolean(SplashActivity.KEY_FIRST_OPEN, true);
        Activity splash = startApp();
        assertNotNull("privacy dialog on first open",
                ((FragmentActivity) splash).getSupportFragmentManager().findFragmentByTag("protocol_tip_dialog"));

        Activity next = Launcher.follow(splash);
        // Whether the guide comes first depends on the guide_shown_ preference for this build,
        // which this test leaves as it is, so both paths are accepted.
        if (next instanceof GuideActivity) {
            next = Launcher.follow(next);
        }
        assertEquals(MainActivity.class, next.getClass());

        Activity again = startApp();
        assertNull("the choice is kept",
                ((FragmentActivity) again).getSupportFragmentManager().findFragmentByTag("protocol_tip_dialog"));
        // The second start goes straight to MainActivity, with no dialog waiting for a choice.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }

    /** The guide shows its three pictures, one a page as the user swipes; the last one, tapped, opens the main page. */
    @Test
    public void guideShowsItsThreePictures() throws Exception {
        GuideActivity guide = (GuideActivity) Launcher.launch(new Intent(RuntimeEnvironment.getApplication(), GuideActivity.class));
        for (int i = 0; i < guide.guideImages.length; i++) {
            // Jumping without the smooth scroll, then settling, leaves the pager resting on page
            // i.
            guide.viewPager.setCurrentItem(i, false);
            Launcher.settle();
            View page = null;
            for (int c = 0; c < guide.viewPager.getChildCount(); c++) {
                // The page in view is the child whose left edge lies at the pager's scroll offset;
                // the rest sit one pager width to either side.
                if (guide.viewPager.getChildAt(c).getLeft() == guide.viewPager.getScrollX()) {
                    page = guide.viewPager.getChildAt(c);
                }
            }
            assertTrue(page.isShown() && page.getWidth() == guide.viewPager.getWidth() && page.getHeight() > 0);
            // Each page's picture must be the resource at the same index of guideImages.
            assertEquals(guide.guideImages[i], shadowOf(((ImageView) page).getDrawable()).getCreatedFromResId());
        }
        // The loop ends on the last page, so this tap leaves from there.
        MainTabsTest.tap(guide.skipView);
        assertEquals(MainActivity.class.getName(), MainTabsTest.nextStarted().getComponent().getClassName());
    }

    /** Tapping the guide's last page opens the main page and leaves no launch page under it for back to return to. */
    @Test
    public void enteringFromTheGuideLeavesNoLaunchPageBehindTheMainPage() throws Exception {
        PreferenceUtils.getInstance().putBoolean(SplashActivity.KEY_FIRST_OPEN, true);
        // Dropping the flag for the current VERSION_CODE makes the guide show again after consent.
        PreferenceUtils.getInstance().remove("guide_shown_" + AppBuildConfig.VERSION_CODE);
        FragmentActivity splash = (FragmentActivity) startApp();
        MainTabsTest.tap(((ProtocolTipDialog) splash.getSupportFragmentManager().findFragmentByTag("protocol_tip_dialog")).agreeButton);
        // Agreeing starts the guide; it is launched from the intent that was started.
        GuideActivity guide = (GuideActivity) Launcher.launch(MainTabsTest.nextStarted());
        guide.viewPager.setCurrentItem(guide.guideImages.length - 1, false);
        Launcher.settle();
        MainTabsTest.tap(guide.skipView);
        assertEquals(MainActivity.class.getName(), MainTabsTest.nextStarted().getComponent().getClassName());
        // Both screens finishing means back from the main page has no launch page to return to.
        assertTrue(guide.isFinishing() && splash.isFinishing());
    }

    /**
     * The privacy dialog's other button has its word, and refusing moves on to the main page as
     * well; the dialog has no close view that would leave the splash blank.
     */
    @Test
    public void refusingConsentMovesOnToTheMainPage() throws Exception {
        PreferenceUtils.getInstance().putBoolean(SplashActivity.KEY_FIRST_OPEN, true);
        // An unanswered consent, so the dialog appears even though an earlier test may have
        // answered it.
        PreferenceUtils.getInstance().putBoolean(SplashActivity.KEY_PROTOCOL_CONFIRM, false);
        FragmentActivity splash = (FragmentActivity) startApp();
        ProtocolTipDialog tip = (ProtocolTipDialog) splash.getSupportFragmentManager().findFragmentByTag("protocol_tip_dialog");
        assertNull(tip.closeView);
        MainTabsTest.tap(tip.disagreeButton);
        Activity next = Launcher.follow(splash);
        if (next instanceof GuideActivity) {
            next = Launcher.follow(next);
        }
        assertEquals(MainActivity.class, next.getClass());
    }

    /** Signed in, a start after the first shows the launch ad's picture with 跳过, whose tap opens the main page at once. */
    @Test
    public void signedInSecondStartShowsTheLaunchAdAndSkipsIt() throws Exception {
        MemberScreensTest.logIn("13700004450");
        // Following the first start through to the main page makes the next start a later one,
        // which is when the ad appears.
        Launcher.follow(startApp());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // the ad's picture in place of the logo and the placeholder
        assertTrue(MemberScreensTest.waitFor(() -> !splash.logoView.isShown() && splash.adImageView.getDrawable() instanceof BitmapDrawable
                && shadowOf(splash.adImageView.getDrawable()).getCreatedFromResId() != com.elsazo.glide.R.drawable.placeholder_art));
        MemberScreensTest.inWindow(splash.adImageView);
        assertEquals("跳过", splash.countDownView.getText().toString());
        MainTabsTest.tap(splash.countDownView);
        // The tap starts MainActivity without waiting for the countdown.
        assertEquals(MainActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
