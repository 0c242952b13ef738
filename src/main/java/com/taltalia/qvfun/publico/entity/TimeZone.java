/*
 * Builds the list of selectable GMT offsets from a fixed table. Each call to getTimeZoneData
 * creates a fresh TimeZone for each entry and uses the entry's array index as its key, so a key
 * maps back to its label as TIMEZONE_DATA[key].
 */
package com.taltalia.qvfun.publico.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A time zone the device can be set to: its offset from GMT, keyed by its place in TIMEZONE_DATA.
 */
public class TimeZone {
    /**
     * Order matters here because keys are positions: inserting or reordering entries changes what
     * any key handed out earlier means. For example, key 14 is "GMT+00:00".
     */
    public static final String[] TIMEZONE_DATA = {
            "GMT-12:00", "GMT-11:00", "GMT-10:00", "GMT-09:30", "GMT-09:00", "GMT-08:00", "GMT-07:00",
            "GMT-06:00", "GMT-05:00", "GMT-04:00", "GMT-03:30", "GMT-03:00", "GMT-02:00", "GMT-01:00",
            "GMT+00:00", "GMT+01:00", "GMT+02:00", "GMT+03:00", "GMT+03:30", "GMT+04:00", "GMT+04:30",
            "GMT+05:00", "GMT+05:30", "GMT+05:45", "GMT+06:00", "GMT+06:30", "GMT+07:00", "GMT+08:00",
            "GMT+08:45", "GMT+09:00", "GMT+09:30", "GMT+10:00", "GMT+10:30", "GMT+11:00", "GMT+12:00",
            "GMT+12:45", "GMT+13:00", "GMT+14:00"
    };

    private final int key;
    private final String timeZone;

    /**
     * Private, so instances only come from getTimeZoneData, which keeps each key matched to its
     * label in the table.
     */
    private TimeZone(int key, String timeZone) {
        this.key = key;
        this.timeZone = timeZone;
    }

    public static List<TimeZone> getTimeZoneData() {
        List<TimeZone> list = new ArrayList<>(TIMEZONE_DATA.length);
        for (int i = 0; i < TIMEZONE_DATA.length; i++) {
            list.add(new TimeZone(i, TIMEZONE_DATA[i]));
        }
        return list;
    }

    public int getKey() {
        return key;
    }

    public String getTimeZone() {
        return timeZone;
    }
}
