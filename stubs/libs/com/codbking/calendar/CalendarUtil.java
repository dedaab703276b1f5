// Stand-in for the codbking calendar widget: date helpers.
package com.codbking.calendar;

import java.util.Calendar;
import java.util.Date;

public class CalendarUtil {

    /** {year, month 1 to 12, day of month} of the date. */
    public static int[] getYMD(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return new int[]{cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH)};
    }
}
