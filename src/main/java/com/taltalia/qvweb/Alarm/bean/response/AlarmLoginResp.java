package com.taltalia.qvweb.Alarm.bean.response;

import com.taltalia.qvweb.userauth.bean.response.RespHeader;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Reply of client-login; hs carries the settings of the compatible (HS) push service.
 */
@Root(name = "envelope", strict = false)
public class AlarmLoginResp {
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
        @Element(name = "hs", required = false)
        private Hs hs;

        public Hs getHs() {
            return hs;
        }
    }

    @Root(name = "hs", strict = false)
    public static class Hs {
        @Element(name = "record", required = false)
        private String record;
        @Element(name = "service-ip", required = false)
        private String serviceIp;
        @Element(name = "custom", required = false)
        private String custom;
        @Element(name = "type", required = false)
        private int type;
        @Element(name = "service-port", required = false)
        private int servicePort;

        public String getRecord() {
            return record;
        }

        public String getServiceIp() {
            return serviceIp;
        }

        public String getCustom() {
            return custom;
        }

        public int getType() {
            return type;
        }

        public int getServicePort() {
            return servicePort;
        }
    }
}
