/*
 * Models the XML body that carries per-channel recording settings. It is a content root holding
 * channel elements, each with an id and a recordconfig block whose schedule gives six time slots
 * (type, start, end) for every weekday. Simple XML annotations map each field to an element, and
 * required=false lets a null element be left out. Data enters through setRecordConfigContent,
 * which reads a QvDeviceRecordConfigInfo, builds a Schedule from its QvRecordSchedule and wraps
 * the result in a Channel. Each day class hands its QvScheduleTimeInfo list to Weekday, which
 * copies the first six entries into Time1 to Time6, and the returned Channel must still be added
 * to channels before serializing.
 */
package com.taltalia.qvweb.device.bean.requset;

import com.taltalia.qvweb.device.entity.QvDeviceRecordConfigInfo;
import com.taltalia.qvweb.device.entity.QvDeviceRecordConfigInfo.QvRecordSchedule;
import com.taltalia.qvweb.device.entity.QvDeviceRecordConfigInfo.QvScheduleTimeInfo;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * No strict flag is set at this outer level, so Simple's default strict reading applies here,
 * while every nested class below sets strict=false and skips child elements it does not map.
 */
@Root(name = "content")
public class ChannelListRequest {
    /**
     * inline=true writes each Channel as its own channel element directly under content, with no
     * wrapping list element. The list starts empty, so getChannels().add works right away on an
     * instance made with the no-argument constructor.
     */
    @ElementList(name = "channel", inline = true)
    private List<Channel> channels = new ArrayList<>();

    public List<Channel> getChannels() {
        return channels;
    }

    public void setChannels(List<Channel> channels) {
        this.channels = channels;
    }

    /**
     * Keeps the given list reference itself rather than a copy, so later changes to that list show
     * up in this request; passing null replaces the empty default with null.
     */
    public ChannelListRequest(List<Channel> channels) {
        this.channels = channels;
    }

    public ChannelListRequest() {
    }

    /**
     * One channel element; strict=false lets reading skip child elements this class does not map
     * instead of failing on them.
     */
    @Root(name = "channel", strict = false)
    public static class Channel {

        /**
         * Being a primitive int, id can never be null and so is always written, as 0 if nothing
         * set it, even though required=false.
         */
        @Element(name = "id",required = false)
        private int id;

        /**
         * When recordconfig is null the element is left out of the output, giving a channel
         * element that holds only its id.
         */
        @Element(name = "recordconfig",required = false)
        private Recordconfig recordconfig;

        public int getId() {
            return id;
        }

