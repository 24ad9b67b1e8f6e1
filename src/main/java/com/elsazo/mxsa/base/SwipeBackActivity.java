/*
 * Base activity that adds swipe-to-go-back through BGASwipeBackHelper and acts as that helper's
 * delegate. onCreate builds and configures the helper before super.onCreate, inside a SafeRunnable
 * whose onError turns swipe-back off. Each later use of the helper is gated by isSupportSwipeBack.
 * Back presses and completed swipes go to the helper while swipe-back is on, and to the normal
 * back handling otherwise.
 */
package com.elsazo.mxsa.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.safe.SafeRunnable;

@Deprecated
public abstract class SwipeBackActivity extends StatusBarActivity implements BGASwipeBackHelper.Delegate {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts true and is set false through setSwipeBackEnabled, which here happens only in
     * onError.
     */
    public boolean swipeBackEnabled = true;
    /**
     * Null until the SafeRunnable's execute assigns it.
     */
    public BGASwipeBackHelper swipeBackHelper;

    private void initSwipeBack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 385, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // isSupportSwipeBack() reports swipeBackEnabled, which onError turns off, so every later isSupportSwipeBack() check skips
        // the helper that failed to build.
        if (isSupportSwipeBack()) {
            new SafeRunnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.elsazo.mxsa.base.safe.SafeRunnable
                public void execute() throws Exception {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 388, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    SwipeBackActivity swipeBackActivity = SwipeBackActivity.this;
                    // The activity is passed both as the target activity and as the delegate.
                    swipeBackActivity.swipeBackHelper = new BGASwipeBackHelper(swipeBackActivity, swipeBackActivity);
                    SwipeBackActivity.this.swipeBackHelper.setSwipeBackEnable(true);
                    SwipeBackActivity.this.swipeBackHelper.setIsOnlyTrackingLeftEdge(true);
                    SwipeBackActivity.this.swipeBackHelper.setIsWeChatStyle(true);
                    SwipeBackActivity.this.swipeBackHelper.setShadowResId(R.drawable.bga_sbl_shadow);
                    SwipeBackActivity.this.swipeBackHelper.setIsNeedShowShadow(true);
                    SwipeBackActivity.this.swipeBackHelper.setIsShadowAlphaGradient(true);
                    SwipeBackActivity.this.swipeBackHelper.setSwipeBackThreshold(0.5f);
                    SwipeBackActivity.this.swipeBackHelper.setIsNavigationBarOverlap(false);
                }

                @Override // com.elsazo.mxsa.base.safe.SafeRunnable
                public void onError(Throwable th) {
                    if (PatchProxy.proxy(new Object[]{th}, this, changeQuickRedirect, false, 389, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Turning this off stops onBackPressed and onSwipeBackLayoutExecuted from using a helper that may be
                    // null.
                    SwipeBackActivity.setSwipeBackEnabled(SwipeBackActivity.this, false);
                    super.onError(th);
                }
            }.run();
        }
    }

    /**
     * Static setter used from the anonymous class; it returns the value it stored.
     */
    public static boolean setSwipeBackEnabled(SwipeBackActivity swipeBackActivity, boolean z) {
        swipeBackActivity.swipeBackEnabled = z;
        return z;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return this.swipeBackEnabled;
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 387, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isSupportSwipeBack()) {
            // While a swipe is in progress, the back press is consumed and nothing else happens;
            // otherwise the helper animates the page back instead of calling super.
            if (!this.swipeBackHelper.isSliding()) {
                this.swipeBackHelper.backward();
                return;
            }
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 384, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // The helper is built before super.onCreate, which means before StatusBarActivity applies
        // the theme and window styling.
        initSwipeBack();
        super.onCreate(bundle);
    }

    @Override
    public void onSwipeBackLayoutCancel() {
    }

    @Override
    public void onSwipeBackLayoutExecuted() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 386, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isSupportSwipeBack()) {
            // A completed swipe closes the page through the helper, and only while swipe-back is
            // still on.
            this.swipeBackHelper.swipeBackward();
        }
    }

    @Override
    public void onSwipeBackLayoutSlide(float f2) {
    }
}
