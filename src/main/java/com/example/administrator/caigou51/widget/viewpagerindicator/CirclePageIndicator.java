/*
 * Draws one circle per page of the attached ViewPager. The count is read from the pager's adapter
 * each time it is needed, and the selected page from getCurrentItem() at draw time. Two listeners
 * on the pager redraw on page changes and re-measure when the adapter is swapped. Without a pager
 * or an adapter the count is 0 and nothing is drawn.
 */
package com.example.administrator.caigou51.widget.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.ab.util.AbViewUtil;

/**
 * One dot per page of a ViewPager, the current page's dot filled.
 */
public class CirclePageIndicator extends View {

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;

    private final ViewPager.SimpleOnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Selecting a page changes only which dot is filled, not the view's size.
            invalidate();
        }
    };

    private final ViewPager.OnAdapterChangeListener adapterListener = new ViewPager.OnAdapterChangeListener() {
        @Override
        public void onAdapterChanged(@NonNull ViewPager pager, @Nullable PagerAdapter oldAdapter, @Nullable PagerAdapter newAdapter) {
            // A new adapter can change the page count and so the width needed.
            requestLayout();
            invalidate();
        }
    };

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(0xff1ca146);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(AbViewUtil.scaleValue(context, 2));
        strokePaint.setColor(0xffb8bebe);
    }

    public void setViewPager(ViewPager view) {
        // Passing the pager already attached only refreshes the view. Any other pager moves the
        // listeners from the old pager to the new one, which must not be null.
        if (viewPager == view) {
            requestLayout();
            invalidate();
            return;
        }
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
            viewPager.removeOnAdapterChangeListener(adapterListener);
        }
        viewPager = view;
        viewPager.addOnPageChangeListener(pageListener);
        viewPager.addOnAdapterChangeListener(adapterListener);
        requestLayout();
        invalidate();
    }

    private int getCount() {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return 0;
        }
        return viewPager.getAdapter().getCount();
    }

    private float radius() {
        return AbViewUtil.scaleValue(getContext(), 6);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        float r = radius();
        // count dots of diameter 2r with count - 1 gaps of 2r, plus 1. With r = 6 and 3 pages: 36
        // + 24 + 1 = 61 px, plus padding.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * r + Math.max(0, count - 1) * 2 * r + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * r + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) {
            return;
        }
        float r = radius();
        // Centres are one diameter plus one gap apart. In a 100 px view with no padding and r = 6,
        // three dots span 60, so left is 20 and the centres fall at 26, 50 and 74.
        float step = 4 * r;
        float total = count * 2 * r + (count - 1) * 2 * r;
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - total) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        int current = viewPager.getCurrentItem();
        for (int i = 0; i < count; i++) {
            float cx = left + r + i * step;
            canvas.drawCircle(cx, cy, r, i == current ? fillPaint : strokePaint);
        }
    }
}
