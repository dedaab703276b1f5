// Stand-in for the codbking calendar widget: one day of a month grid.
package com.codbking.calendar;

import java.io.Serializable;
import java.util.Locale;

public class CalendarBean implements Serializable {

    public int year;
    /** Month, 1 to 12. */
    public int moth;
    public int day;
    /** -1: a day of the previous month shown in the grid, 0: of the page's month, 1: of the next. */
    public int mothFlag;

    public CalendarBean(int year, int moth, int day) {
        this.year = year;
        this.moth = moth;
        this.day = day;
    }

    /** The day as yyyy-MM-dd, e.g. 2024-03-05. */
    public String getDateWithLine() {
        return String.format(Locale.US, "%04d-%02d-%02d", year, moth, day);
    }
}
