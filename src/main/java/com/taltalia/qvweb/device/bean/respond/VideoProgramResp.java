/*
 * Wraps the record program reply and turns a record config into a program type and per-day
 * schedule entries. getProgramType checks the control first, then takes the type of the first
 * entry that getProgramInfos builds from the schedule's day array. QvDeviceAllInfo calls both
 * static methods on its own record config.
 */
package com.taltalia.qvweb.device.bean.respond;

import com.taltalia.qvweb.device.bean.requset.VideoProgramContent;
import com.taltalia.qvweb.device.entity.QvDeviceVideoProgramInfo;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Record program of the device, in the shape set.record.config takes (VideoProgramContent).
 */
@Root(name = "envelope", strict = false)
public class VideoProgramResp {
    @Element(name = "body", required = false)
    private Body body;

    public Body getBody() {
        return body;
    }

    @Root(name = "body", strict = false)
    public static class Body {
        @Element(name = "error", required = false)
        private int error;
        @Element(name = "content", required = false)
        private VideoProgramContent content;

        public int getError() {
            return error;
        }

        public VideoProgramContent getContent() {
            return content;
        }
    }

    /**
     * -1 without a record program, 0 manual, 1 alarm ("md", "alarm") and 2 standard recording.
     */
    public static int getProgramType(VideoProgramContent.Recordconfig recordconfig) {
        if (recordconfig == null || recordconfig.getRecordcontrol() == null) {
            return -1;
        }
        // Any control other than "schedule" counts as manual, an empty string included.
        if (!"schedule".equals(recordconfig.getRecordcontrol())) {
            return 0;
        }
        // Returns on the first entry only, so a first filled day of "md" gives 1 whatever later
        // days hold; with no filled days the loop never runs and 2 is returned.
        for (QvDeviceVideoProgramInfo info : getProgramInfos(recordconfig)) {
            return info.getType();
        }
        return 2;
    }

    /**
     * One entry per scheduled day, day 1 Monday to 7 Sunday, times cut to "HH:mm".
     */
    public static List<QvDeviceVideoProgramInfo> getProgramInfos(VideoProgramContent.Recordconfig recordconfig) {
        List<QvDeviceVideoProgramInfo> list = new ArrayList<>();
        if (recordconfig == null || recordconfig.getSchedule() == null) {
            return list;
        }
        VideoProgramContent.Day[] days = recordconfig.getSchedule().getDays();
        // Day numbers follow array slots, so when the first slot is null and skipped, the next
        // entry is still day 2.
        for (int i = 0; i < days.length; i++) {
            if (days[i] == null || days[i].getTime() == null) {
                continue;
            }
            VideoProgramContent.VideoTime time = days[i].getTime();
            QvDeviceVideoProgramInfo info = new QvDeviceVideoProgramInfo();
            info.setDay(i + 1);
            info.setStartTime(cutSeconds(time.getStart()));
            info.setEndTime(cutSeconds(time.getEnd()));
            String type = time.getType() == null ? "" : time.getType();
            // A substring test: "md", "alarm" or any type containing them gives 1, and null or any
            // other type gives 2.
            info.setType(type.contains("md") || type.contains("alarm") ? 1 : 2);
            list.add(info);
        }
        return list;
    }

    /**
     * Keeps the first five characters, so "08:30:00" gives "08:30"; strings of five characters or
     * fewer, and null, pass through unchanged.
     */
    private static String cutSeconds(String time) {
        return time != null && time.length() > 5 ? time.substring(0, 5) : time;
    }
}
