/*
 * Converts between image resources, bitmaps and drawables using the application context's
 * resources. drawableToBitmap renders any drawable onto a new bitmap sized to the drawable's
 * intrinsic dimensions.
 */
package com.elsazo.mxsa.base.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.elsazo.mxsa.base.activity.ActivityStack;

public class ImageUtils {

    /**
     * From resource to bitmap.
     *
     * @param resId The image resource.
     * @return Bitmap object.
     */
    public static Bitmap getBitmapFromResource(int resId) {
        // decodeResource returns null when the resource cannot be decoded as a bitmap.
        return BitmapFactory.decodeResource(AppContext.context.getResources(), resId);
    }

    public static Drawable getDrawableFromResource(int resId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return AppContext.context.getDrawable(resId);
        }
        // Before Lollipop the drawable is loaded through the top activity's resources, so an
        // activity must be on ActivityStack at that point.
        return ActivityStack.instance.getTopActivity().getResources().getDrawable(resId);
    }

    /**
     * From bitmap to drawable.
     *
     * @param bitmap The bitmap.
     * @return Drawable.
     */
    public static Drawable bitmapToDrawable(Bitmap bitmap) {
        return new BitmapDrawable(AppContext.context.getResources(), bitmap);
    }

    /**
     * From drawable to bitmap.
     *
     * @param drawable The image resource.
     * @return Bitmap object.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // 创建bitmap
        int width = Math.max(1, drawable.getIntrinsicWidth());
        // Drawables with no intrinsic size report -1, and createBitmap rejects sizes below 1, so
        // both dimensions are clamped to at least 1.
        int height = Math.max(1, drawable.getIntrinsicHeight());
        // Opaque drawables use RGB_565, which has no alpha and uses half the memory per pixel.
        // Anything translucent or transparent gets ARGB_8888.
        Bitmap bitmap =
                Bitmap.createBitmap(
                        width,
                        height,
                        drawable.getOpacity() != PixelFormat.OPAQUE
                                ? Bitmap.Config.ARGB_8888
                                : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // The bounds must match the bitmap so that draw fills it. setBounds changes the drawable's
        // own bounds, and they stay changed afterwards.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