        public Recordconfig getRecordconfig() {
            return recordconfig;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setRecordconfig(Recordconfig recordconfig) {
            this.recordconfig = recordconfig;
        }

        /**
         * setRecordConfigContent calls this constructor with the device's channel number and the
         * record configuration it has just built.
         */
        public Channel(int id, Recordconfig recordconfig) {
            this.id = id;
            this.recordconfig = recordconfig;
        }

        public Channel() {
        }

        @Root(name = "recordconfig", strict = false)
        public static class Recordconfig {
            @Element(name = "recordstream",required = false)
            private String recordstream;

            /**
             * prerecord, redundancy and packetlength are primitives, so they are always written,
             * as 0 or false when unset, whereas recordstream, recordcontrol and schedule are
             * dropped when null.
             */
            @Element(name = "prerecord",required = false)
            private int prerecord;

            @Element(name = "redundancy",required = false)
            private boolean redundancy;

            @Element(name = "packetlength",required = false)
            private int packetlength;

            @Element(name = "recordcontrol",required = false)
            private String recordcontrol;

            @Element(name = "schedule",required = false)
            private Schedule schedule;

            public Recordconfig() {
            }

            /**
             * Arguments follow the field order: stream, prerecord, redundancy, packet length,
             * control and schedule. setRecordConfigContent passes them in exactly this order, and
             * swapping the two int arguments would still compile but send wrong values.
             */
            public Recordconfig(String recordstream, int prerecord, boolean redundancy, int packetlength, String recordcontrol, Schedule schedule) {
                this.recordstream = recordstream;
                this.prerecord = prerecord;
                this.redundancy = redundancy;
                this.packetlength = packetlength;
                this.recordcontrol = recordcontrol;
                this.schedule = schedule;
            }

            public int getPacketlength() {
                return packetlength;
            }

            public int getPrerecord() {
                return prerecord;
            }

            public String getRecordcontrol() {
                return recordcontrol;
            }

            public String getRecordstream() {
                return recordstream;
            }

            public Schedule getSchedule() {
                return schedule;
            }

            public boolean isRedundancy() {
                return redundancy;
            }

            public void setPacketlength(int packetlength) {
                this.packetlength = packetlength;
            }

            public void setPrerecord(int prerecord) {
                this.prerecord = prerecord;
            }

            public void setRecordcontrol(String recordcontrol) {
                this.recordcontrol = recordcontrol;
            }

            public void setRecordstream(String recordstream) {
                this.recordstream = recordstream;
            }

            public void setRedundancy(boolean redundancy) {
                this.redundancy = redundancy;
            }

            public void setSchedule(Schedule schedule) {
                this.schedule = schedule;
            }

            /**
             * Seven optional day elements; any day left null is not written, so a schedule may
             * carry fewer than seven days.
             */
            @Root(name = "schedule", strict = false)
            public static class Schedule {
                @Element(name = "sunday",required = false)
                private Sunday sunday;

                @Element(name = "monday",required = false)
                private Monday monday;

                @Element(name = "tuesday",required = false)
                private Tuesday tuesday;

                @Element(name = "wednesday",required = false)
                private Wednesday wednesday;

                @Element(name = "thursday",required = false)
                private Thursday thursday;

                @Element(name = "friday",required = false)
                private Friday friday;

                @Element(name = "saturday",required = false)
                private Saturday saturday;

                public Friday getFriday() {
                    return friday;
                }

                public Monday getMonday() {
                    return monday;
                }

                public Saturday getSaturday() {
                    return saturday;
                }

                public Sunday getSunday() {
                    return sunday;
                }

                public Thursday getThursday() {
                    return thursday;
                }

                public Tuesday getTuesday() {
                    return tuesday;
                }

                public Wednesday getWednesday() {
                    return wednesday;
                }

                public void setFriday(Friday friday) {
                    this.friday = friday;
                }

                public void setMonday(Monday monday) {
                    this.monday = monday;
                }

                public void setSaturday(Saturday saturday) {
                    this.saturday = saturday;
                }

                public void setSunday(Sunday sunday) {
                    this.sunday = sunday;
                }

                public void setThursday(Thursday thursday) {
                    this.thursday = thursday;
                }

                public void setTuesday(Tuesday tuesday) {
                    this.tuesday = tuesday;
                }

                public void setWednesday(Wednesday wednesday) {
                    this.wednesday = wednesday;
                }

                /**
                 * Takes the days in Sunday-to-Saturday order, which is also the order the
                 * QvRecordSchedule constructor supplies them.
                 */
                public Schedule(Sunday sunday, Monday monday, Tuesday tuesday, Wednesday wednesday, Thursday thursday, Friday friday, Saturday saturday) {
                    this.sunday = sunday;
                    this.monday = monday;
                    this.tuesday = tuesday;
                    this.wednesday = wednesday;
                    this.thursday = thursday;
                    this.friday = friday;
                    this.saturday = saturday;
                }

                public Schedule() {
                }

                /**
                 * Converts a QvRecordSchedule by wrapping each day's QvScheduleTimeInfo list in
                 * the matching day class. recordSchedule itself must not be null because its
                 * getters are called at once. Each day list may be null, and Weekday then produces
                 * a day with no time slots.
                 */
                public Schedule(QvRecordSchedule recordSchedule){
                    this(new Sunday(recordSchedule.getSundayScheduleList()),
                            new Monday(recordSchedule.getMondayScheduleList()),
                            new Tuesday(recordSchedule.getTuesdayScheduleList()),
                            new Wednesday(recordSchedule.getWednesdayScheduleList()),
                            new Thursday(recordSchedule.getThursdayScheduleList()),
                            new Friday(recordSchedule.getFridayScheduleList()),
                            new Saturday(recordSchedule.getSaturdayScheduleList()));
                }

                /**
                 * The day classes add nothing to Weekday beyond their class-level annotation;
                 * every one of their constructors just forwards to the Weekday constructor of the
                 * same shape.
                 */
                @Root(name = "sunday", strict = false)
                public static class Sunday extends Weekday {

                    public Sunday(Time1 time1, Time2 time2, Time3 time3, Time4 time4, Time5 time5, Time6 time6) {
                        super(time1, time2, time3, time4, time5, time6);
                    }

                    public Sunday() {
                    }

                    public Sunday(List<QvScheduleTimeInfo> qvScheduleTimeInfoList) {
                        super(qvScheduleTimeInfoList);
                    }
                }

                @Root(name = "monday", strict = false)
                public static class Monday extends Weekday {

                    public Monday(Time1 time1, Time2 time2, Time3 time3, Time4 time4, Time5 time5, Time6 time6) {
                        super(time1, time2, time3, time4, time5, time6);
                    }

                    public Monday() {
                    }

                    public Monday(List<QvScheduleTimeInfo> qvScheduleTimeInfoList) {
                        super(qvScheduleTimeInfoList);
                    }
                }

                @Root(name = "thursday", strict = false)
                public static class Tuesday extends Weekday {

                    public Tuesday(Time1 time1, Time2 time2, Time3 time3, Time4 time4, Time5 time5, Time6 time6) {
                        super(time1, time2, time3, time4, time5, time6);
                    }

                    public Tuesday() {
                    }

                    public Tuesday(List<QvScheduleTimeInfo> qvScheduleTimeInfoList){
                        super(qvScheduleTimeInfoList);
                    }
                }

                @Root(name = "wednesday", strict = false)
                public static class Wednesday extends Weekday {

                    public Wednesday(Time1 time1, Time2 time2, Time3 time3, Time4 time4, Time5 time5, Time6 time6) {
                        super(time1, time2, time3, time4, time5, time6);
                    }

                    public Wednesday(List<QvScheduleTimeInfo> qvScheduleTimeInfoList){
                        super(qvScheduleTimeInfoList);
                    }

                    public Wednesday() {
                    }
                }

                @Root(name = "thursday", strict = false)
                public static class Thursday extends Weekday {

                    public Thursday(Time1 time1, Time2 time2, Time3 time3, Time4 time4, Time5 time5, Time6 time6) {
                        super(time1, time2, time3, time4, time5, time6);
                    }

                    public Thursday() {
                    }

                    public Thursday(List<QvScheduleTimeInfo> qvScheduleTimeInfoList){
                        super(qvScheduleTimeInfoList);
                    }
                }

                @Root(name = "friday", strict = false)
                public static class Friday extends Weekday {

                    public Friday(Time1 time1, Time2 time2, Time3 time3, Time4 time4, Time5 time5, Time6 time6) {
                        super(time1, time2, time3, time4, time5, time6);
                    }

                    public Friday(List<QvScheduleTimeInfo> qvScheduleTimeInfoList){
                        super(qvScheduleTimeInfoList);
                    }

                    public Friday() {
                    }
                }

                @Root(name = "saturday", strict = false)
                public static class Saturday extends Weekday {

                    public Saturday(Time1 time1, Time2 time2, Time3 time3, Time4 time4, Time5 time5, Time6 time6) {
                        super(time1, time2, time3, time4, time5, time6);
                    }

                    public Saturday(List<QvScheduleTimeInfo> qvScheduleTimeInfoList){
                        super(qvScheduleTimeInfoList);
                    }

                    public Saturday() {
                    }
                }

                /**
                 * Common shape of a day: six separate typed slot fields rather than a list, so
                 * each slot is written under its own fixed name, time1 to time6.
                 */
                public static abstract class Weekday {
                    @Element(name = "time1",required = false)
                    private Time1 time1;

                    @Element(name = "time2",required = false)
                    private Time2 time2;

                    @Element(name = "time3",required = false)
                    private Time3 time3;

                    @Element(name = "time4",required = false)
                    private Time4 time4;

                    @Element(name = "time5",required = false)
                    private Time5 time5;

                    @Element(name = "time6",required = false)
                    private Time6 time6;

                    public Time1 getTime1() {
                        return time1;
                    }

                    public Time2 getTime2() {
                        return time2;
                    }

                    public Time3 getTime3() {
                        return time3;
                    }

                    public Time4 getTime4() {
                        return time4;
                    }

                    public Time5 getTime5() {
                        return time5;
                    }

                    public Time6 getTime6() {
                        return time6;
                    }

                    public void setTime1(Time1 time1) {
                        this.time1 = time1;
                    }

                    public void setTime2(Time2 time2) {
                        this.time2 = time2;
                    }

                    public void setTime3(Time3 time3) {
                        this.time3 = time3;
                    }

                    public void setTime4(Time4 time4) {
                        this.time4 = time4;
                    }

                    public void setTime5(Time5 time5) {
                        this.time5 = time5;
                    }

                    public void setTime6(Time6 time6) {
                        this.time6 = time6;
                    }

                    public Weekday(Time1 time1, Time2 time2, Time3 time3, Time4 time4, Time5 time5, Time6 time6) {
                        this.time1 = time1;
                        this.time2 = time2;
                        this.time3 = time3;
                        this.time4 = time4;
                        this.time5 = time5;
                        this.time6 = time6;
                    }

                    public Weekday() {
                    }

                    /**
                     * Fills the slots in order, entry 0 into time1 through entry 5 into time6. If
                     * the list is null or has fewer than six entries, every slot stays null and
                     * the day element is written with no time children. For example, a list of 4
                     * entries copies nothing at all, and entries after the sixth are always
                     * ignored.
                     */
                    public Weekday(List<QvScheduleTimeInfo> qvScheduleTimeInfoList) {
                        if(qvScheduleTimeInfoList != null && qvScheduleTimeInfoList.size() >= 6){
                            this.time1 = new Time1(qvScheduleTimeInfoList.get(0));
                            this.time2 = new Time2(qvScheduleTimeInfoList.get(1));
                            this.time3 = new Time3(qvScheduleTimeInfoList.get(2));
                            this.time4 = new Time4(qvScheduleTimeInfoList.get(3));
                            this.time5 = new Time5(qvScheduleTimeInfoList.get(4));
                            this.time6 = new Time6(qvScheduleTimeInfoList.get(5));
                        }
                    }
                }

                /**
                 * Fields of one time slot, all Strings passed through unchanged from
                 * QvScheduleTimeInfo; start and end are not parsed or checked against each other.
                 */
                public static abstract class Time {
                    @Element(name = "type",required = false)
                    private String type;

                    @Element(name = "start",required = false)
                    private String start;

                    @Element(name = "end",required = false)
                    private String end;

                    public String getEnd() {
                        return end;
                    }

                    public String getStart() {
                        return start;
                    }

                    public String getType() {
                        return type;
                    }

                    public void setEnd(String end) {
                        this.end = end;
                    }

                    public void setStart(String start) {
                        this.start = start;
                    }

                    public void setType(String type) {
                        this.type = type;
                    }

                    public Time(String type, String start, String end) {
                        this.type = type;
                        this.start = start;
                        this.end = end;
                    }

                    public Time() {
                    }

                    /**
                     * Copies type, start and end one to one. qvScheduleTimeInfo must not be null,
                     * and Weekday checks only that the list is long enough, not that each entry is
                     * non-null.
                     */
                    public Time(QvScheduleTimeInfo qvScheduleTimeInfo){
                        this.type = qvScheduleTimeInfo.getType();
                        this.start = qvScheduleTimeInfo.getStart();
                        this.end = qvScheduleTimeInfo.getEnd();
                    }
                }

                @Root(name = "time1", strict = false)
                public static class Time1 extends Time {

                    public Time1() {
                    }

                    public Time1(String type, String start, String end) {
                        super(type, start, end);
                    }

                    public Time1(QvScheduleTimeInfo qvScheduleTimeInfo){
                        super(qvScheduleTimeInfo);
                    }
                }

                @Root(name = "time2", strict = false)
                public static class Time2 extends Time {

                    public Time2(String type, String start, String end) {
                        super(type, start, end);
                    }

                    public Time2() {
                    }

                    public Time2(QvScheduleTimeInfo qvScheduleTimeInfo){
                        super(qvScheduleTimeInfo);
                    }
                }

                @Root(name = "time3", strict = false)
                public static class Time3 extends Time {

                    public Time3(String type, String start, String end) {
                        super(type, start, end);
                    }

                    public Time3() {
                    }

                    public Time3(QvScheduleTimeInfo qvScheduleTimeInfo){
                        super(qvScheduleTimeInfo);
                    }
                }

                @Root(name = "time4", strict = false)
                public static class Time4 extends Time {

                    public Time4(String type, String start, String end) {
                        super(type, start, end);
                    }

                    public Time4() {
                    }

                    public Time4(QvScheduleTimeInfo qvScheduleTimeInfo){
                        super(qvScheduleTimeInfo);
                    }
                }

                public static class Time5 extends Time {

                    public Time5(String type, String start, String end) {
                        super(type, start, end);
                    }

                    public Time5() {
                    }

                    public Time5(QvScheduleTimeInfo qvScheduleTimeInfo){
                        super(qvScheduleTimeInfo);
                    }
                }

                public static class Time6 extends Time {

                    public Time6(String type, String start, String end) {
                        super(type, start, end);
                    }

                    public Time6() {
                    }

                    public Time6(QvScheduleTimeInfo qvScheduleTimeInfo){
                        super(qvScheduleTimeInfo);
                    }
                }
            }
        }
    }

    /**
     * Prints the list through List.toString, and because Channel defines no toString, each entry
     * shows as its class name and hash code.
     */
    @Override
    public String toString() {
        return "ChannelList{" +
                "channels=" + channels +
                '}';
    }

    /**
     * Builds one Channel from a QvDeviceRecordConfigInfo, in order: schedule first, then the
     * record config that embeds it, then the channel carrying the channel number. recordInfo must
     * not be null. The result is only returned and never added to channels, so the caller has to
     * add it, for example through getChannels().add, before the request is serialized.
     */
    public Channel setRecordConfigContent(QvDeviceRecordConfigInfo recordInfo){
        Channel.Recordconfig.Schedule schedule = new Channel.Recordconfig.Schedule(recordInfo.getRecordSchedule());
        Channel.Recordconfig recordConfig = new Channel.Recordconfig(recordInfo.getRecordStream(), recordInfo.getPrerecord(), recordInfo.getRedundancy(), recordInfo.getPacketLength(), recordInfo.getRecordControl(), schedule);
        return new Channel(recordInfo.getChannelNo(), recordConfig);
    }
}
