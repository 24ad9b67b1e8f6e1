/*
 * Image view that can render in grayscale: when the config service reports grayscale mode, a color
 * matrix with saturation 0 is applied as a color filter.
 */
package com.elsazo.mxsa.base.widget;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.elsazo.mxsa.modules.common.config.ConfigService;
import com.elsazo.service.ServiceLocator;

public class GraySupportImageView extends AppCompatImageView {


    public GraySupportImageView(@NonNull Context context) {
        this(context, null);
    }

    public GraySupportImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GraySupportImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The flag is read once per construction, so views created before it changes keep their
        // earlier look.
        if (ServiceLocator.get(ConfigService.class).isGrayScale()) {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
            setColorFilter(filter);
        }
    }
}
