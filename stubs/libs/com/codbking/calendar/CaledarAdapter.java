// Stand-in for the codbking calendar widget: makes the view of one day cell.
package com.codbking.calendar;

import android.view.View;
import android.view.ViewGroup;

public interface CaledarAdapter {

    /**
     * @param convertView the cell view to reuse, or null
     * @param parentView  the month grid the cell goes into
     * @param bean        the day of the cell
     */
    View getView(View convertView, ViewGroup parentView, CalendarBean bean);
}
