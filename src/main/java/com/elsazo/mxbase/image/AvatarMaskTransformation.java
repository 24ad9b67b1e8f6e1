/*
 * Glide transformation that stretches the source bitmap to the output size and then paints a
 * filled circle of one color over its centre, taking the circle bitmap from BitmapCache. Equality,
 * hash and disk cache key all depend only on color, so Glide treats two instances with the same
 * color as the same transformation.
 */
package com.elsazo.mxbase.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.elsazo.mxbase.R;
import com.elsazo.mxbase.utils.ColorUtils;

import java.security.MessageDigest;

public class AvatarMaskTransformation extends BitmapTransformation {
    public static final int VERSION = 1;
    /**
     * Changing VERSION changes ID and therefore the disk cache key, so results cached under the
     * old key are no longer matched.
     */
    public static final String ID = "com.elsazo.omp.base.utils.image.MxAvatarMaskTransformation." + VERSION;

    public int color;
    public Paint paint;
    public AvatarMaskTransformation() {
        this(ColorUtils.getColor2(R.color.color_layer));
    }
    public AvatarMaskTransformation(int color) {
        paint = new Paint();
        this.color = color;
        paint.setAntiAlias(true);
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return applyMask(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + this.color).getBytes(Key.CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AvatarMaskTransformation)) {
            return false;
        }
        AvatarMaskTransformation other = (AvatarMaskTransformation) o;
        return other.color == this.color;
    }

    @Override
    public int hashCode() {
        return -1891694216 + color;
    }

    private Bitmap applyMask(BitmapPool pool, Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return null;
        }
        // Output comes from Glide's pool at the requested size; the source is stretched to fill
        // it, so its aspect ratio is not kept.
        Bitmap output = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF dst = new RectF(0, 0, width, height);
        canvas.drawBitmap(bitmap, src, dst, paint);

        // The circle's diameter is the shorter side, centred: for a 200 by 120 output the radius
        // is 60 and the mask spans 40 to 160 horizontally and 0 to 120 vertically.
        int radius = Math.min(width, height) / 2;
        int dSize = Math.min(width, height);
        Bitmap mask = BitmapCache.createRoundedBitmap(dSize, dSize, dSize / 2, color);


        src = new Rect(0, 0, mask.getWidth(), mask.getHeight());
        Rect maskDst = new Rect(width / 2 - radius, height / 2 - radius, width / 2 + radius, height / 2 + radius);

        canvas.drawBitmap(mask, src, maskDst, paint);

        return output;
    }



}
