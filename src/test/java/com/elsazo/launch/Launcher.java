/*
 * Drives the app from its launcher activity through whatever it starts, printing each screen's
 * texts and saving its pictures. start launches SplashActivity. follow then repeatedly answers
 * dialogs, passes the guide and launches the next started intent. Signing in and opening a route
 * are optional extra steps read from system properties. Every step ends in settle, which advances
 * the main looper's clock and sleeps briefly so pool threads can finish. The static shot counter
 * numbers pictures across the whole run.
 */
package com.elsazo.launch;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elsazo.apistub.ApiStandIn;
import com.elsazo.mxsa.modules.account.AccountService;
import com.elsazo.mxsa.modules.account.login.LoginActivity;
import com.elsazo.mxsa.modules.splash.SplashActivity;
import com.elsazo.service.ServiceLocator;
import com.elsazo.mxsa.modules.splash.guide.GuideActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start under Robolectric, doing what Android does and no more: the manifest's
 * Application is created, the launcher activity is launched, and every activity that the app
 * starts is launched in turn. -Dphone=N signs in with that phone on the login page; -Droute=/some/path
 * then opens that route; -Dprotocol=refuse answers
 * the privacy dialog with its other button. It prints the texts each screen shows and writes a
 * PNG of each under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    /**
     * Counts pictures written in this run; it is incremented before use, so the first file is
     * numbered 01.
     */
    private static int shot;

    @BeforeClass
    public static void startApiStandIn() {
        // Runs once before the test, so ApiStandIn is up before any activity is built; the value
        // start returns is printed.
        System.out.println("API stand-in at " + ApiStandIn.start());
    }

    @Test
    public void start() throws Exception {
        // the user allows the location the app asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        // Launched like a cold start; follow then takes over from whatever the splash starts.
        Activity current = launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        current = follow(current);
        // The phone step and the route step each run only when their property is set and
        // non-empty. Each is followed, so the screens they start are launched too.
        String phone = System.getProperty("phone");
        if (phone != null && !phone.isEmpty()) {
            signIn(current, phone);
            current = follow(current);
        }
        String route = System.getProperty("route");
        if (route != null && !route.isEmpty()) {
            // Navigating with the current activity records the started intent, which follow then
            // pops and launches.
            ARouter.getInstance().build(route).navigation(current);
            current = follow(current);
        }
        show(current);
    }

    /** Signs in on the login page as the user does: the phone, the captcha passed, the code that came by SMS. */
    private static void signIn(Activity current, String phone) throws Exception {
        ARouter.getInstance().build("/web/login").navigation(current);
        // The route's intent is popped from the application's started list and launched; the cast
        // holds only if this route opens LoginActivity.
        LoginActivity login = (LoginActivity) launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        login.selectView.performClick();
        login.phoneNumberEdit.setText(phone);
        // The token passes the captcha; the settle after it lets the code request reach ApiStandIn
        // before lastSmsCode reads the code.
        login.onTokenReceived("captcha-ok");
        settle();
        login.codeEdit.setText(ApiStandIn.lastSmsCode(phone));
        login.loginView.performClick();
        settle();
        // Prints whether AccountService reports a login, so a failed sign-in shows in the output
        // instead of stopping the run.
        System.out.println("[signed in as " + phone + ": " + ServiceLocator.getService(AccountService.class).isLogin() + "]");
    }

    /** Launches the activity and lets it run until it settles. */
    public static Activity launch(Intent intent) throws Exception {
        // The activity class is loaded from the intent's component name, so the intent must name a
        // component; follow skips those that don't.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume and makes it visible.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Answers the dialogs the user would answer, and launches what the app starts, until it stops starting things. */
    public static Activity follow(Activity current) throws Exception {
        // At most 20 rounds, so an app that keeps starting activities can't loop forever; a round
        // that only reports an outside intent still counts.
        for (int i = 0; i < 20; i++) {
            answerDialog(current);
            if (current instanceof GuideActivity) {
                swipeThroughGuide((GuideActivity) current);
            }
            // getNextStartedActivity removes the intent it returns, so each started intent is
            // handled once; null means nothing more was started, and the walk stops.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                break;
            }
            if (next.getComponent() == null) {
                // an intent for another app (system settings, dialer, market): said, not followed
                System.out.println("[leaves the app: " + next.getAction() + " " + next.getData() + "]");
                continue;
            }
            // The screen being left is shown first, so each page gets its texts and picture before
            // the next one is launched.
            show(current);
            current = launch(next);
        }
        return current;
    }

    /** Runs the main thread's queue and the app's background work for a while, the clock moving on. */
    public static void settle() throws InterruptedException {
        // 30 rounds of 500 ms move the main looper's clock on by 15 s, while the 30 ms sleeps give
        // pool threads about 0.9 s of real time.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(30);
        }
    }

    /** Swipes to the guide's last page and taps it, as the user does. */
    private static void swipeThroughGuide(GuideActivity guide) throws Exception {
        // Jumps straight to the last page without animation; with 3 pages this selects item 2.
        guide.viewPager.setCurrentItem(guide.viewPager.getAdapter().getCount() - 1, false);
        settle();
        // When skipView is null only the page change happens, and follow carries on from there.
        if (guide.skipView != null) {
            System.out.println("[tap the guide's last page]");
            guide.skipView.performClick();
            settle();
        }
    }

    private static void answerDialog(Activity activity) throws Exception {
        // Only a FragmentActivity holds support dialog fragments; other activities have nothing to
        // answer.
        if (!(activity instanceof FragmentActivity)) {
            return;
        }
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            // Fragments that are not dialogs are ignored, and a dialog fragment with no view is
            // skipped.
            if (fragment instanceof DialogFragment && fragment.getView() != null) {
                show(activity);
                boolean refuse = "refuse".equals(System.getProperty("protocol"));
                // Buttons are tried in order and only the first shown one is tapped, so a dialog
                // showing both confirm and agree gets one tap, on confirm.
                for (String button : refuse ? new String[]{"cancel", "disagree"} : new String[]{"confirm", "agree"}) {
                    // The id is looked up by name in the app's package, so a dialog is answered
                    // only if its layout uses one of these id names.
                    int id = activity.getResources().getIdentifier(button, "id", activity.getPackageName());
                    View view = fragment.getView().findViewById(id);
                    if (view != null && view.isShown()) {
                        System.out.println("[tap " + button + "]");
                        view.performClick();
                        settle();
                        break;
                    }
                }
            }
        }
    }

    /** Prints the texts that the screen shows and writes its picture. */
    public static void show(Activity activity) throws Exception {
        // The activity's window comes first, then the window of each dialog fragment that has a
        // dialog; each is printed and pictured separately.
        List<View> roots = new ArrayList<>();
        roots.add(activity.getWindow().getDecorView());
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                    roots.add(((DialogFragment) fragment).getDialog().getWindow().getDecorView());
                }
            }
        }
        System.out.println("== " + activity.getClass().getSimpleName());
        for (View root : roots) {
            printTexts(root);
            // A root that is not laid out yet (zero width or height) has its texts printed but
            // gets no picture.
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                File dir = new File("target/screens");
                dir.mkdirs();
                // File names sort in the order taken: the third picture, taken on SplashActivity,
                // is 03-SplashActivity.png, and past 99 the number takes three digits.
                File file = new File(dir, String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName()));
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // PNG is lossless, so the quality of 100 has no effect for it.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("   picture: " + file.getPath());
            }
        }
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE hides its whole subtree, so nothing below it is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, and hints are never printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
