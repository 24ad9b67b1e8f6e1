/*
 * Sizes a PopupWindow to its content and shows it next to an anchor view. show only turns its
 * float x offset into an int and passes it to showAt. showAt turns Gravity.TOP into a negative y
 * offset so the drop-down lands above the anchor. A content view must be set before either call;
 * otherwise nothing is shown.
 */
package com.elsazo.mxsa.base.widget.bubble;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A tip bubble shown against an anchor view: below it (Gravity.BOTTOM) or above it (Gravity.TOP),
 * moved by the given offsets in pixels. A tap outside closes it.
 */
public class BubblePopup extends PopupWindow {

    public BubblePopup(Context context) {
        super(context);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    public void show(View anchor, int gravity, float offsetX) {
        // The int cast drops the fraction, so an offset of 12.7f becomes 12 px.
        showAt(anchor, gravity, (int) offsetX, 0);
    }

    public void showAt(View anchor, int gravity, int offsetX, int offsetY) {
        if (anchor == null || getContentView() == null) {
            return;
        }
        if (gravity == Gravity.TOP) {
            // Measuring with UNSPECIFIED gives the content's natural height even though the popup
            // has not been laid out yet.
            getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            // showAsDropDown places the popup under the anchor, so subtracting the anchor height
            // plus the popup height lifts it to sit just above. For example, with a 40 px anchor,
            // 60 px of content and offsetY 0, the y offset becomes -100.
            offsetY -= anchor.getHeight() + getContentView().getMeasuredHeight();
        }
        showAsDropDown(anchor, offsetX, offsetY);
    }
}
