/*
 * Checks the update flow against the server that ApiStandIn starts, which standIn points ApiConfig
 * and ApiClient at before each test. downloadTheRelease lays out About's settings list, clicks the
 * version row, waits for the update dialog, taps its download button and returns the install
 * button once it appears. One test then checks the build number, the saved APK and the install or
 * unknown-sources intent. The other taps install under a StrictMode policy and checks that the
 * intent carries a readable content URI. The patch test reads UpdateService's callback directly.
 */
package com.elsazo.mxsa.modules.update;

import static com.elsazo.mxsa.modules.member.MemberScreensTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.StrictMode;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elsazo.apistub.ApiStandIn;
import com.elsazo.mxsa.modules.dialog.VersionUpdateDialog;
import com.elsazo.mxsa.modules.main.fragment.mine.activity.AboutActivity;
import com.elsazo.mxsa.modules.main.fragment.mine.model.SettingItem;
import com.elsazo.mxsa.modules.member.MemberScreensTest;
import com.elsazo.mxsa.network.ApiConfig;
import com.elsazo.mxsa.network.mxbc.ApiClient;
import com.elsazo.service.ServiceLocator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The version check (About's version row, the release's download) and the hot-patch check against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    @Before
    public void standIn() {
        ApiConfig.setBaseUrl(ApiStandIn.start());
        ApiClient.refresh();
    }

    /** The stand-in publishes 3.3.27 (build 30003270) over this 3.3.26 build: the update dialog opens and downloads it. */
    @Test
    public void versionRowShowsTheUpdateDialogForANewerRelease() throws InterruptedException {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        downloadTheRelease(about);
        VersionUpdateDialog dialog = (VersionUpdateDialog) about.getSupportFragmentManager().findFragmentByTag("version_update_dialog");
        assertTrue(dialog != null && dialog.isAdded());
        assertEquals(30003270, about.versionModel.getVersionNoBuild());
        assertTrue(dialog.getDialog().isShowing());
        // The APK is expected under cacheDir/apk with a name built from the version; a non-empty
        // file shows the download finished.
        assertTrue(new File(about.getCacheDir(), "apk/app-3.3.27.apk").length() > 0);
        // Either action is accepted because this test leaves the install permission unset; the
        // next test grants it and expects ACTION_VIEW alone.
        Intent install = shadowOf(about).getNextStartedActivity();
        assertTrue(String.valueOf(install), install != null && (Intent.ACTION_VIEW.equals(install.getAction()) || Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES.equals(install.getAction())));
    }

    /** With the file-link rule on (as on a phone), 立即安装 hands the installer a content:// link that it may read. */
    @Test
    public void installHandsTheInstallerAContentLink() throws InterruptedException {
        // The old VM policy is saved and restored in finally, so file-URI detection does not carry
        // over to other tests in the same process.
        StrictMode.VmPolicy before = StrictMode.getVmPolicy();
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectFileUriExposure().penaltyLog().build());
        try {
            AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
            View install = downloadTheRelease(about);
            // Installs are allowed before the tap, which makes ACTION_VIEW the expected action.
            shadowOf(about.getPackageManager()).setCanRequestPackageInstalls(true);
            MemberScreensTest.tap(install);
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, started.getAction());
            assertEquals("content", started.getData().getScheme());
            assertTrue((started.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        } finally {
            StrictMode.setVmPolicy(before);
        }
    }

    /** Taps About's version row, then 抢先体验 in the update dialog; the dialog's shown 立即安装 once the release is downloaded. */
    static View downloadTheRelease(AboutActivity about) throws InterruptedException {
        RecyclerView list = about.recyclerView;
        // The 20000 px height lets every row, including the version row further down, get a bound
        // view holder. A shorter list could leave that row unbound, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        int versionRow = 0;
        // Scans items for the SettingItem titled with the version-update text. The instanceof test
        // comes first, so the cast only runs on SettingItems. If no row matches, get throws once
        // the index runs past the end.
        while (!(about.items.get(versionRow) instanceof SettingItem) || !"版本更新".equals(((SettingItem) about.items.get(versionRow)).getTitle())) {
            versionRow++;
        }
        list.findViewHolderForAdapterPosition(versionRow).itemView.performClick();

        // The click does not add the dialog at once, so the statically imported waitFor pumps
        // until the tag is found.
        waitFor(() -> about.getSupportFragmentManager().findFragmentByTag("version_update_dialog") != null);
        VersionUpdateDialog dialog = (VersionUpdateDialog) about.getSupportFragmentManager().findFragmentByTag("version_update_dialog");

        // 抢先体验 downloads the release from the stand-in; the button then installs it
        View window = dialog.getDialog().getWindow().getDecorView();
        MemberScreensTest.tap(MemberScreensTest.withText(window, "抢先体验"));
        assertTrue(waitFor(() -> MemberScreensTest.withText(window, "立即安装") != null));
        // The install view is looked up again because waitFor returns only whether the view
        // appeared.
        return MemberScreensTest.withText(window, "立即安装");
    }

    /** No patch server stands here: the check reports this build and no patch files. */
    @Test
    public void patchCheckFindsNoPatch() {
        // A one-slot array carries the callback's value out of the lambda, which may only write to
        // effectively final locals. The assertion right after relies on the callback having run
        // before checkPatchVersion returns.
        String[] files = new String[1];
        ServiceLocator.get(UpdateService.class).checkPatchVersion((versionCode, patchFiles) -> files[0] = patchFiles);
        assertEquals("", files[0]);
    }
}
