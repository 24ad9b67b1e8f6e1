/*
 * Base for full-screen pages. onCreate adapts density, inflates getLayoutId, then calls initView,
 * initFragment, initData and initListener in that order. It then queues two jobs: one records the
 * page in the shared pageStack on a background thread, the other passes the launch Intent to the
 * push helper. Recording captures the two pages below this one, which the tracking getters expose.
 * onDestroy removes the entry under the same lock, and a flag stops a late recording from adding
 * it back. onResume runs a one-shot pending task and can show a member-update dialog once per
 * stored preference flag.
 */
package com.elsazo.mxsa.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.mxsa.base.utils.AppConfig;
import com.elsazo.mxsa.base.utils.BuildConfigUtils;
import com.elsazo.mxsa.base.utils.DensityUtils;
import com.elsazo.mxsa.base.utils.PreferenceUtils;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.modules.push.dialog.MemberUpdateDialog;
import com.elsazo.mxsa.modules.push.util.PushMessageHelper;
import com.elsazo.mxsa.modules.track.TrackPageInfo;
import com.elsazo.mxsa.modules.update.UpdateHelper;
import com.elsazo.mxsa.modules.update.UpdateService;
import com.elsazo.service.ServiceLocator;
import com.elsazo.threadpool.ThreadPoolManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends StatusBarActivity implements TrackPageInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by every activity and written from a background thread while holding its lock; entries are
     * removed by name, so two live pages with the same name share one entry.
     */
    public static List<String> pageStack = new ArrayList();
    /**
     * Set only after this page's name was added, so onDestroy removes only what recordPage
     * actually put in.
     */
    private boolean pageRecorded;
    /**
     * Set in onDestroy under the pageStack lock; if the background recordPage runs after that, it
     * returns without adding a name for a page that is already gone.
     */
    private boolean pageRemoved;
    /**
     * Top of pageStack at record time; stays null until recordPage has run, or if the list was
     * empty then.
     */
    public String previousPage;
    public String prePreviousPage;
    /**
     * Runs once at the next onResume and is then cleared; a task set while the page is already
     * resumed waits for the following resume.
     */
    public Runnable pendingTask;
    /**
     * True between onResume and onPause.
     */
    public boolean resumed = false;

    public abstract int getLayoutId();

    public abstract String getPageName();

    public abstract void initFragment();

    public abstract void initView();

    /**
     * Example: with pageStack [A, B], recording C sets previousPage to B and prePreviousPage to A,
     * leaving [A, B, C]. With [A] only previousPage is set, and prePreviousPage keeps its earlier
     * value.
     */
    private void recordPage(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 322, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Locking the shared list makes the pageRemoved check and the add one step relative to the
        // removal in onDestroy.
        synchronized (pageStack) {
            if (this.pageRemoved) {
                return;
            }
            if (pageStack.size() > 0) {
                List<String> list = pageStack;
                this.previousPage = list.get(list.size() - 1);
            }
            if (pageStack.size() > 1) {
                List<String> list2 = pageStack;
                this.prePreviousPage = list2.get(list2.size() - 2);
            }
            pageStack.add(str);
            this.pageRecorded = true;
        }
    }

    @Override // com.elsazo.mxsa.modules.track.TrackPageInfo
    public String getPage() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 328, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String pageName = getPageName();
        // Both recordPage and onDestroy use this value, so the name that is added is the one that
        // is later removed.
        return AppConfig.getInstance().isDev() ? pageName + "(dev)" : pageName;
    }

    @Override // com.elsazo.mxsa.modules.track.TrackPageInfo
    public String getPrePage() {
        return this.previousPage;
    }

    @Override // com.elsazo.mxsa.modules.track.TrackPageInfo
    public String getDPrePage() {
        return this.prePreviousPage;
    }

    public void initData() {
    }

    public void initListener() {
    }

    public boolean isPageTrackEnabled() {
        return true;
    }

    public boolean isPageResumed() {
        return this.resumed;
    }

    public void releaseResources() {
    }

    public void runDelayed(Runnable runnable, long j2) {
        if (PatchProxy.proxy(new Object[]{runnable, new Long(j2)}, this, changeQuickRedirect, false, 330, new Class[]{Runnable.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ThreadPoolManager.getInstance().postDelayed(runnable, j2);
    }

    public void runInBackground(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 329, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        ThreadPoolManager.getInstance().execute(runnable);
    }

    /**
     * Only the latest task is kept; setting another before the next resume replaces the earlier
     * one.
     */
    public void setPendingTask(Runnable runnable) {
        this.pendingTask = runnable;
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 326, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Debug builds defer super.finish by 10 through runDelayed, while other builds finish at
        // once.
        if (BuildConfigUtils.isDebug()) {
            runDelayed(() -> {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 331, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.finish();
            }, 10L);
        } else {
            super.finish();
        }
    }

    @Override
    public void onActivityResult(int i2, int i3, @Nullable Intent intent) {
        Object[] objArr = {new Integer(i2), new Integer(i3), intent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[3];
        Class cls = Integer.TYPE;
        clsArr[0] = cls;
        clsArr[1] = cls;
        clsArr[2] = Intent.class;
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 325, clsArr, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(i2, i3, intent);
        // -1 is Activity.RESULT_OK, so the update service checks the install only when the install
        // request came back successful.
        if (i3 == -1 && i2 == UpdateHelper.REQUEST_CODE_INSTALL) {
            ServiceLocator.get(UpdateService.class).checkInstall();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 321, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(bundle);
        // Width adaptation is skipped on short screens, and it runs before setContentView so it is
        // in place when the layout inflates.
        if (!ScreenUtils.isShortScreen()) {
            DensityUtils.adaptWidth(this);
        }
        setContentView(getLayoutId());
        ScreenUtils.setWidth(findViewById(android.R.id.content), ScreenUtils.getScreenWidth());
        // initView runs before initFragment, so subclasses can look up their container before a
        // fragment is added to it.
        initView();
        initFragment();
        initData();
        initListener();
        // Recording happens off the main thread, so previousPage and prePreviousPage may still be
        // null right after onCreate returns.
        runInBackground(() -> {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 333, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            recordPage(getPage());
        });
        // The Intent is handed over through ThreadPoolManager.post rather than inline, after all
        // init hooks have been called.
        ThreadPoolManager.getInstance().post(() -> {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 332, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            PushMessageHelper.handleIntent(getIntent());
        });
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 327, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Subclass cleanup runs before the page leaves pageStack and before super.onDestroy.
        releaseResources();
        synchronized (pageStack) {
            if (this.pageRecorded) {
                // List.remove(Object) drops the first equal entry, so when two live pages share a
                // name the older one's entry goes first.
                pageStack.remove(getPage());
            }
            // Set even when nothing was recorded, so a recordPage still waiting in the background
            // will not add this page afterwards.
            this.pageRemoved = true;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 324, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.resumed = false;
        // Analytics pause and resume are reported only when tracking is on and the build is not
        // release, and the same check guards both calls so they stay paired.
        if (isPageTrackEnabled() && !BuildConfigUtils.isRelease()) {
            MobclickAgent.onPause(this);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        Runnable runnable;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 323, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        this.resumed = true;
        if (isPageTrackEnabled() && !BuildConfigUtils.isRelease()) {
            MobclickAgent.onResume(this);
        }
        if (!(this.pendingTask == null || (runnable = this.pendingTask) == null)) {
            runnable.run();
            this.pendingTask = null;
        }
        // The flag is read on every resume and cleared right after the dialog is shown, so each
        // time the flag is set produces one non-cancelable dialog.
        if (PreferenceUtils.getInstance().getBoolean("show_member_update_dialog", false)) {
            MemberUpdateDialog memberUpdateDialog = new MemberUpdateDialog();
            memberUpdateDialog.setCancelable(false);
            memberUpdateDialog.show(getSupportFragmentManager(), "member_update_dialog");
            PreferenceUtils.getInstance().putBoolean("show_member_update_dialog", false);
        }
    }
}
