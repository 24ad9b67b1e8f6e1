/*
 * Base for content fragments. onCreateView inflates getLayoutId, onActivityCreated runs initView,
 * initData, initListener and initOthers in order, and resume and pause report page start and end
 * to analytics. Tracking names come from the host: getPage joins the host's page name and this
 * fragment's with a colon, and the previous pages are read straight from the host. All three
 * return empty when the context is not a TrackPageInfo. A one-shot pending task runs at the next
 * onResume.
 */
package com.elsazo.mxsa.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.mxsa.modules.track.TrackPageInfo;
import com.elsazo.threadpool.ThreadPoolManager;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends Fragment implements TrackPageInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Runnable pendingTask;
    public boolean resumed = false;

    public abstract int getLayoutId();

    public abstract String getPageName();

    public abstract void initData();

    public abstract void initView();

    public void initListener() {
    }

    public boolean isPageTrackEnabled() {
        return true;
    }

    public void releaseResources() {
    }

    @Override // com.elsazo.mxsa.modules.track.TrackPageInfo
    public String getPage() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 342, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // getContext is null when the fragment is detached, so the instanceof check also covers
        // that case. Example: host page "Home" and fragment "Feed" give "Home:Feed", or
        // "Home(dev):Feed" in a dev build.
        if (!(getContext() instanceof TrackPageInfo)) {
            return "";
        }
        return ((TrackPageInfo) getContext()).getPage() + ":" + getPageName();
    }

    @Override // com.elsazo.mxsa.modules.track.TrackPageInfo
    public String getPrePage() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 343, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (!(getContext() instanceof TrackPageInfo)) {
            return "";
        }
        // May be null while the host's background page recording has not yet run.
        return ((TrackPageInfo) getContext()).getPrePage();
    }

    @Override // com.elsazo.mxsa.modules.track.TrackPageInfo
    public String getDPrePage() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 344, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (!(getContext() instanceof TrackPageInfo)) {
            return "";
        }
        return ((TrackPageInfo) getContext()).getDPrePage();
    }

    public boolean isPageResumed() {
        return this.resumed;
    }

    public void runDelayed(Runnable runnable, long j2) {
        if (PatchProxy.proxy(new Object[]{runnable, new Long(j2)}, this, changeQuickRedirect, false, 341, new Class[]{Runnable.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ThreadPoolManager.getInstance().postDelayed(runnable, j2);
    }

    public void runInBackground(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 340, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        ThreadPoolManager.getInstance().execute(runnable);
    }

    public void setPendingTask(Runnable runnable) {
        this.pendingTask = runnable;
    }

    /**
     * Needs the view to exist, because getView() is null before onCreateView returns and after the
     * view is destroyed. The cast to T is unchecked, so a wrong type fails at the caller.
     */
    public <T extends View> T findView(int i2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i2)}, this, changeQuickRedirect, false, 339, new Class[]{Integer.TYPE}, View.class);
        if (proxy.isSupported) {
            return (T) proxy.result;
        }
        return getView().findViewById(i2);
    }

    public void initOthers() {
    }

    @Override // androidx.fragment.app.Fragment
    public void onActivityCreated(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 335, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityCreated(bundle);
        // The hooks run once the view exists, so findView is usable inside them.
        initView();
        initData();
        initListener();
        initOthers();
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, 334, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        // Inflating with a null root leaves the layout's root element without parent layout
        // params, and the view is not attached here.
        return proxy.isSupported ? (View) proxy.result : layoutInflater.inflate(getLayoutId(), (ViewGroup) null);
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 338, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Subclass cleanup runs before super.onDestroy.
        releaseResources();
        super.onDestroy();
    }

    @Override // androidx.fragment.app.Fragment
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 337, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.resumed = false;
        super.onPause();
        if (isPageTrackEnabled()) {
            // The end event uses getPage just like onPageStart, so both carry the same name as
            // long as the host's name has not changed in between.
            MobclickAgent.onPageEnd(getPage());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        Runnable runnable;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 336, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        this.resumed = true;
        // The task runs before the page-start event and is cleared after it runs.
        if (!(this.pendingTask == null || (runnable = this.pendingTask) == null)) {
            runnable.run();
            this.pendingTask = null;
        }
        if (isPageTrackEnabled()) {
            MobclickAgent.onPageStart(getPage());
        }
    }
}
