/*
 * Offers two ways to use a coupon, in shop or takeout, plus a close button. Each of the two routes
 * through ARouter to a screen that receives couponRuleId. configureDialog makes the dialog
 * non-cancelable, so only these three views close it.
 */
package com.elsazo.mxsa.modules.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.activity.ActivityStack;

public class UseCouponDialog extends BaseActionDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Passed unchanged as the couponRuleId extra on both routes.
     */
    public String couponRuleId;

    public LinearLayout inShopLayout;
    public LinearLayout takeoutLayout;
    public ImageView closeButton;

    public UseCouponDialog() {
        this("");
    }

    public UseCouponDialog(String couponRuleId) {
        this.couponRuleId = couponRuleId;
    }

    @Override
    public void setupListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1693, new Class[0], Void.TYPE).isSupported)
            return;
        super.setupListeners();
        inShopLayout.setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1696, new Class[]{View.class}, Void.TYPE).isSupported)
                return;
            // Navigates from the activity on top of ActivityStack rather than from this fragment's
            // host, then dismisses, which notifies any dismiss listener.
            ARouter.getInstance().build("/menu/coupon").withString("couponRuleId",couponRuleId).navigation(ActivityStack.instance.getTopActivity());
            dismiss();
        });
        takeoutLayout.setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1695, new Class[]{View.class}, Void.TYPE).isSupported)
                return;
            ARouter.getInstance().build("/takeout/info").withString("couponRuleId",couponRuleId).navigation(ActivityStack.instance.getTopActivity());
            dismiss();
        });
        // closeButton is the same R.id.close view the base stored as closeView, so this listener
        // replaces the base one and uses dismiss() instead of dismissAllowingStateLoss().
        closeButton.setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1694, new Class[]{View.class}, Void.TYPE).isSupported)
                return;
            dismiss();
        });
    }

    @Override
    public void bindViews(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1691, new Class[]{View.class}, Void.TYPE).isSupported)
            return;
        super.bindViews(view);
        inShopLayout = view.findViewById(R.id.inshop);
        takeoutLayout = view.findViewById(R.id.takeout);
        closeButton = view.findViewById(R.id.close);
    }

    @Override
    public void configureDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1692, new Class[0], Void.TYPE).isSupported)
            return;
        // Runs before setupListeners, so the base class skips its tap-on-root dismissal; back
        // presses and outside touches also no longer close the dialog.
        setCancelable(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_use_coupon;
    }
}
