package com.taltalia.publico.entity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Times as the servers and devices write them: "yyyy-MM-dd HH:mm:ss".
 */
public class QvDateUtil {

    protected static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * Milliseconds of a time written in UTC; 0 when the text is not such a time.
     */
    public static long getStringToUtcDate(String time) {
        SimpleDateFormat format = new SimpleDateFormat(PATTERN, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return parse(format, time);
    }

    protected static long parse(SimpleDateFormat format, String time) {
        if (time == null) {
            return 0;
        }
        try {
            return format.parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
