/*
 * Walks one path through the app with synthetic taps: the splash dialog, the guide, each main tab,
 * the login page and a menu item's add button. Every tap goes through touch. touch refuses a view
 * with no size or outside its window, and it sends down and up at the centre of the view's visible
 * part to the root view, so the real hit-testing decides who receives the tap. After each step,
 * inReach checks the screen's clickable views and fields. next waits for whatever the app started
 * and launches it. A location system property is set for the walk and cleared afterwards.
 */
package com.elsazo.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.location.AMapLocationClient;
import com.elsazo.apistub.ApiStandIn;
import com.elsazo.glide.R;
import com.elsazo.mxsa.modules.account.AccountService;
import com.elsazo.mxsa.modules.account.login.LoginActivity;
import com.elsazo.mxsa.modules.main.MainActivity;
import com.elsazo.mxsa.modules.member.MemberScreensTest;
import com.elsazo.mxsa.modules.order.menu.choose.ChooseAttributeActivityV2;
import com.elsazo.mxsa.modules.splash.SplashActivity;
import com.elsazo.mxsa.modules.splash.guide.GuideActivity;
import com.elsazo.service.ServiceLocator;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start on a phone of 360 by 740 dp, walked by touch: the privacy dialog, the guide, the
 * four tabs, the sign-in page and a drink of the menu list. Each touch lands in the middle of what the
 * screen shows of the control, on its window, so a control that has no size, lies off the window or
 * lies under another view is not reached; each screen's shown controls have a size and lie in reach.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneWalkTest {

    @BeforeClass
    public static void api() {
        // Started once for the class, before the first activity is built.
        ApiStandIn.start();
    }

    @After
    public void phoneLeft() {
        // Clears the location setting so later test classes don't inherit it.
        System.clearProperty(AMapLocationClient.SETTING);
    }

    @Test
    public void everyWayInFromTheStartIsReachedByTouch() throws Exception {
        // Granted before the splash is built, so its location request is answered yes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        // Set before the launch, so it is already present when the splash starts.
        System.setProperty(AMapLocationClient.SETTING, "31.2304,121.4737,上海市");
        Activity splash = Launcher.launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        // touch by word searches dialogs before the window, so the dialog's button is the one
        // found.
        touch(splash, "同意");
        GuideActivity guide = (GuideActivity) next();
        // Jumps to the last guide page without animation; skipView is tapped from there.
        guide.viewPager.setCurrentItem(guide.viewPager.getAdapter().getCount() - 1, false);
        Launcher.settle();
        touch(guide.skipView);
        MainActivity main = (MainActivity) next();
        ViewPager pager = main.findViewById(R.id.main_pager);
        String[] tabs = {"首页", "点单", "订单", "我的"};
        // Tab i must select pager item i, since the tab words list the pages in order 0 to 3; on
        // failure the message is the tab's word.
        for (int i = 0; i < tabs.length; i++) {
            touch(main, tabs[i]);
            assertEquals(tabs[i], i, pager.getCurrentItem());
            inReach(main);
        }

        touch(main, "登录/注册，领取新人券");
        // The banner's tap must start LoginActivity; next waits for it.
        LoginActivity login = (LoginActivity) next();
        inReach(login);
        touch(login.selectView);
        touch(login.phoneNumberEdit);
        login.phoneNumberEdit.setText("13800007401");
        touch(login.fetchSmsCodeView);
        // the captcha page passes the phone, as the captcha service answers it
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The captcha page's intent was popped above without being launched, so a later next()
        // launches only what login starts; the token then passes the captcha.
        login.onTokenReceived("captcha-ok");
        Launcher.settle();
        touch(login.codeEdit);
        // The code is read only after the settle, once the request for it has reached ApiStandIn.
        login.codeEdit.setText(ApiStandIn.lastSmsCode("13800007401"));
        touch(login.loginView);
        Launcher.settle();
        assertTrue(ServiceLocator.getService(AccountService.class).isLogin());
        // After the login, main is checked again; it is the same activity that was built before
        // signing in.
        inReach(main);

        touch(main, "点单");
        // shown returns matches in layout order, so get(0) is the first add button the order tab
        // shows; if none is shown it throws IndexOutOfBoundsException.
        touch(shown(main.getWindow().getDecorView(), R.id.number_add).get(0));
        inReach((ChooseAttributeActivityV2) next());
    }

    /** The activity that the app started last, launched. */
    private static Activity next() throws Exception {
        // peek leaves the intent in place and getNextStartedActivity then takes it, so nothing
        // started is lost between the wait and the launch.
        MemberScreensTest.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return Launcher.launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Touches the control that reads the word, in the activity's window or its dialog's. */
    private static void touch(Activity activity, String word) throws InterruptedException {
        View found = null;
        // roots lists dialogs first and found keeps the first hit, so a dialog's view wins over
        // one in the window under it.
        for (View root : roots(activity)) {
            View v = MemberScreensTest.withText(root, word);
            found = found != null ? found : v;
        }
        assertTrue("no shown view reads " + word, found != null);
        // Text often sits inside a clickable row, so the tap goes to the nearest clickable
        // ancestor. With no such ancestor, the climb stops at the root, whose parent is not a
        // View.
        while (!found.isClickable() && found.getParent() instanceof View) {
            found = (View) found.getParent();
        }
        touch(found);
    }

    /** A finger's tap in the middle of what the window shows of the view. */
    private static void touch(View view) throws InterruptedException {
        Rect seen = new Rect();
        View root = view.getRootView();
        // getGlobalVisibleRect fills seen and returns false when nothing shows; intersect then
        // clips seen to the window. Example: a view shown from 300,100 to 420,160 in a window 360
        // wide is clipped to 300,100 to 360,160 and tapped at 330,130.
        assertTrue(name(view) + " is not reached by a touch: " + view.getWidth() + "x" + view.getHeight(),
                view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && view.getGlobalVisibleRect(seen)
                        && seen.intersect(0, 0, root.getWidth(), root.getHeight()));
        long now = SystemClock.uptimeMillis();
        // Down and then up, at the same time and point, make a tap rather than a long press; each
        // event is recycled after it is dispatched.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, seen.exactCenterX(), seen.exactCenterY(), 0);
            // Dispatched to the root, not to the view, so a view lying over it takes the touch
            // instead.
            root.dispatchTouchEvent(event);
            event.recycle();
        }
        Launcher.settle();
    }

    /** Every shown control of the screen has a size and lies in the window, or in a list or page that scrolls to it. */
    private static void inReach(Activity activity) throws InterruptedException {
        // Settles first, so layout is done before sizes and positions are read.
        Launcher.settle();
        for (View root : roots(activity)) {
            inReach(root, root);
        }
    }

    private static void inReach(View v, View root) {
        // Scrolling containers are skipped together with all their children, since those may lie
        // beyond the window until scrolled to; an invisible view skips its whole subtree.
        if (v.getVisibility() != View.VISIBLE || v instanceof ScrollView || v instanceof NestedScrollView
                || v instanceof AbsListView || v instanceof RecyclerView || v instanceof ViewPager) {
            return;
        }
        // Only views with a click listener and edit fields are checked; plain texts and images are
        // not.
        if (v.hasOnClickListeners() || v instanceof EditText) {
            int[] at = new int[2];
            v.getLocationInWindow(at);
            assertTrue(name(v) + " has no size", v.getWidth() > 0 && v.getHeight() > 0);
            // Horizontally the whole view must fit, but vertically only its top must lie in the
            // window. So a control starting at y 700 in a window 740 high passes even if it is
            // taller than 40.
            assertTrue(name(v) + " lies off the window at " + at[0] + "," + at[1],
                    at[0] >= 0 && at[0] + v.getWidth() <= root.getWidth() && at[1] >= 0 && at[1] < root.getHeight());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            inReach(((ViewGroup) v).getChildAt(i), root);
        }
    }

    /**
     * The cast assumes a FragmentActivity. Showing dialogs are inserted at the front, so with two
     * dialogs the one listed later comes first.
     */
    private static java.util.List<View> roots(Activity activity) {
        java.util.List<View> roots = new java.util.ArrayList<>();
        roots.add(activity.getWindow().getDecorView());
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                roots.add(0, ((DialogFragment) f).getDialog().getWindow().getDecorView());
            }
        }
        return roots;
    }

    private static java.util.List<View> shown(View v, int id) {
        java.util.List<View> found = new java.util.ArrayList<>();
        // A match must be shown and have some visible area; its children are still searched, so
        // nested matches are returned too.
        if (v.getId() == id && v.isShown() && v.getGlobalVisibleRect(new Rect())) {
            found.add(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            found.addAll(shown(((ViewGroup) v).getChildAt(i), id));
        }
        return found;
    }

    private static String name(View v) {
        // Views with no positive id are named by their class instead.
        return v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : v.getClass().getSimpleName();
    }
}
