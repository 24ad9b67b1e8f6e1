/*
 * Shows a confirmation dialog built on BaseActionDialog, with a gift-card image with 12 dp rounded
 * corners and cancel and confirm buttons. setImageUrl must be called before the views are bound,
 * because bindViews reads imageUrl once and a null or empty URL leaves the image unloaded. Each
 * button calls its listener, if one is set, and then dismisses the dialog.
 */
package com.elsazo.mxsa.modules.main.fragment.mine.exchange;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.utils.ImageLoadConfig;
import com.elsazo.mxsa.base.utils.ImageLoader;
import com.elsazo.mxsa.base.utils.ObjectUtils;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.base.widget.RoundImageView;
import com.elsazo.mxsa.modules.dialog.BaseActionDialog;

public class ExchangeGiftCardConfirmDialog extends BaseActionDialog {

    public TextView cancelView;
    public TextView confirmView;

    public RoundImageView cardImage;
    public String imageUrl;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_exchange_gift_card_confirm;
    }

    @Override
    public void bindViews(View rootView) {
        cancelView = rootView.findViewById(R.id.cancel);
        confirmView = rootView.findViewById(R.id.confirm);
        cardImage = rootView.findViewById(R.id.card_image);
        cardImage.setRadius(ScreenUtils.dpToPx(12));
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.loadImage(new ImageLoadConfig(cardImage, imageUrl));
        }
    }

    @Override
    public void setupListeners() {
        cancelView.setOnClickListener(v -> {
            // Listeners are optional; the dialog closes in both cases whether or not one was set.
            if (!ObjectUtils.isNull(cancelListener)) {
                cancelListener.onCancel();
            }
            dismiss();
        });
        confirmView.setOnClickListener(v -> {
            if (!ObjectUtils.isNull(confirmListener)) {
                confirmListener.onConfirm();
            }
            dismiss();
        });
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
