/*
 * Base activity for screens with a shared title bar. initView looks up the bar's views by id, and
 * the other methods change the title, colors, the back button, and a right-side action shown as
 * either text or an image. Because a layout may lack any of these views, most methods check for
 * null first. The back button's click listener is attached in onResume and removed in
 * onSaveInstanceState, and subclasses tune setup by overriding useWhiteBackIcon and
 * isStatusBarPaddingEnabled.
 */
package com.elsazo.mxsa.modules.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.BaseActivity;
import com.elsazo.mxsa.base.utils.ImageLoadConfig;
import com.elsazo.mxsa.base.utils.ImageLoader;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.base.utils.StatusBarUtils;

public abstract class TitleActivity extends BaseActivity {

    public TextView titleView;

    public ImageView backButton;

    public TextView actionText;

    public ImageView actionImage;

    public View divider;

    public View titleLayout;

    @Override
    public void initView() {
        // findViewById returns null when the layout lacks an id, so each of these fields may be
        // null.
        titleLayout = findViewById(R.id.page_title_layout);
        backButton = findViewById(R.id.page_back);
        titleView = findViewById(R.id.page_title);
        divider = findViewById(R.id.page_title_divider);
        actionText = findViewById(R.id.page_action);
        actionImage = findViewById(R.id.page_img_action);
        // titleLayout is used here without a null check, so a layout with padding enabled needs
        // page_title_layout.
        if (isStatusBarPaddingEnabled()) {
            StatusBarUtils.applyStatusBarPadding(titleLayout, 0);
        }
        if (null != backButton && useWhiteBackIcon()) {
            backButton.setImageResource(R.drawable.icon_page_back_white);
        }
    }

    /**
     * 是否使用白色返回图标，需要白色返回图标时复写此方法
     */
    public boolean useWhiteBackIcon(){
        return false;
    }

    /**
     * 是否启用状态栏的沉浸
     */
    public boolean isStatusBarPaddingEnabled(){
        return true;
    }

    /**
     * color is a color resource id resolved through getResources, unlike the ready color int taken
     * by updateTitleWithColor. titleLayout must exist. The title turns white and the back button
     * shows the white icon.
     */
    public void setTitleBarColor(int color) {
        titleLayout.setBackgroundColor(getResources().getColor(color));
        if (null != titleView) {
            titleView.setTextColor(getResources().getColor(R.color.white));
        }
        if (null != backButton) {
            backButton.setVisibility(View.VISIBLE);
            ImageLoader.loadResource(backButton, R.drawable.icon_back_white);
        }
    }

    public void setDividerVisible2(boolean visible) {
        if (null != divider) {
            divider.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The action slot shows either an image or text. Each setter makes its own view visible and
     * hides the other.
     */
    public void setActionImage(int res, View.OnClickListener onClickListener) {
        if (null != actionImage) {
            actionImage.setVisibility(View.VISIBLE);
            actionImage.setImageResource(res);
            actionImage.setOnClickListener(onClickListener);
        }
        if (null != actionText) {
            actionText.setVisibility(View.GONE);
        }
    }

    public void setActionImageUrl(String url, View.OnClickListener onClickListener) {
        if (null != actionImage) {
            actionImage.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(new ImageLoadConfig(actionImage, url).toBuilder().withOval(true).build());
            actionImage.setOnClickListener(onClickListener);
        }
        if (null != actionText) {
            actionText.setVisibility(View.GONE);
        }
    }

    /**
     * size is in dp and applies to both width and height, so 24 becomes ScreenUtils.dpToPx(24)
     * pixels each way. actionImage must already have LayoutParams.
     */
    public void setActionImageWithSize(int res,int size, View.OnClickListener onClickListener) {
        if (null != actionImage) {
            ViewGroup.LayoutParams layoutParams = actionImage.getLayoutParams();
            layoutParams.height = ScreenUtils.dpToPx(size);
            layoutParams.width = ScreenUtils.dpToPx(size);
            actionImage.setLayoutParams(layoutParams);
            actionImage.setVisibility(View.VISIBLE);
            actionImage.setImageResource(res);
            actionImage.setOnClickListener(onClickListener);
        }
        if (null != actionText) {
            actionText.setVisibility(View.GONE);
        }
    }

    public void setActionText(String content, View.OnClickListener onClickListener) {
        if (null != actionText) {
            actionText.setVisibility(View.VISIBLE);
            // Null or empty content shows as blank text.
            actionText.setText(StringUtils.nullToEmpty(content));
            actionText.setOnClickListener(onClickListener);
        }
        if (null != actionImage) {
            actionImage.setVisibility(View.GONE);
        }
    }

    /**
     * Enabling also makes the text visible, while disableAction only clears the enabled flag and
     * leaves visibility as it is.
     */
    public void enableAction() {
        if (null != actionText) {
            actionText.setVisibility(View.VISIBLE);
            actionText.setEnabled(true);
        }
    }

    public void disableAction() {
        if (null != actionText) {
            actionText.setEnabled(false);
        }
    }

    public void showBackButton() {
        if (null != backButton) {
            backButton.setVisibility(View.VISIBLE);
            ImageLoader.loadResource(backButton, R.drawable.icon_back_white);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != backButton) {
            // Attached on every resume and cleared before state is saved, so a back tap between
            // onSaveInstanceState and the next resume does not call onBackPressed.
            backButton.setOnClickListener(v -> onBackPressed());
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        if (null != backButton) {
            backButton.setOnClickListener(null);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * A null or empty title leaves the current text in place instead of blanking it.
     */
    public void recordPage(String title) {
        if (!TextUtils.isEmpty(title) && null != titleView) {
            titleView.setText(title);
        }
    }

    public void updateTitleWithColor(String title,int colorValue) {
        if (!TextUtils.isEmpty(title) && null != titleView) {
            titleView.setText(title);
            // colorValue is a resolved color int and applies only when the title is non-empty.
            titleView.setTextColor(colorValue);
        }
    }
}
