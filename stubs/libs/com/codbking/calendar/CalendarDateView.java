// Stand-in for the codbking calendar widget: a pager of month grids (CalendarView), twelve months
// back to twelve months ahead, opening on the current month.
package com.codbking.calendar;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.Date;

public class CalendarDateView extends ViewPager implements CalendarTopView {

    private static final int MONTHS_AROUND = 12;

    private CaledarAdapter mAdapter;
    private CalendarView.OnItemClickListener mOnItemClickListener;
    private CaledarTopViewChangeListener mTopViewChangeListener;

    public CalendarDateView(Context context) {
        this(context, null);
    }

    public CalendarDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mTopViewChangeListener != null) {
                    mTopViewChangeListener.onLayoutChange(CalendarDateView.this);
                }
            }
        });
    }

    /** Sets the maker of the day cells and builds the pages with it. */
    public void setAdapter(CaledarAdapter adapter) {
        mAdapter = adapter;
        setAdapter(new MonthPagerAdapter());
        setCurrentItem(MONTHS_AROUND, false);
    }

    public void setOnItemClickListener(CalendarView.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setCaledarTopViewChangeListener(CaledarTopViewChangeListener listener) {
        mTopViewChangeListener = listener;
    }

    /** With a height that is not fixed, the pager is as high as its highest month grid. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height + getPaddingTop() + getPaddingBottom(),
                    MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private class MonthPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return MONTHS_AROUND * 2 + 1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int[] today = CalendarUtil.getYMD(new Date());
            int months = today[0] * 12 + today[1] - 1 + position - MONTHS_AROUND;
            CalendarView page = new CalendarView(getContext(), months / 12, months % 12 + 1, mAdapter);
            page.setOnItemClickListener(new CalendarView.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int postion, CalendarBean bean) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(view, postion, bean);
                    }
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
