/*
 * Displays the image of an AdInfo and reacts to taps. Tapping the image opens the ad's address
 * through Router when one is set, then closes the dialog. The close view notifies the cancel
 * listener before closing. configureDialog sizes the image from the screen's shape.
 */
package com.elsazo.mxsa.modules.main.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.utils.ImageLoadConfig;
import com.elsazo.mxsa.base.utils.ImageLoader;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.modules.common.banner.AdInfo;
import com.elsazo.mxsa.modules.dialog.BaseActionDialog;
import com.elsazo.mxsa.modules.route.Router;

public class HomeAdDialog extends BaseActionDialog {
    public AdInfo adInfo;
    public ImageView adImageView;

    /**
     * Built without an ad, adInfo stays null and configureDialog closes the dialog at once.
     */
    public HomeAdDialog() {}

    public HomeAdDialog(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public void setupListeners() {
        super.setupListeners();
        adImageView.setOnClickListener(v -> {
            if (adInfo == null || TextUtils.isEmpty(adInfo.getAdUrl())) {
                dismissAllowingStateLoss();
            } else {
                Router.route(adInfo.getAdUrl());
                dismissAllowingStateLoss();
            }
        });

        // closeView comes from the base dialog; without it, only the image tap closes this dialog.
        if (closeView != null) {
            closeView.setOnClickListener(v -> {
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }

                dismissAllowingStateLoss();
            });
        }
    }

    @Override
    public void bindViews(View convertView) {
        super.bindViews(convertView);
        adImageView = (ImageView) findViewById(R.id.image);
    }

    @Override
    public void configureDialog() {
        if (adInfo == null) {
            dismissAllowingStateLoss();
            return;
        }

        // Screens shorter than 1.5 times their width are limited by height. For example, 1080 wide
        // and 1500 tall gives 1500 < 1620, so the loader gets the height less 128dp. A 2340-tall
        // screen instead gets the width less 96dp.
        if (ScreenUtils.getCurrentScreenHeight() < ScreenUtils.getScreenWidth() * 1.5) {
            ImageLoader.loadBitmapScaledHeight(new ImageLoadConfig(adImageView, adInfo.getAdImg()),
                    ScreenUtils.getCurrentScreenHeight() - ScreenUtils.dpToPx(128));
        } else {
            ImageLoader.loadBitmapAspect(new ImageLoadConfig(adImageView, adInfo.getAdImg()),
                    ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(96));
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_home_ad;
    }
}
