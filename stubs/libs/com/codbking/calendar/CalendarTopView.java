// Stand-in for the codbking calendar widget: the calendar view as seen by a
// CaledarTopViewChangeListener.
package com.codbking.calendar;

public interface CalendarTopView {
}
