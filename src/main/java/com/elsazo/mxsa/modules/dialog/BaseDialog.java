/*
 * Provides a DialogFragment base that inflates a subclass's layout and then drives a fixed setup
 * sequence. onCreateView inflates getLayoutId(); onViewCreated calls bindViews, configureDialog
 * and setupListeners in that order; onActivityCreated sizes the window. show replaces the standard
 * show by setting DialogFragment's internal shown flags through reflection and committing with
 * state loss allowed. Subclasses supply the layout and the three hooks.
 */
package com.elsazo.mxsa.modules.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.DialogFragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.mxsa.base.utils.ScreenUtils;

import java.lang.reflect.Field;

/**
 * DialogFragment base wrapper
 */
public abstract class BaseDialog extends DialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Sets the same private flags that DialogFragment.show sets, but commits with
     * commitAllowingStateLoss, so showing after the host has saved its state does not throw. The
     * add sits in the second try, so if the mShownByMe field is not found the dialog is never
     * added; a missing mDismissed field is only logged.
     */
    public void show(FragmentManager manager, String tag) {
        if (PatchProxy.proxy(new Object[]{manager, tag}, this, changeQuickRedirect, false, 1556, new Class[]{FragmentManager.class, String.class}, Void.TYPE).isSupported)
            return;
        // Set the shown state fields through reflection, then add the dialog to the manager
        try {
            Field dismissed = DialogFragment.class.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            dismissed.set(this, false);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        try {
            Field shown = DialogFragment.class.getDeclaredField("mShownByMe");
            shown.setAccessible(true);
            shown.set(this, true);
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1555, new Class[]{Bundle.class}, Void.TYPE).isSupported)
            return;
        super.onActivityCreated(savedInstanceState);

        // Window sizing uses full width, bottom gravity, and a height equal to screen height less
        // status bar, e.g. 2340 - 80 = 2260 px. The dim comes from getDimAmount, so subclasses can
        // override it. Without a dialog or a window, nothing is changed.
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window == null) return;
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.dimAmount = getDimAmount();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = ScreenUtils.getCurrentScreenHeight() - ScreenUtils.getStatusBarHeight();
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
    }

    /**
     * dim amount
     */
    public float getDimAmount() {
        return 0.6f;
    }

    /**
     * Inflate request layout
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 1553, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // Passes attachToRoot false because the fragment attaches the returned view itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    /**
     * Should return dialog layout
     */
    public abstract int getLayoutId();

    /**
     * bind views
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 1554, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported)
            return;
        // bindViews runs first so the view fields are set before setupListeners uses them.
        // configureDialog runs before setupListeners so cancelable settings are in place when the
        // listeners check them.
        bindViews(view);
        super.onViewCreated(view, savedInstanceState);
        // Configure dialog attributes
        configureDialog();
        // Setup listeners
        setupListeners();
    }

    /**
     * bindViews: findViewById
     *
     * @param rootView root view
     */
    public abstract void bindViews(View rootView);

    /**
     * Setup dialog attributes.
     *
     * Example:
     * <pre>
     * <code>{@literal @}Override
     * public void configureDialog() {
     *      setCancelable(false);
     * }
     * </code>
     * </pre>
     */
    public abstract void configureDialog();

    /**
     * Setup listeners
     */
    public abstract void setupListeners();
}
