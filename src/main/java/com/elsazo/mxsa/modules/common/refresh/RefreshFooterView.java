/*
 * Footer view for the SmartRefreshLayout library that shows a looping three-frame loading
 * animation and reports its state changes through RefreshDispatcher. The constructor inflates the
 * layout and builds the animation; onStateChanged starts it on Refreshing or Loading, onFinish
 * stops it after a delay, and onDetachedFromWindow drops it so the next refresh rebuilds it. Every
 * method first offers the call to the Robust patch proxy and returns early when a patch handles
 * it.
 */
package com.elsazo.mxsa.modules.common.refresh;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

public class RefreshFooterView extends InternalAbstract {

    // Robust 热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;
    public ImageView iconView;
    public AnimationDrawable loadingAnimation;

    public RefreshFooterView(Context context) {
        this(context, null);
    }

    public RefreshFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.refresh_footer, this);
        iconView = (ImageView) view.findViewById(R.id.icon_loading);
        setupLoadingAnimation();
    }

    /**
     * Builds the animation only when none exists, so repeated calls reuse the current one; with
     * three frames of 120 ms and one-shot off, one loop lasts 360 ms. It is set as the icon's
     * background, so rebuilding after a detach also rebinds the icon.
     */
    private void setupLoadingAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1354, new Class[0], void.class).isSupported) {
            return;
        }
        if (loadingAnimation == null) {
            loadingAnimation = new AnimationDrawable();
            loadingAnimation.addFrame(getResources().getDrawable(R.drawable.icon_loading1), 120);
            loadingAnimation.addFrame(getResources().getDrawable(R.drawable.icon_loading2), 120);
            loadingAnimation.addFrame(getResources().getDrawable(R.drawable.icon_loading3), 120);
            loadingAnimation.setOneShot(false);
            iconView.setBackground(loadingAnimation);
        }
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        if (PatchProxy.proxy(new Object[]{refreshLayout, oldState, newState}, this, changeQuickRedirect, false, 1351,
                new Class[]{RefreshLayout.class, RefreshState.class, RefreshState.class}, void.class).isSupported) {
            return;
        }
        super.onStateChanged(refreshLayout, oldState, newState);
        // Pull and load states map onto the same dispatcher events the header sends, so a listener
        // cannot tell footer loading from header refreshing; states not listed send nothing.
        switch (newState) {
            case PullDownToRefresh:
            case PullUpToLoad:
                RefreshDispatcher.dispatchPullDown();
                break;
            case ReleaseToRefresh:
            case ReleaseToLoad:
                RefreshDispatcher.dispatchRelease();
                break;
            case Refreshing:
            case Loading:
                RefreshDispatcher.dispatchRefreshing();
                // Rebuilds the animation if onDetachedFromWindow cleared it, so start has
                // something to run after a re-attach.
                setupLoadingAnimation();
                loadingAnimation.start();
                break;
            case None:
                RefreshDispatcher.dispatchReset();
                break;
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{refreshLayout, new Byte(success ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 1352, new Class[]{RefreshLayout.class, boolean.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The stop is posted with the same 200 ms as the returned delay, so the icon keeps
        // animating until the footer springs back; the null check covers a detach in between.
        postDelayed(() -> {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1355, new Class[0], void.class).isSupported) {
                return;
            }
            if (loadingAnimation != null) {
                loadingAnimation.stop();
            }
        }, 200);

        return 200; //延迟200毫秒之后再弹回
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1353, new Class[0], void.class).isSupported) {
            return;
        }
        // Clearing the field releases the animation; setupLoadingAnimation recreates it on the
        // next Refreshing or Loading state.
        loadingAnimation = null;
        super.onDetachedFromWindow();
    }
}
