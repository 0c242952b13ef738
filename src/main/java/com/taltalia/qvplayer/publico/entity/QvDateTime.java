package com.taltalia.qvplayer.publico.entity;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A local date and time as the player and the device write it. The native player fills the fields
 * of the times it returns.
 */
public class QvDateTime implements Serializable {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;
    public int millisecond;

    public QvDateTime() {
    }

    public QvDateTime(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        set(calendar);
    }

    public QvDateTime(Calendar calendar) {
        set(calendar);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss"; text that does not parse gives the epoch.
     */
    public QvDateTime(String time) {
        this(parse(time));
    }

    private static long parse(String time) {
        try {
            return new SimpleDateFormat(PATTERN, Locale.US).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    private void set(Calendar calendar) {
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        second = calendar.get(Calendar.SECOND);
        millisecond = calendar.get(Calendar.MILLISECOND);
    }

    public Calendar toCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute, second);
        calendar.set(Calendar.MILLISECOND, millisecond);
        return calendar;
    }

    public long parseTime() {
        return toCalendar().getTimeInMillis();
    }

    public String parseXml() {
        return new SimpleDateFormat(PATTERN, Locale.US).format(toCalendar().getTime());
    }

    /**
     * Negative when this time is before the other, 0 when equal, positive when after.
     */
    public int compare(QvDateTime other) {
        return Long.compare(parseTime(), other.parseTime());
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public int getSecond() {
        return second;
    }
}
