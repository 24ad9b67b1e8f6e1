/*
 * Shows a row of stars whose fill follows a numeric score, then a label with the score to one
 * decimal place. Each setStarLevel call stores the count and the score, removes every child and
 * rebuilds the row. Each StarView gets a fill percentage from where the score falls relative to
 * that star's index.
 */
package com.elsazo.mxsa.modules.shop.intro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.elsazo.glide.R;
import com.elsazo.mxbase.utils.ColorUtils;
import com.elsazo.mxsa.base.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class StarLevelView extends LinearLayout {

    public int starCount;
    public double score;
    public List<StarView> starViews = new ArrayList<>();
    public TextView scoreText;

    public StarLevelView(Context context) {
        this(context, null);
    }

    public StarLevelView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarLevelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * Each star gets its own 12dp square params with a 4dp gap on the right, so the score label
     * also starts 4dp after the last star.
     */
    private LayoutParams getStartViewLayoutParams() {
        LayoutParams layoutParams = new LayoutParams(ScreenUtils.dpToPx(12), ScreenUtils.dpToPx(12));
        layoutParams.rightMargin = ScreenUtils.dpToPx(4);
        return layoutParams;
    }

    private void setupView(Context context) {
        for (int i = 0; i < starCount; i++) {
            StarView mStarView = createStarView(context);
            int progress;
            // Only the star whose index range holds a fractional score gets a partial fill;
            // earlier stars are full and later ones empty. With score 3.5 and five stars, indexes
            // 0 to 2 get 100, index 3 gets 50 and index 4 gets 0. A whole score such as 3.0 fills
            // exactly three stars, because 3 < 3 is false and index 3 falls to the empty branch.
            if (score > i && score < i + 1) {
                // The cast truncates, so a remaining fraction of 0.349 gives 34.
                progress = (int) ((score - i) * 100);
                mStarView.setProgress(progress);
            } else if (i < score) {
                mStarView.setProgress(100);
            } else {
                mStarView.setProgress(0);
            }
            starViews.add(mStarView);
            addView(mStarView, getStartViewLayoutParams());
        }
        scoreText = new TextView(context);
        scoreText.setTextColor(ColorUtils.getColor2(R.color.white_80));
        scoreText.setText(String.format("%.1f分", score));
        addView(scoreText, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Rebuilds the stars, filled according to the score, followed by the score text.
     *
     * @param level number of stars to show
     * @param score starScore
     */
    public void setStarLevel(int level, double score) {
        this.starCount = level;
        this.score = score;
        // Clearing first keeps a repeated call from appending a second row of stars and another
        // label.
        removeAllViews();
        setupView(getContext());
    }

    private StarView createStarView(Context context) {
        return new StarView(context);
    }
}
