/*
 * Parses an alarm-program reply whose content holds a single schedule, an inline list of
 * per-channel entries, or both. It reuses the request types, so the parsed parts have the same
 * shape as what is sent.
 */
package com.taltalia.qvweb.device.bean.respond;

import com.taltalia.qvweb.device.bean.requset.AlarmChannelListRequest;
import com.taltalia.qvweb.device.bean.requset.AlarmProgramScheduleContent;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * An alarm schedule: one schedule, or one per channel for multi-channel devices.
 */
@Root(name = "envelope", strict = false)
public class GetAlarmProgramResp {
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
        private Content content;

        public int getError() {
            return error;
        }

        public Content getContent() {
            return content;
        }
    }

    @Root(name = "content", strict = false)
    public static class Content {
        /**
         * This is null when the reply carries only channel entries, so callers tell which form
         * they got by checking this and the list for null.
         */
        @Element(name = "schedule", required = false)
        private AlarmProgramScheduleContent.Schedule schedule;
        /**
         * The list is inline, so channel elements sit directly under content next to any schedule
         * element.
         */
        @ElementList(inline = true, entry = "channel", required = false)
        private List<AlarmChannelListRequest.Channel> channelList;

        public AlarmProgramScheduleContent.Schedule getSchedule() {
            return schedule;
        }

        public List<AlarmChannelListRequest.Channel> getChannelList() {
            return channelList;
        }
    }
}
