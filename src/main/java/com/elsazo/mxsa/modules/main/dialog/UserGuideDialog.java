/*
 * Shows a guide image whose address travels in the fragment arguments and is read back in
 * configureDialog. The image is sized to the screen the same way as the home ad. Tapping the image
 * closes the dialog. When the stored key_new_gift preference is false, a toast follows 200 ms
 * later through the thread pool.
 */
package com.elsazo.mxsa.modules.main.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.OnItemEventListener;
import com.elsazo.mxsa.base.utils.ImageLoadConfig;
import com.elsazo.mxsa.base.utils.ImageLoader;
import com.elsazo.mxsa.base.utils.PreferenceUtils;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.base.utils.ToastUtils;
import com.elsazo.mxsa.modules.account.SingleClickListener;
import com.elsazo.mxsa.modules.dialog.BaseActionDialog;
import com.elsazo.threadpool.ThreadPoolManager;

public class UserGuideDialog extends BaseActionDialog {
    public ImageView guideImageView;

    public UserGuideDialog selfDialog;
    public String imageUrl;
    public OnItemEventListener callback;

    /**
     * Leaves imageUrl unset; configureDialog still reads it from the arguments.
     */
    public UserGuideDialog() {
    }

    public UserGuideDialog(String imageUrl) {
        super();
        this.imageUrl = imageUrl;
        // The address goes in the arguments, which the system hands back when it makes the dialog anew.
        Bundle arguments = new Bundle();
        arguments.putString("imageUrl", imageUrl);
        setArguments(arguments);
    }

    @Override
    public void setupListeners() {
        super.setupListeners();
        guideImageView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Inside the anonymous listener, this is the listener itself, so the dialog is
                // reached through selfDialog, which bindViews sets.
                selfDialog.dismissAllowingStateLoss();
                if (!PreferenceUtils.getInstance().getBoolean("key_new_gift", false)) {
                    // The toast is posted with a delay after the dismissal has already been
                    // requested.
                    ThreadPoolManager.getInstance().postDelayed(() -> ToastUtils.showSafely("已经是老用户了"), 200L);
                }
            }
        });
    }

    @Override
    public void configureDialog() {
        super.configureDialog();
        // Overwrites the field from the arguments, so a dialog rebuilt through the empty
        // constructor still gets its address.
        imageUrl = getArguments().getString("imageUrl");
        if (ScreenUtils.getCurrentScreenHeight() < ScreenUtils.getScreenWidth() * 1.5) {
            ImageLoader.loadBitmapScaledHeight(new ImageLoadConfig(guideImageView, imageUrl),
                    ScreenUtils.getCurrentScreenHeight() - ScreenUtils.dpToPx(128));
        } else {
            ImageLoader.loadBitmapAspect(new ImageLoadConfig(guideImageView, imageUrl),
                    ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(96));
        }
    }

    @Override
    public void bindViews(View convertView) {
        super.bindViews(convertView);

        guideImageView = convertView.findViewById(R.id.image);

        // Must be set here, before any tap, because the image click handler dismisses through it.
        selfDialog = this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_user_guide;
    }

    public void setConfirmListener(OnItemEventListener callback) {
        this.callback = callback;
    }
}
