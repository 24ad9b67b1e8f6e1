/*
 * Draws a five-pointed star whose left part, up to a percentage of the view width, shows the star
 * color while the rest shows the background color. onDraw fills a rectangle of that width into an
 * off-screen bitmap and draws it into a saved layer. It then draws a star-shaped bitmap over it
 * with the DST_ATOP paint, so the fill survives only inside the star and the star's own color
 * shows where there is no fill. The star bitmap is built from the current size and kept in
 * maskBitmap until it is recycled.
 */
package com.elsazo.mxsa.modules.shop.intro.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.elsazo.glide.R;

public class StarView extends AppCompatImageView {
    /**
     * 默认星星色
     */
    public int starColor;
    /**
     * 背景色
     */
    public int backgroundColor;

    public Paint paint;

    /**
     * DST_ATOP keeps the pixels already drawn only where the star has alpha and shows the star
     * where nothing was drawn; outside the star the layer becomes transparent.
     */
    public static final Xfermode dstAtopXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP);

    /**
     * 进度 百分比
     */
    public int progress = 100;

    public Bitmap maskBitmap;

    public StarView(Context context) {
        this(context, null);
    }

    public StarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        starColor = context.getResources().getColor(R.color.yellow_FDC743);
        backgroundColor = context.getResources().getColor(R.color.white_80);
        paint = new Paint();
        paint.setColor(starColor);
        paint.setFilterBitmap(false);
        paint.setXfermode(dstAtopXfermode);
    }

    private float toRadians(float angle) {
        return (float) (angle * Math.PI / 180.0);
    }

    public Bitmap createStarBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint p = new Paint();
        p.setStrokeWidth(3);
        p.setColor(backgroundColor);

        Path path = new Path();

        float angle = toRadians(36);

        // The halving is integer division, so a width of 41 also gives 20. With width 40 the star
        // is centred near (19.0, 20), its outer tips lie 20 away and its inner corners
        // 20·sin18°/cos36° ≈ 7.6 away. It therefore spans about x 0 to 38 and y 0 to 36.2, with
        // its left tip at x = 0.
        float midRadius = getWidth() / 2;
        final float minor = (float) ((Math.sin(angle / 2) * midRadius) / Math.cos(angle));
        // Vertices run clockwise on screen from the top tip, alternating outer tips and inner
        // corners, and close back at the top.
        path.moveTo((float) (Math.cos(angle / 2) * midRadius), (float) 0);
        path.lineTo((float) (Math.cos(angle / 2) * midRadius + Math.sin(angle) * minor), (float) (midRadius - Math.sin(angle / 2) * midRadius));
        path.lineTo((float) (midRadius * 2 * Math.cos(angle / 2)), (float) (midRadius - Math.sin(angle / 2) * midRadius));
        path.lineTo((float) (Math.cos(angle / 2) * midRadius + Math.cos(angle / 2) * minor), (float) (midRadius + Math.sin(angle / 2) * minor));


        path.lineTo((float) (Math.cos(angle / 2) * midRadius + Math.sin(angle) * midRadius), (float) (midRadius + Math.cos(angle) * midRadius));
        path.lineTo((float) (Math.cos(angle / 2) * midRadius), midRadius + minor);
        path.lineTo((float) (Math.cos(angle / 2) * midRadius - Math.sin(angle) * midRadius), (float) (midRadius + Math.cos(angle) * midRadius));
        path.lineTo((float) (Math.cos(angle / 2) * midRadius - Math.cos(angle / 2) * minor), (float) (midRadius + Math.sin(angle / 2) * minor));

        path.lineTo((float) (0), (float) (midRadius - Math.sin(angle / 2) * midRadius));

        path.lineTo((float) (Math.cos(angle / 2) * midRadius - minor * Math.sin(angle)), (float) (midRadius - Math.sin(angle / 2) * midRadius));

        path.close();

        canvas.drawPath(path, p);
        return bitmap;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // super.onDraw is not called, so any image set on this ImageView is not drawn; only the
        // composited star appears.
        try {
            Bitmap starBitmap;

            // createBitmap throws when the view has zero width or height; the catch below logs
            // that and nothing is drawn for this frame.
            Bitmap drawBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);

            // 按进度绘制星星色的填充区域
            Canvas starCanvas = new Canvas(drawBitmap);
            Paint p = new Paint();
            p.setColor(starColor);
            p.setStyle(Paint.Style.FILL);
            // Multiplication comes before division, so width 40 with progress 70 gives a 28-pixel
            // fill; 0 draws nothing and 100 covers the full width.
            starCanvas.drawRect(0, 0, getWidth() * progress / 100, getHeight(), p);

            int saveFlags = Canvas.ALL_SAVE_FLAG;
            // The off-screen layer makes DST_ATOP combine the star with the fill only, not with
            // whatever the parent drew beneath this view; restoreToCount then blends the result
            // onto the canvas.
            final int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, saveFlags);

            canvas.drawBitmap(drawBitmap, 0, 0, null);
            // The mask is built on the first draw, once the view has a size, and then reused for
            // later frames.
            if (maskBitmap == null || maskBitmap.isRecycled()) {
                starBitmap = createStarBitmap();
                maskBitmap = starBitmap;
            } else {
                starBitmap = maskBitmap;
            }

            canvas.drawBitmap(starBitmap, 0, 0, paint);
            canvas.restoreToCount(saveCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setStarColor(int pStarColor) {
        this.starColor = pStarColor;
    }

    /**
     * No redraw is requested here; the new value takes effect at the next onDraw.
     */
    public void setProgress(int value) {
        this.progress = value;
    }
}
