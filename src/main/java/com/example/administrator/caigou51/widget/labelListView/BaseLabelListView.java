/*
 * Measures and places children in wrapping rows. onMeasure and onLayout apply the same
 * row-breaking rule to the visible children, so the measured height matches where the children end
 * up. Children marked GONE are skipped in both passes, and the spacing is fixed at construction.
 */
package com.example.administrator.caigou51.widget.labelListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.ab.util.AbViewUtil;

/**
 * Lays its children out left to right, starting a new row when the next one does not fit.
 */
public class BaseLabelListView extends ViewGroup {

    /** True while the buy sheet (DialogGoodsBuy) that holds a label list is showing. */
    public static boolean isDialog = false;

    protected final int horizontalSpacing;
    protected final int verticalSpacing;

    public BaseLabelListView(Context context) {
        this(context, null);
    }

    public BaseLabelListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        horizontalSpacing = AbViewUtil.scaleValue(context, 20);
        verticalSpacing = AbViewUtil.scaleValue(context, 20);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit, maxWidth is unbounded and every child stays on one row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int rowHeight = 0;
        int height = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child gets at most the inner width, so one label wider than a row is limited to
            // it. The max with 0 covers padding larger than the given size.
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, maxWidth), widthMode == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int w = child.getMeasuredWidth();
            // A row's first child never wraps. With maxWidth 300, 100-wide children and spacing
            // 20, x is 240 after two children, and 240 + 100 > 300 sends the third to a new row;
            // widest ends at 220.
            if (x > 0 && x + w > maxWidth) {
                height += rowHeight + verticalSpacing;
                x = 0;
                rowHeight = 0;
            }
            x += w;
            // widest is taken before the spacing is added, so trailing space does not count toward
            // the width.
            widest = Math.max(widest, x);
            x += horizontalSpacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // The last row has no vertical spacing after it.
        height += rowHeight;
        setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Same test as onMeasure, offset by the left padding, so rows break at the same
            // children.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + verticalSpacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + horizontalSpacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
