/*
 * Process-wide cache of solid rounded-rectangle bitmaps keyed by size, corner radius and color.
 * Each is held through a weak reference so unused ones can be reclaimed. createRoundedBitmap
 * returns a cached live bitmap when there is one, and otherwise draws a new one and stores it.
 */
package com.elsazo.mxbase.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class BitmapCache {
    /**
     * A plain HashMap without locking; entries whose bitmap was collected or recycled stay until
     * the next create for that key replaces them.
     */
    public static Map<String, WeakReference<Bitmap>> cache = new HashMap<>();
    public static Bitmap get(String key) {
        if (cache.containsKey(key)) {
            WeakReference<Bitmap> bitmapWeakReference = cache.get(key);
            if (bitmapWeakReference != null) {
                Bitmap bitmap = bitmapWeakReference.get();
                if (bitmap != null && !bitmap.isRecycled()) {
                    return bitmap;
                }
            }
        }
        return null;
    }

    /**
     * Numbers are joined with a separator, so each width, height, radius and color gives its own key.
     */
    public static String buildKey(final int width, final int height, final int cornerRadius, int color) {
        return "Bitmap" + width + "_" + height + "_" + cornerRadius + "_" + color;
    }
    public static Bitmap createRoundedBitmap(final int width, final int height, final int cornerRadius, int color){
        String key = buildKey(width, height, cornerRadius, color);
        Bitmap output = get(key);
        if (output == null) {
            output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            Paint paint = new Paint();
            paint.setColor(color);
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            RectF rect = new RectF(0, 0, width, height);
            // With cornerRadius at half the side of a square, as the avatar mask passes, the
            // rounded rectangle becomes a full circle.
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
            cache.put(key, new WeakReference<>(output));
        }
        return output;
    }
}
