// Stand-in for the codbking calendar widget: the grid of one month, 7 columns (Sunday first) by 6
// rows. Its children are the 42 cells in order; a click on a cell selects it and reports its day.
package com.codbking.calendar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarView extends ViewGroup {

    public interface OnItemClickListener {
        void onItemClick(View view, int postion, CalendarBean bean);
    }

    private static final int COLUMNS = 7;
    private static final int ROWS = 6;

    private OnItemClickListener mOnItemClickListener;

    /** Builds the grid of the given month (1 to 12) with cells from the adapter. */
    public CalendarView(Context context, int year, int moth, CaledarAdapter adapter) {
        super(context);
        int[] today = CalendarUtil.getYMD(new Date());
        List<CalendarBean> days = monthDays(year, moth);
        for (int i = 0; i < days.size(); i++) {
            final int position = i;
            final CalendarBean bean = days.get(i);
            final View cell = adapter.getView(null, this, bean);
            cell.setSelected(bean.mothFlag == 0 && bean.year == today[0] && bean.moth == today[1]
                    && bean.day == today[2]);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int j = 0; j < getChildCount(); j++) {
                        getChildAt(j).setSelected(getChildAt(j) == cell);
                    }
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(cell, position, bean);
                    }
                }
            });
            addView(cell);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /** The 42 days shown for a month: the tail of the previous month, the month, the next month. */
    private static List<CalendarBean> monthDays(int year, int moth) {
        List<CalendarBean> days = new ArrayList<>();
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(year, moth - 1, 1);
        int lead = cal.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int monthLength = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        cal.add(Calendar.DAY_OF_MONTH, -lead);
        for (int i = 0; i < COLUMNS * ROWS; i++) {
            CalendarBean bean = new CalendarBean(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1,
                    cal.get(Calendar.DAY_OF_MONTH));
            bean.mothFlag = i < lead ? -1 : (i < lead + monthLength ? 0 : 1);
            days.add(bean);
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cellWidth = width / COLUMNS;
        int cellWidthSpec = MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY);
        // A row is as high as the highest cell wants, or square when the cells want no height.
        int cellHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cellWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            cellHeight = Math.max(cellHeight, getChildAt(i).getMeasuredHeight());
        }
        if (cellHeight == 0) {
            cellHeight = cellWidth;
        }
        int cellHeightSpec = MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cellWidthSpec, cellHeightSpec);
        }
        setMeasuredDimension(width, cellHeight * ROWS);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = (i % COLUMNS) * child.getMeasuredWidth();
            int top = (i / COLUMNS) * child.getMeasuredHeight();
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
