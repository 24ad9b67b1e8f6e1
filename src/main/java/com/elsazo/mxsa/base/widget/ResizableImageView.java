/*
 * Image view whose height follows its width so the drawable keeps its proportions.
 */
package com.elsazo.mxsa.base.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ResizableImageView extends AppCompatImageView {

    public ResizableImageView(Context context) {
        super(context);
    }

    public ResizableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Keeps the drawable's aspect ratio for the measured width.
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            // The spec's size is used whatever its mode, and heightMeasureSpec is ignored.
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Rounds up: width 301 with a 200x100 drawable gives 150.5, measured as 151.
            int height = (int) Math.ceil((float) width * drawable.getIntrinsicHeight() / drawable
                .getIntrinsicWidth());
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
