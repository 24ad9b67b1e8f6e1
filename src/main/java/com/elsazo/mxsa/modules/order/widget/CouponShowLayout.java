/*
 * Lays out short text tags in a flow layout, one styled TextView per string. The public labels
 * list holds the tags: addLabel appends to it and both setLabels overloads replace it. Each of
 * them then calls refreshLabels, which removes every child and rebuilds one tag per entry with
 * getLabelTextView.
 */
package com.elsazo.mxsa.modules.order.widget;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxbase.utils.ColorUtils;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.nex3z.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CouponShowLayout extends FlowLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Editing this list directly does not update the views; only the methods below trigger a
     * rebuild.
     */
    public List<String> labels = new ArrayList<>();

    public CouponShowLayout(Context context) {
        super(context);
    }

    public CouponShowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addLabel(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 5302, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty text is dropped without a rebuild, unlike setLabels, which keeps empty
        // strings.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        labels.add(text);
        refreshLabels();
    }

    public void setLabels(String... texts) {
        if (PatchProxy.proxy(new Object[]{texts}, this, changeQuickRedirect, false, 5303, new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // A null array leaves the current tags untouched rather than clearing them.
        if (null == texts) {
            return;
        }
        labels.clear();
        labels.addAll(Arrays.asList(texts));
        refreshLabels();
    }

    public void setLabels(List<String> labels) {
        if (PatchProxy.proxy(new Object[]{labels}, this, changeQuickRedirect, false, 5304, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == labels) {
            return;
        }
        this.labels.clear();
        // The caller's elements are copied into this view's own list, so later changes to the
        // passed list are not shown.
        this.labels.addAll(labels);
        refreshLabels();
    }

    private void refreshLabels() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5305, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Views are removed before the empty check, so an empty list clears every tag from the
        // layout.
        removeAllViews();
        if (labels.isEmpty()) {
            return;
        }
        for (String text : labels) {
            TextView label = getLabelTextView();
            MarginLayoutParams mlp = new MarginLayoutParams(
                    MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.MATCH_PARENT);
            // Each tag gets an 8dp right margin as the gap to whatever follows it in the flow.
            mlp.rightMargin = ScreenUtils.dpToPx(8);
            label.setGravity(android.view.Gravity.CENTER);
            // The text is parsed as HTML, so callers can pass markup, and literal angle brackets
            // or ampersands are read as tags or entities.
            label.setText(Html.fromHtml(text));
            addView(label, mlp);
        }
    }

    private TextView getLabelTextView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5306, new Class[0], TextView.class);
        if (result.isSupported) {
            return (TextView) result.result;
        }
        // Builds a fresh, unattached TextView in the tag style: 11dip red text on a rounded
        // background drawable with 3dp horizontal padding.
        TextView label = new TextView(getContext());
        label.setTextColor(ColorUtils.getColor2(R.color.red_FC4A3F));
        label.setBackgroundResource(R.drawable.bg_corner_solid_fee9e6_2dp);
        label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        label.setGravity(android.view.Gravity.CENTER);
        label.setPadding(ScreenUtils.dpToPx(3), 0, ScreenUtils.dpToPx(3), 0);
        return label;
    }

}
