/*
 * Header view for SmartRefreshLayout that shows a seven-frame looping loading animation on a
 * background colour read from XML and forwards pull-to-refresh states through RefreshDispatcher.
 * The constructor reads the colour, inflates the layout, tints its container and builds the
 * animation; onStateChanged starts it when refreshing begins, onFinish stops it after a delay, and
 * onDetachedFromWindow discards it so the next refresh rebuilds it. Each method first gives the
 * Robust patch proxy a chance to handle the call and returns early if it does.
 */
package com.elsazo.mxsa.modules.common.refresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

public class RefreshHeaderView extends InternalAbstract {

    // Robust 热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;
    public AnimationDrawable loadingAnimation;
    /**
     * Holds the inflated container from the layout, not a SmartRefreshLayout; the onStateChanged
     * parameter of the same name shadows it inside that method.
     */
    public FrameLayout refreshLayout;

    public ImageView iconView;

    //支持设置细节背景色
    public int backgroundColor;

    public RefreshHeaderView(Context context) {
        this(context, null);
    }

    public RefreshHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RefreshHeaderView);
        // Reads the first attribute of the RefreshHeaderView styleable. As an ARGB int the default
        // 0xffffff has alpha 0, so without the attribute the container is fully transparent.
        backgroundColor = typedArray.getColor(0, 0xffffff);

        View view = LayoutInflater.from(context).inflate(R.layout.refresh_head, this);
        refreshLayout = (FrameLayout) view.findViewById(R.id.refresh_layout);
        refreshLayout.setBackgroundColor(backgroundColor);
        iconView = (ImageView) view.findViewById(R.id.icon_loading);
        setupLoadingAnimation();
    }

    /**
     * Creates the animation only when none exists; seven frames of 120 ms give an 840 ms loop that
     * repeats because one-shot is off, and the drawable becomes the icon's background.
     */
    private void setupLoadingAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1359, new Class[0], void.class).isSupported) {
            return;
        }
        if (loadingAnimation == null) {
            loadingAnimation = new AnimationDrawable();
            loadingAnimation.addFrame(getResources().getDrawable(R.drawable.icon_loading1), 120);
            loadingAnimation.addFrame(getResources().getDrawable(R.drawable.icon_loading2), 120);
            loadingAnimation.addFrame(getResources().getDrawable(R.drawable.icon_loading3), 120);
            loadingAnimation.addFrame(getResources().getDrawable(R.drawable.icon_loading4), 120);
            loadingAnimation.addFrame(getResources().getDrawable(R.drawable.icon_loading5), 120);
            loadingAnimation.addFrame(getResources().getDrawable(R.drawable.icon_loading6), 120);
            loadingAnimation.addFrame(getResources().getDrawable(R.drawable.icon_loading7), 120);
            loadingAnimation.setOneShot(false);
            iconView.setBackground(loadingAnimation);
        }
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        if (PatchProxy.proxy(new Object[]{refreshLayout, oldState, newState}, this, changeQuickRedirect, false, 1356,
                new Class[]{RefreshLayout.class, RefreshState.class, RefreshState.class}, void.class).isSupported) {
            return;
        }
        super.onStateChanged(refreshLayout, oldState, newState);
        // Only the refresh states are handled, so the load states a footer would receive send
        // nothing here.
        switch (newState) {
            case PullDownToRefresh:
                RefreshDispatcher.dispatchPullDown();
                break;
            case ReleaseToRefresh:
                RefreshDispatcher.dispatchRelease();
                break;
            case Refreshing:
                RefreshDispatcher.dispatchRefreshing();
                // Recreates the animation when a detach cleared it, before starting it.
                setupLoadingAnimation();
                if (loadingAnimation != null) {
                    loadingAnimation.start();
                }
                break;
            case None:
                RefreshDispatcher.dispatchReset();
                break;
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{refreshLayout, new Byte(success ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 1357, new Class[]{RefreshLayout.class, boolean.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Stopping after the same 200 ms returned below keeps the icon moving until the header
        // bounces back; loadingAnimation may already be null if the view was detached meanwhile.
        postDelayed(() -> {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1360, new Class[0], void.class).isSupported) {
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
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1358, new Class[0], void.class).isSupported) {
            return;
        }
        // Dropping the reference lets the next Refreshing state build a fresh animation and
        // reattach it to the icon.
        loadingAnimation = null;
        super.onDetachedFromWindow();
    }

}
