// Stand-in for FlowLayout (com.nex3z, not served): a ViewGroup that lays its children out left to
// right and starts a new row when the next child no longer fits, with a gap between rows.
package com.nex3z.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {

    private float rowSpacing;
    private final List<Integer> rowHeights = new ArrayList<>();
    private final List<Integer> rowCounts = new ArrayList<>();

    public FlowLayout(Context context) {
        this(context, null);
    }

    /**
     * This stub hands the XML attributes only to ViewGroup and reads none of FlowLayout's own
     * styled attributes, unlike the library, whose constructor reads them (row spacing among
     * them). So a row spacing set in layout XML is ignored here, and rowSpacing stays 0 until
     * setRowSpacing is called.
     */
    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRowSpacing(float rowSpacing) {
        this.rowSpacing = rowSpacing;
        requestLayout();
    }

    public float getRowSpacing() {
        return rowSpacing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int maxRowWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        rowHeights.clear();
        rowCounts.clear();
        int rowWidth = 0;
        int rowHeight = 0;
        int rowCount = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (rowCount > 0 && rowWidth + w > maxRowWidth) {
                rowHeights.add(rowHeight);
                rowCounts.add(rowCount);
                widest = Math.max(widest, rowWidth);
                rowWidth = 0;
                rowHeight = 0;
                rowCount = 0;
            }
            rowWidth += w;
            rowHeight = Math.max(rowHeight, h);
            rowCount++;
        }
        if (rowCount > 0) {
            rowHeights.add(rowHeight);
            rowCounts.add(rowCount);
            widest = Math.max(widest, rowWidth);
        }
        int contentHeight = 0;
        for (int i = 0; i < rowHeights.size(); i++) {
            contentHeight += rowHeights.get(i);
            if (i > 0) {
                contentHeight += (int) rowSpacing;
            }
        }
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : widest + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        int height = contentHeight + getPaddingTop() + getPaddingBottom();
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, heightSize);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int index = 0;
        int top = getPaddingTop();
        for (int row = 0; row < rowCounts.size(); row++) {
            int left = getPaddingLeft();
            int placed = 0;
            while (placed < rowCounts.get(row) && index < getChildCount()) {
                View child = getChildAt(index++);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int childLeft = left + lp.leftMargin;
                int childTop = top + lp.topMargin;
                child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(),
                        childTop + child.getMeasuredHeight());
                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                placed++;
            }
            top += rowHeights.get(row) + (int) rowSpacing;
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }
}
