/*
 * Dialog that shows one guide image loaded from a URL, sized to the screen, and reports taps on
 * the image through a listener. bindViews finds the image and makes the dialog cancelable.
 * configureDialog loads the image into guideImage, and setupListeners attaches the tap handler to
 * it.
 */
package com.elsazo.mxsa.modules.order.pay.confirm;

import android.view.View;
import android.widget.ImageView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.utils.ImageLoadConfig;
import com.elsazo.mxsa.base.utils.ImageLoader;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.modules.dialog.BaseActionDialog;

public class UserGuideDialog extends BaseActionDialog {

    public interface OnImageClickListener {
        void onImageClick();
    }

    public OnImageClickListener listener;

    public ImageView guideImage;

    public String imageUrl;

    public UserGuideDialog dialog;

    public UserGuideDialog(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public void setupListeners() {
        super.setupListeners();
        guideImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no null check, so setConfirmListener must be called before the image
                // can be tapped.
                listener.onImageClick();
            }
        });
    }

    public void setConfirmListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    /**
     * Only affects loads made by later configureDialog calls.
     */
    public void setImageUrl(String url) {
        imageUrl = url;
    }

    @Override
    public void bindViews(View v) {
        super.bindViews(v);
        guideImage = v.findViewById(R.id.image);
        setCancelable(true);
        dialog = this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_user_guide;
    }

    @Override
    public void configureDialog() {
        super.configureDialog();
        // 根据屏幕比例加载引导图
        int screenHeight = ScreenUtils.getCurrentScreenHeight();
        // Screens less than 1.5 times as tall as wide fit the image by height, leaving 128dp;
        // taller screens fit it by width, leaving 96dp. Example: at 1080x1500 px, 1500 < 1620, so
        // the image is scaled to 1500 px minus 128dp.
        if (screenHeight < ScreenUtils.getScreenWidth() * 1.5) {
            ImageLoader.loadBitmapScaledHeight(new ImageLoadConfig(guideImage, imageUrl),
                    ScreenUtils.getCurrentScreenHeight() - ScreenUtils.dpToPx(128));
        } else {
            ImageLoader.loadBitmapAspect(new ImageLoadConfig(guideImage, imageUrl),
                    ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(96));
        }
    }
}
