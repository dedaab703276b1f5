/*
 * Draws a horizontal row of circles, one for each page the pager's adapter reports, with the dot
 * at index current in the selected colour. setViewPager stores the pager, reads its current item
 * and registers a listener that updates current and redraws on each later selection. onMeasure and
 * onDraw both ask getCount afresh, so the size and the dots follow whatever count the adapter
 * gives at that moment.
 */
package com.garledor.optvision.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A row of page dots for a ViewPager, one per page of its adapter, centred in the view. The dot of
 * the current page is blue, the others grey; it follows the pager once setViewPager is called,
 * which must come after the pager has its adapter.
 */
public class IndicatorView extends View {
    private static final int COLOR_SELECTED = 0xFF1E88E5;
    private static final int COLOR_NORMAL = 0xFFBDBDBD;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Eight dp converted to pixels for this display, e.g. 16 px at a density of 2; it serves as
     * the diameter of each dot.
     */
    private final float dotSize;
    private final float dotGap;
    private ViewPager viewPager;
    private int current = 0;

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        // The gap equals one diameter, so dot centres lie two diameters apart.
        dotGap = dotSize;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // The listener reports only later selections, so the page shown now is read here.
        current = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                current = position;
                invalidate();
            }
        });
        // The count may have gone from zero to the adapter's count, which changes the measured
        // width.
        requestLayout();
        invalidate();
    }

    /**
     * Zero without a pager or without an adapter, so the view measures to its padding and draws
     * nothing.
     */
    private int getCount() {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return 0;
        }
        return viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // With 4 dots of 16 px: 4*16 + 3*16 = 112 px plus padding; Math.max keeps a count of 0
        // from subtracting one gap.
        int width = (int) Math.ceil(count * dotSize + Math.max(0, count - 1) * dotGap) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(dotSize) + getPaddingTop() + getPaddingBottom();
        // resolveSize clamps the wanted size to an AT_MOST limit and gives way to an EXACTLY size.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        // Returning here also keeps rowWidth from going negative as count - 1 would make it.
        if (count == 0) {
            return;
        }
        float rowWidth = count * dotSize + (count - 1) * dotGap;
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // x starts at the centre of the first dot; if the view is narrower than the row, the
        // negative margin splits the overflow evenly on both sides.
        float x = getPaddingLeft() + (contentWidth - rowWidth) / 2f + dotSize / 2f;
        float y = getPaddingTop() + contentHeight / 2f;
        for (int i = 0; i < count; i++) {
            // If current is past the last dot, no dot gets the selected colour.
            paint.setColor(i == current ? COLOR_SELECTED : COLOR_NORMAL);
            canvas.drawCircle(x, y, dotSize / 2f, paint);
            x += dotSize + dotGap;
        }
    }
}
