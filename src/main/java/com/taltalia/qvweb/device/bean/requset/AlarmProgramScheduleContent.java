/*
 * Holds a weekly alarm schedule that is both sent to and read from the device as XML through
 * Simple XML. Schedule keeps one optional slot list per weekday, and each list is written as a day
 * element that wraps its time entries. getDay and setDay pick the field by its lowercase day name,
 * and DAYS turns a day index into that name. Time is a single slot made of an enabled flag and
 * start and end strings.
 */
package com.taltalia.qvweb.device.bean.requset;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Weekly alarm (arming) schedule: per day a list of time slots. The same shape is read back from
 * the schedule get commands.
 */
@Root(name = "content", strict = false)
public class AlarmProgramScheduleContent {
    /**
     * Optional element, so a null schedule is omitted on write, and getSchedule returns null when
     * a reply carries no schedule element.
     */
    @Element(name = "schedule", required = false)
    private Schedule schedule;

    /**
     * No-argument constructor that Simple XML uses to build the object when it reads a reply.
     */
    public AlarmProgramScheduleContent() {
    }

    /**
     * Used when sending, to wrap an already filled schedule.
     */
    public AlarmProgramScheduleContent(Schedule schedule) {
        this.schedule = schedule;
    }

    public Schedule getSchedule() {
        return schedule;
    }

    /**
     * With strict set to false, child elements the device adds beyond the seven days are skipped
     * on read instead of failing the parse.
     */
    @Root(name = "schedule", strict = false)
    public static class Schedule {
        /**
         * Day names as the device writes them, Sunday first; the index is the day number.
         */
        public static final String[] DAYS = {"sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday"};

        /**
         * Each day list is not inline, so it is written as a day element wrapping time entries. A
         * null day is omitted on write, and a day missing from a reply stays null.
         */
        @ElementList(name = "sunday", entry = "time", required = false)
        private List<Time> sunday;
        @ElementList(name = "monday", entry = "time", required = false)
        private List<Time> monday;
        @ElementList(name = "tuesday", entry = "time", required = false)
        private List<Time> tuesday;
        @ElementList(name = "wednesday", entry = "time", required = false)
        private List<Time> wednesday;
        @ElementList(name = "thursday", entry = "time", required = false)
        private List<Time> thursday;
        @ElementList(name = "friday", entry = "time", required = false)
        private List<Time> friday;
        @ElementList(name = "saturday", entry = "time", required = false)
        private List<Time> saturday;

        /**
         * The slots of a day by name, or an empty list for an unknown day or a day not sent.
         */
        public List<Time> getDay(String day) {
            // Stays null when the name matches no case or when the matching day was never set.
            List<Time> times = null;
            // Matching is exact and case-sensitive, so getDay("Monday") hits the default case and
            // returns an empty list. A null day makes the String switch throw
            // NullPointerException.
            switch (day) {
                case "sunday": times = sunday; break;
                case "monday": times = monday; break;
                case "tuesday": times = tuesday; break;
                case "wednesday": times = wednesday; break;
                case "thursday": times = thursday; break;
                case "friday": times = friday; break;
                case "saturday": times = saturday; break;
                default: break;
            }
            // When a day is present, the stored list itself is returned, so adding to it changes
            // the schedule. The fresh empty list for a missing day is not stored, so adding to it
            // changes nothing.
            return times == null ? new ArrayList<>() : times;
        }

        /**
         * Replaces the slots of the named day; an unknown name changes nothing.
         */
        public void setDay(String day, List<Time> times) {
            // Stores the given list reference as is. Passing null removes that day from the
            // written XML.
            switch (day) {
                case "sunday": sunday = times; break;
                case "monday": monday = times; break;
                case "tuesday": tuesday = times; break;
                case "wednesday": wednesday = times; break;
                case "thursday": thursday = times; break;
                case "friday": friday = times; break;
                case "saturday": saturday = times; break;
                default: break;
            }
        }
    }

    /**
     * A single slot within one day's list.
     */
    @Root(name = "time", strict = false)
    public static class Time {
        /**
         * Primitive, so it is always written and reads as false when the element is absent.
         */
        @Element(name = "enabled", required = false)
        private boolean enabled;

        /**
         * start and end are kept as the raw strings the device uses, and no format or ordering is
         * checked here.
         */
        @Element(name = "start", required = false)
        private String start;

        @Element(name = "end", required = false)
        private String end;

        public Time() {
        }

        /**
         * Used to build slots for sending. Readers go through the no-argument constructor.
         */
        public Time(boolean enabled, String start, String end) {
            this.enabled = enabled;
            this.start = start;
            this.end = end;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public String getStart() {
            return start;
        }

        public String getEnd() {
            return end;
        }
    }
}
