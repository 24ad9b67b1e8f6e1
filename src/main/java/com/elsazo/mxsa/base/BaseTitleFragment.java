/*
 * Abstract fragment base that binds a shared page title bar and lets subclasses fill it in. The
 * bar has a back button, a title, an action shown either as text or as an icon, and a divider.
 * initView looks the views up and wires back to finish the host activity, so the setters below do
 * nothing until initView has run. The host activity is captured in onAttach and dropped in
 * onDetach, and the back click reads it at click time. Each method first asks PatchProxy whether
 * an installed Robust patch handles the call, and returns at once if it does.
 */
package com.elsazo.mxsa.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.utils.StatusBarUtils;
import com.elsazo.mxsa.modules.common.StringUtils;

public abstract class BaseTitleFragment extends BaseFragment {

    public static ChangeQuickRedirect changeQuickRedirect;
    public FrameLayout titleLayout;
    public ImageView backButton;
    public TextView titleText;
    public TextView actionText;
    public ImageView actionIcon;
    public View titleDivider;
    /**
     * Host activity, set only when the attached context is an Activity and cleared on detach;
     * while it is null, back clicks do nothing.
     */
    public Activity activity;

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 351, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Every later use checks these for null, so a layout lacking one of these ids just skips
        // that part of the bar.
        titleLayout = (FrameLayout) findView(R.id.page_title_layout);
        backButton = (ImageView) findView(R.id.page_back);
        titleText = (TextView) findView(R.id.page_title);
        actionText = (TextView) findView(R.id.page_action);
        actionIcon = (ImageView) findView(R.id.page_img_action);
        titleDivider = findView(R.id.page_title_divider);
        // Subclasses override isBackEnabled to return false, which hides the back button instead
        // of wiring it.
        if (isBackEnabled()) {
            if (backButton != null) {
                backButton.setOnClickListener(v -> {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 357, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Read when the click happens, not captured at bind time, so a click after
                    // onDetach finds null and finishes nothing.
                    if (activity != null) {
                        activity.finish();
                    }
                });
            }
        } else {
            if (backButton != null) {
                backButton.setVisibility(View.GONE);
            }
        }
        if (titleLayout != null) {
            StatusBarUtils.fitStatusBar(titleLayout, 0);
        }
    }

    public boolean isBackEnabled() {
        return true;
    }

    public void setDividerVisible(boolean visible) {
        // The boolean is handed to the patch boxed as a Byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 355, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (titleDivider != null) {
            titleDivider.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 350, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttach(context);
        // Any other context leaves activity null, which turns the back button's finish into a
        // no-op.
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    @Override
    public void onDetach() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 356, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cleared before super.onDetach so the fragment keeps no reference to an activity it has
        // left.
        activity = null;
        super.onDetach();
    }

    public void setTitle(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 352, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (titleText != null) {
            titleText.setText(StringUtils.nullToEmpty(title));
        }
    }

    public void setActionText(String action, View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{action, listener}, this, changeQuickRedirect, false, 353, new Class[]{String.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Text and icon actions are exclusive: this shows the text with its listener and hides the
        // icon, setActionIcon does the reverse, and the last call wins.
        if (actionText != null) {
            actionText.setVisibility(View.VISIBLE);
            actionText.setText(StringUtils.nullToEmpty(action));
            actionText.setOnClickListener(listener);
        }
        if (actionIcon != null) {
            actionIcon.setVisibility(View.GONE);
        }
    }

    public void setActionIcon(int resId, View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(resId), listener}, this, changeQuickRedirect, false, 354, new Class[]{Integer.TYPE, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (actionIcon != null) {
            actionIcon.setVisibility(View.VISIBLE);
            actionIcon.setImageResource(resId);
            actionIcon.setOnClickListener(listener);
        }
        if (actionText != null) {
            actionText.setVisibility(View.GONE);
        }
    }
}
