package com.taltalia.qvweb.Alarm.bean.response;

import com.taltalia.qvweb.userauth.bean.response.RespHeader;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Reply of client-query-config: whether alarms are cleared from the phone once handled (1).
 */
@Root(name = "envelope", strict = false)
public class AlarmPushResStateResp {
    @Element(name = "header", required = false)
    private RespHeader header;

    public RespHeader getHeader() {
        return header;
    }

    @Element(name = "content", required = false)
    private Content content;

    public Content getContent() {
        return content;
    }

    @Root(name = "content", strict = false)
    public static class Content {
        @Element(name = "push-res-status", required = false)
        private int pushResStatus;

        public int getPushResStatus() {
            return pushResStatus;
        }
    }
}
