/*
 * Compound view that inflates a layout with a count label and eight medal image slots.
 * setupMedalView hides the whole view when there is no data or the total is zero or less.
 * Otherwise it shows the view and, in a posted task, writes "lit/total" into the label and loads
 * one medal image into each of the first slots, hiding the unused ones.
 */
package com.elsazo.mxsa.modules.main.fragment.mine;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.elsazo.glide.R;
import com.elsazo.mxbase.safe.SafeRunnable;
import com.elsazo.mxbase.utils.ColorUtils;
import com.elsazo.mxsa.base.utils.HighlightUtils;
import com.elsazo.mxsa.base.utils.ImageLoadConfig;
import com.elsazo.mxsa.base.utils.ImageLoader;
import com.elsazo.mxsa.modules.main.fragment.mine.model.MedalBean;

import java.util.ArrayList;
import java.util.List;

public class MedalView extends LinearLayout {
    public final TextView medalCountView;
    /**
     * Holds exactly eight slots in layout order, so any medals past the eighth in the list are
     * never shown.
     */
    public final List<ImageView> medalImageViews = new ArrayList<>();
    public MedalView(Context context) {
        this(context,null);
    }
    public MedalView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }
    public MedalView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_medal,this);
        medalCountView = findViewById(R.id.medalCountView);
        medalImageViews.add((ImageView) findViewById(R.id.medalImage1));
        medalImageViews.add((ImageView) findViewById(R.id.medalImage2));
        medalImageViews.add((ImageView) findViewById(R.id.medalImage3));
        medalImageViews.add((ImageView) findViewById(R.id.medalImage4));
        medalImageViews.add((ImageView) findViewById(R.id.medalImage5));
        medalImageViews.add((ImageView) findViewById(R.id.medalImage6));
        medalImageViews.add((ImageView) findViewById(R.id.medalImage7));
        medalImageViews.add((ImageView) findViewById(R.id.medalImage8));


    }

    public void setupMedalView(MedalBean medalBean) {
        // A null bean and a total of zero or less are treated alike: the view is removed from
        // layout and the posted update is skipped.
        if (medalBean == null || medalBean.getMedalTotalNumber()<=0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);

        // The label and image work runs later on the view's message queue, not during this call.
        post(new SafeRunnable() {
            @Override
            public void execute() throws Exception {
                int userLightNumber = medalBean.getUserLightNumber();
                int medalTotalNumber = medalBean.getMedalTotalNumber();
                // The label reads " lit/total", and the same leading " lit" part is passed as the
                // keyword to highlight in the given color; for 3 of 8 the text is " 3/8" and the
                // keyword is " 3".
                medalCountView.setText(HighlightUtils.highlightKeywords(" " + userLightNumber + "/" + medalTotalNumber, ColorUtils.getColor2(R.color.black_333333), " "+ medalBean.getUserLightNumber()));

                // Each slot i is shown and loaded when the medal list has more than i entries, and
                // hidden otherwise; a list of five fills slots 0 to 4 and hides 5 to 7.
                for (int i = 0; i < medalImageViews.size(); i++) {
                    if (medalBean.getMedalList().size()>i){
                        medalImageViews.get(i).setVisibility(VISIBLE);
                        ImageLoader.loadImage(new ImageLoadConfig(medalImageViews.get(i),medalBean.getMedalList().get(i).getImageUrl()));
                    } else {
                        medalImageViews.get(i).setVisibility(GONE);
                    }
                }
            }
        });

    }
}
