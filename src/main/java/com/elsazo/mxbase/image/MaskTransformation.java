/*
 * Glide bitmap transformation that scales each loaded image to the requested output size on a
 * pooled ARGB_8888 bitmap, then draws a colored, corner-rounded mask bitmap over the whole area.
 * The mask color and the corner radius in dp are its only parameters. equals, hashCode and the
 * disk-cache key are all derived from those two values, so Glide treats instances with equal
 * values as the same transformation and shares their cached results.
 */
package com.elsazo.mxbase.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.elsazo.mxbase.R;
import com.elsazo.mxbase.utils.ColorUtils;
import com.elsazo.mxsa.base.utils.ScreenUtils;

import java.security.MessageDigest;

public class MaskTransformation extends BitmapTransformation {

    public static final String CACHE_ID = "com.elsazo.omp.base.utils.image.MxImageMaskTransformation.1";
    public static final int DEFAULT_MODE = 1;

    /**
     * Reused by every call on this instance; the rects only ever get right and bottom set, so left
     * and top stay 0.
     */
    public Paint paint = new Paint();
    public Rect sourceRect = new Rect();
    public Rect destRect = new Rect();
    public int color;
    public int cornerRadius;

    /**
     * Defaults to the color_layer resource color with square corners (radius 0).
     */
    public MaskTransformation() {
        this(ColorUtils.getColor2(R.color.color_layer), 0);
    }

    public MaskTransformation(int color, int cornerRadius) {
        this.color = color;
        this.cornerRadius = cornerRadius;
        paint.setAntiAlias(true);
    }

    private Bitmap applyMask(BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight) {
        if (bitmap == null) return null;

        sourceRect.right = bitmap.getWidth();
        sourceRect.bottom = bitmap.getHeight();
        destRect.right = outWidth;
        destRect.bottom = outHeight;

        Bitmap result = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(bitmap, sourceRect, destRect, paint);

        // The radius is stored in dp and converted to pixels here; the mask is sized to the output
        // rectangle.
        Bitmap maskBitmap = BitmapCache.createRoundedBitmap(destRect.width(), destRect.height(),
                ScreenUtils.dpToPx(cornerRadius), color);
        // A null source rect draws the whole mask bitmap, stretched to destRect, on top of the
        // scaled image.
        canvas.drawBitmap(maskBitmap, null, destRect, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MaskTransformation)) {
            return false;
        }
        MaskTransformation other = (MaskTransformation) o;
        return other.color == color && other.cornerRadius == cornerRadius;
    }

    @Override
    public int hashCode() {
        // Equal color and radius always give equal hashes; e.g. color 0 and radius 8 yield
        // -1795388980 + 80.
        return -1795388980 + color + cornerRadius * 10;
    }


    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return applyMask(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((CACHE_ID + color + cornerRadius).getBytes(Key.CHARSET));
    }
}
