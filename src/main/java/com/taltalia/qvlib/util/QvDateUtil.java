package com.taltalia.qvlib.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The app's date helpers, over the SDK's parsing of server times. Local times use the device's
 * time zone.
 */
public class QvDateUtil extends com.taltalia.publico.entity.QvDateUtil {

    /**
     * Milliseconds of a local "yyyy-MM-dd HH:mm:ss" time; 0 when the text is not such a time.
     */
    public static long getStringToDate(String time) {
        return parse(new SimpleDateFormat(PATTERN, Locale.US), time);
    }

    public static String getDateToString(long time) {
        return new SimpleDateFormat(PATTERN, Locale.US).format(new Date(time));
    }

    /**
     * "mm:ss", or "HH:mm:ss" from one hour on.
     */
    public static String secToTime(int seconds) {
        int hour = seconds / 3600;
        int minute = seconds % 3600 / 60;
        int second = seconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * The first second of the day: "yyyy-MM-dd 00:00:00".
     */
    public static String converToXmlStartTime(Date date) {
        return converToYearMonthAndDay(date) + " 00:00:00";
    }

    /**
     * The last second of the day: "yyyy-MM-dd 23:59:59".
     */
    public static String converToXmlEndTime(Date date) {
        return converToYearMonthAndDay(date) + " 23:59:59";
    }

    public static String converToYearMonthAndDay(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    public static Calendar getCalendarByDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    public static Date getSpecifiedDayBefore(Date date) {
        return addDays(date, -1);
    }

    public static Date getSpecifiedDayAfter(Date date) {
        return addDays(date, 1);
    }

    private static Date addDays(Date date, int days) {
        Calendar calendar = getCalendarByDate(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }
}
