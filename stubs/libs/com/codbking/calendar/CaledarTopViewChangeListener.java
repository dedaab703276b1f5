// Stand-in for the codbking calendar widget: told when the calendar's layout changes (another month
// is shown).
package com.codbking.calendar;

public interface CaledarTopViewChangeListener {

    void onLayoutChange(CalendarTopView topView);
}
