package com.taltalia.qvweb.device.bean.requset;

import com.taltalia.qvweb.device.entity.QvDeviceVSUAlarmProgramInfo;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Alarm schedules of several channels (VSU devices): one {@code <channel>} per entry, each with
 * its id and weekly schedule.
 */
@Root(name = "content", strict = false)
public class AlarmChannelListRequest {
    @ElementList(inline = true, entry = "channel", required = false)
    private List<Channel> channels = new ArrayList<>();

    public List<Channel> getChannels() {
        return channels;
    }

    /**
     * Puts the slots last converted by convertTime on the named day of schedule.
     */
    public void convertInfo(String day, Channel.Schedule schedule, ConvertTime convertTime) {
        schedule.setDay(day, new ArrayList<>(convertTime.getTimes()));
    }

    /**
     * Builds (but does not add) the channel entry for channel ch. The alarm type is carried by
     * the command, not by the entry.
     */
    public Channel setRecordConfigContent(int ch, Channel.Schedule schedule, int type) {
        return new Channel(ch, schedule);
    }

    @Root(name = "channel", strict = false)
    public static class Channel {
        @Element(name = "id", required = false)
        private int id;

        @Element(name = "schedule", required = false)
        private Schedule schedule;

        public Channel() {
        }

        public Channel(int id, Schedule schedule) {
            this.id = id;
            this.schedule = schedule;
        }

        public int getId() {
            return id;
        }

        public Schedule getSchedule() {
            return schedule;
        }

        @Root(name = "schedule", strict = false)
        public static class Schedule extends AlarmProgramScheduleContent.Schedule {
        }
    }

    /**
     * Turns the entity's time ranges into schedule slots; each call replaces the previous result.
     */
    public static class ConvertTime {
        private final List<AlarmProgramScheduleContent.Time> times = new ArrayList<>();

        public void mTimer(List<QvDeviceVSUAlarmProgramInfo.DateTime> dateTimes) {
            times.clear();
            for (QvDeviceVSUAlarmProgramInfo.DateTime dateTime : dateTimes) {
                times.add(new AlarmProgramScheduleContent.Time(dateTime.isEnable(), dateTime.getStartTime(), dateTime.getEndTime()));
            }
        }

        public List<AlarmProgramScheduleContent.Time> getTimes() {
            return times;
        }
    }
}
