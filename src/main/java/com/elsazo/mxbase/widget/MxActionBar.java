/*
 * A title bar that inflates its layout into itself and exposes the back button, title, text
 * action, image action and divider as public fields. The text and image actions share one slot:
 * each setter shows its own view and hides the other, and hideActions hides both. The title
 * setters, setActionText and the URL image setter ignore empty input and leave the bar as it was.
 */
package com.elsazo.mxbase.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elsazo.mxbase.R;
import com.elsazo.mxbase.image.ImageLoader;
import com.elsazo.mxbase.image.ImageOptions;

public class MxActionBar extends FrameLayout {

    public ImageView pageBack;
    public TextView title;
    public TextView actionText;
    public ImageView actionImage;
    public View divider;


    public MxActionBar(@NonNull Context context) {
        this(context, null);
    }

    public MxActionBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MxActionBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must run before the lookups below, since the views are found among the children this
        // inflate adds.
        inflate(context, R.layout.layout_title_bar, this);
        pageBack = findViewById(R.id.page_back);
        title = findViewById(R.id.page_title);
        actionText = findViewById(R.id.page_action);
        actionImage = findViewById(R.id.page_img_action);
        divider = findViewById(R.id.page_title_divider);
    }

    /**
     * 设置标题和颜色，颜色参考 ColorUtils.getColor(int res)
     * @see com.elsazo.mxbase.utils.ColorUtils#getColor(int)
     */
    public void setTitleAndColor(String titleText, int color) {
        // An empty title leaves both the old text and the old color in place; the color is never
        // applied on its own.
        if (!TextUtils.isEmpty(titleText)) {
            title.setTextColor(color);
            title.setText(titleText);
        }
    }

    /**
     * 设置标题
     */
    public void setTitle(String titleText) {
        if (!TextUtils.isEmpty(titleText)) {
            title.setText(titleText);
        }
    }

    public void setActionText(String text, OnClickListener onClickListener) {
        // Returning here keeps whichever action, image or text, was showing, along with its
        // listener.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        actionImage.setVisibility(GONE);
        actionText.setVisibility(VISIBLE);
        actionText.setText(text);
        actionText.setOnClickListener(onClickListener);
    }

    /**
     * Unlike the URL overload, this has no emptiness check, so it always switches to the image
     * action.
     */
    public void setActionImage(int imgRes, OnClickListener onClickListener) {
        actionImage.setVisibility(VISIBLE);
        actionText.setVisibility(GONE);
        ImageLoader.showResource(actionImage, imgRes);
        actionImage.setOnClickListener(onClickListener);
    }

    public void setActionImage(String imgUrl, OnClickListener onClickListener) {
        if (TextUtils.isEmpty(imgUrl)) {
            return;
        }
        actionImage.setVisibility(VISIBLE);
        actionText.setVisibility(GONE);
        ImageLoader.load(new ImageOptions(actionImage, imgUrl));
        actionImage.setOnClickListener(onClickListener);
    }

    /**
     * Listeners stay attached, and calling a setter again brings the chosen action back.
     */
    public void hideActions() {
        actionImage.setVisibility(GONE);
        actionText.setVisibility(GONE);
    }

    public void setDividerVisible(boolean visible) {
        divider.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setPageBack(OnClickListener onClickListener) {
        pageBack.setVisibility(VISIBLE);
        pageBack.setOnClickListener(onClickListener);
    }

    /**
     * This does not change visibility, which setPageBack sets.
     */
    public void setPageBackResource(int res) {
        pageBack.setImageResource(res);
    }

}
