/*
 * Holds a channel's record configuration as nested XML beans and works in both directions. The
 * rooted classes are non-strict and their elements are optional, so a device reply can be read
 * into them, and the setters let the same tree be filled and written back. The path runs content,
 * channel, recordconfig, and then either a record-control string or a schedule of seven day
 * elements. Each day holds one time slot with type, start and end strings. Callers read the days
 * through Schedule.getDays, which returns them Monday first no matter how the XML lists them.
 */
package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Record program of the device: manual, or a weekly schedule with one slot a day.
 */
@Root(name = "content", strict = false)
public class VideoProgramContent {
    /**
     * This is null when the reply has no channel element, so readers must check each level for
     * null down to the time slot.
     */
    @Element(name = "channel", required = false)
    private Channel channel;

    public Channel getChannel() {
        return channel;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    @Root(name = "channel", strict = false)
    public static class Channel {
        @Element(name = "recordconfig", required = false)
        private Recordconfig recordconfig;

        public Recordconfig getRecordconfig() {
            return recordconfig;
        }

        public void setRecordconfig(Recordconfig recordconfig) {
            this.recordconfig = recordconfig;
        }
    }

    @Root(name = "recordconfig", strict = false)
    public static class Recordconfig {
        /**
         * It is stored as the raw string, and no value is checked here.
         */
        @Element(name = "recordcontrol", required = false)
        private String recordcontrol;

        @Element(name = "schedule", required = false)
        private Schedule schedule;

        public String getRecordcontrol() {
            return recordcontrol;
        }

        public Schedule getSchedule() {
            return schedule;
        }

        public void setRecordcontrol(String recordcontrol) {
            this.recordcontrol = recordcontrol;
        }

        public void setSchedule(Schedule schedule) {
            this.schedule = schedule;
        }
    }

    @Root(name = "schedule", strict = false)
    public static class Schedule {
        /**
         * Each day is its own subclass so that the field type names the day, but the element name
         * still comes from the annotation and not from the class.
         */
        @Element(name = "sunday", required = false)
        private Sunday sunday;
        @Element(name = "monday", required = false)
        private Monday monday;
        @Element(name = "tuesday", required = false)
        private Tuesday tuesday;
        @Element(name = "wednesday", required = false)
        private Wednesday wednesday;
        @Element(name = "thursday", required = false)
        private Thursday thursday;
        @Element(name = "friday", required = false)
        private Friday friday;
        @Element(name = "saturday", required = false)
        private Saturday saturday;

        /**
         * The days from Monday (index 0) to Sunday (index 6); a day not sent is null.
         */
        public Day[] getDays() {
            // The array is built anew on each call, so writing into it does not change the
            // schedule; the Day objects themselves are shared, not copied.
            return new Day[]{monday, tuesday, wednesday, thursday, friday, saturday, sunday};
        }

        public void setSunday(Sunday sunday) {
            this.sunday = sunday;
        }

        public void setMonday(Monday monday) {
            this.monday = monday;
        }

        public void setTuesday(Tuesday tuesday) {
            this.tuesday = tuesday;
        }

        public void setWednesday(Wednesday wednesday) {
            this.wednesday = wednesday;
        }

        public void setThursday(Thursday thursday) {
            this.thursday = thursday;
        }

        public void setFriday(Friday friday) {
            this.friday = friday;
        }

        public void setSaturday(Saturday saturday) {
            this.saturday = saturday;
        }
    }

    /**
     * One day holds one time slot.
     */
    public static abstract class Day {
        /**
         * Declaring this in the abstract base gives all seven day subclasses one shared <time>
         * child, and a day sent without a time yields null here.
         */
        @Element(name = "time", required = false)
        private VideoTime time;

        public VideoTime getTime() {
            return time;
        }

        public void setTime(VideoTime time) {
            this.time = time;
        }
    }

    /**
     * These empty subclasses have no fields or Root name of their own; they only give each day
     * field a distinct type.
     */
    public static class Sunday extends Day {
    }

    public static class Monday extends Day {
    }

    public static class Tuesday extends Day {
    }

    public static class Wednesday extends Day {
    }

    public static class Thursday extends Day {
    }

    public static class Friday extends Day {
    }

    public static class Saturday extends Day {
    }

    /**
     * The times are kept as the device's strings and are never parsed or checked for order here,
     * so a start later than its end passes through unchanged.
     */
    @Root(name = "time", strict = false)
    public static class VideoTime {
        @Element(name = "type", required = false)
        private String type;

        @Element(name = "start", required = false)
        private String start;

        @Element(name = "end", required = false)
        private String end;

        public String getType() {
            return type;
        }

        public String getStart() {
            return start;
        }

        public String getEnd() {
            return end;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setStart(String start) {
            this.start = start;
        }

        public void setEnd(String end) {
            this.end = end;
        }
    }
}
