/*
 * Shows a non-cancelable dialog announcing a coupon reward. When the dialog was built with a
 * PayGiftInfo that holds a coupon, bindViews fills the title with the coupon count and the
 * description with highlighted text. setupListeners makes the action text close the dialog.
 */
package com.elsazo.mxsa.modules.dialog;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.glide.R;
import com.elsazo.mxsa.modules.order.status.wait.model.PayGiftInfo;

public class PayGiftDialog extends BaseActionDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ImageView iconView;
    public TextView titleText;
    public TextView descText;
    public TextView actionText;
    public PayGiftInfo giftInfo;

    public PayGiftDialog() {
    }

    /**
     * giftInfo must be passed here for any text to be filled; the no-argument constructor leaves
     * it null, and the texts keep their layout values.
     */
    public PayGiftDialog(PayGiftInfo giftInfo) {
        this.giftInfo = giftInfo;
    }


    @Override
    public int getLayoutId() {
        return R.layout.dialog_pay_gift;
    }

    @Override
    public void bindViews(View root) {
        if (PatchProxy.proxy(new Object[]{root}, this, changeQuickRedirect, false, 1611, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        super.bindViews(root);
        this.setCancelable(false);
        titleText = root.findViewById(R.id.text);
        descText = root.findViewById(R.id.desc);
        actionText = root.findViewById(R.id.action);
        // Both giftInfo and its coupon may be null; in either case the texts are left as they are.
        if (giftInfo != null) {
            PayGiftInfo.CouponInfo coupon = giftInfo.coupon;
            if (coupon != null) {
                // coupon.total fills %s, so a total of 3 gives "恭喜你获得3张优惠券".
                titleText.setText(String.format("恭喜你获得%s张优惠券", coupon.total));
                // Html.fromHtml turns the font tags into colored spans, highlighting the two
                // phrases in #E60012.
                descText.setText(Html.fromHtml("奖励将于<font color=\"#E60012\">订单完成后</font>发放，可在\"<font color=\"#E60012\">我的-优惠券</font>\"中查看"));
            }
        }

    }

    @Override
    public void setupListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1612, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.setupListeners();
        actionText.setOnClickListener((view) -> {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1613, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // dismissAllowingStateLoss closes the dialog even after the host's state has been
            // saved, where plain dismiss would throw.
            dismissAllowingStateLoss();
        });
    }

}
