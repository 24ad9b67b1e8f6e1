/*
 * Draws a horizontal step-progress bar: a 14dp prize icon for each step threshold, a stretching
 * line between neighbouring icons, and a trailing "progress/maxStep" label. setSteps stores the
 * thresholds and the current progress. rebuildViews then removes every child and builds them again
 * from those fields, so the view keeps no other state. The enabled flag is read only while
 * children are being built, so setEnable must be called before setSteps to change the look.
 */
package com.elsazo.mxsa.modules.order.menu.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.elsazo.glide.R;
import com.elsazo.mxbase.utils.ColorUtils;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxbase.utils.DrawableUtils;

import java.util.ArrayList;
import java.util.List;

public class MultiStepPointView extends LinearLayout {

    /**
     * Step thresholds in display order. The last one becomes maxStep, and an icon is lit when its
     * threshold is at most progress.
     */
    public List<Integer> stepValues = new ArrayList<>();
    public int progress = 0;
    public int maxStep = 0;
    public boolean enabled = true;

    public MultiStepPointView(Context context) {
        this(context, null);
    }

    public MultiStepPointView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiStepPointView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // stepValues is still empty here, so a freshly created view holds only the "0/0" label.
        rebuildViews();
    }

    private void rebuildViews() {

        removeAllViews();

        // Example: steps [10, 20, 30] with progress 20 give lit, lit and grey icons. The first
        // line is lit because 20 <= 20, the second is grey because 30 > 20, and the label reads
        // 20/30.
        for (int i = 0; i < stepValues.size(); i++) {
            // add point
            if (stepValues.get(i) <= progress) {
                addPrizeIcon(1);
            } else {
                addPrizeIcon(0);
            }

            //add line
            if (i < stepValues.size() - 1) {
                if (stepValues.get(i + 1) <= progress) {
                    addProgressLine(1);
                } else {
                    addProgressLine(0);
                }
            }
        }

        addProgressText();

    }

    public void setSteps(List<Integer> steps, int progress) {
        stepValues.clear();
        stepValues.addAll(steps);
        this.progress = progress;
        // For an empty list, maxStep keeps its previous value.
        if (stepValues != null && !stepValues.isEmpty()) {
            maxStep = stepValues.get(stepValues.size() - 1);
        }
        rebuildViews();
    }

    private void addPrizeIcon(int meet) {
        ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(new LayoutParams(ScreenUtils.dpToPx(14), ScreenUtils.dpToPx(14)));
        if (meet == 0) {
            imageView.setImageResource(R.drawable.icon_multi_step_prize_grey);
        } else {
            imageView.setImageResource(R.drawable.icon_multi_step_prize);
        }
        // View.setForeground exists only from API 23, so on older devices a disabled bar looks the
        // same as an enabled one.
        if (!enabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            imageView.setForeground(DrawableUtils.roundRect(Color.TRANSPARENT, Color.parseColor("#77FFFFFF")));
        }
        addView(imageView);
    }

    private void addProgressLine(int meet) {
        View line = new View(getContext());
        // Zero width with weight 1 makes the lines share equally the width left over after the
        // fixed icons and the label.
        LayoutParams layoutParams = new LayoutParams(0, ScreenUtils.dpToPx(2), 1);
        layoutParams.setMargins(ScreenUtils.dpToPx(2), 0, ScreenUtils.dpToPx(2), 0);
        line.setLayoutParams(layoutParams);
        if (meet == 0) {
            line.setBackgroundResource(R.drawable.bg_corner_solid_ffe1e3_90dp);
        } else {
            line.setBackgroundResource(R.drawable.bg_corner_solid_fc3f41_90dp);
        }
        if (!enabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            line.setForeground(DrawableUtils.roundRect(Color.TRANSPARENT, Color.parseColor("#77FFFFFF")));
        }
        addView(line);
    }

    private void addProgressText() {
        TextView textView = new TextView(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(ScreenUtils.dpToPx(4), 0, 0, 0);
        textView.setLayoutParams(layoutParams);
        textView.setTextColor(ColorUtils.getColor2(R.color.red_e60012));
        textView.setText(String.format("%s/%s", progress, maxStep));
        textView.setTextSize(12);

        if (!enabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textView.setTextColor(ColorUtils.getColor2(R.color.red_F3B3B8));
        }
        addView(textView);
    }

    public void setEnable(boolean enable) {
        this.enabled = enable;
    }
}
