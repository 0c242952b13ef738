/*
 * Holds a recorded stretch's start and end as Calendars, converted from QvDateTime once when
 * built; TimerShaftBar reads their milliseconds to place the filled region on the ruler.
 */
package com.taltalia.qvfun.publico.widget.timeshaftbar;

import com.taltalia.qvplayer.publico.entity.QvDateTime;

import java.util.Calendar;

/**
 * A stretch of recorded time drawn on the time shaft.
 */
public class TimerShaftRegionItem {

    private final Calendar startCalendar;
    private final Calendar endCalendar;

    public TimerShaftRegionItem(QvDateTime start, QvDateTime end) {
        this.startCalendar = start.toCalendar();
        this.endCalendar = end.toCalendar();
    }

    public Calendar getStartCalendar() {
        return startCalendar;
    }

    Calendar getEndCalendar() {
        return endCalendar;
    }
}
