/*
 * Parses the alarm reply: an envelope with a shared RespHeader and a content holding any number of
 * device entries, each with a device id and an enable flag. Callers walk getContent and then
 * getDevice, and either one can return null.
 */
package com.taltalia.qvweb.device.bean.respond;

import com.taltalia.qvweb.userauth.bean.response.RespHeader;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The alarm server's reply about the alarm (open) state of devices.
 */
@Root(name = "envelope", strict = false)
public class DeviceAlarmQueryResp {
    @Element(name = "header", required = false)
    private RespHeader header;

    @Element(name = "content", required = false)
    private Content content;

    public RespHeader getHeader() {
        return header;
    }

    public Content getContent() {
        return content;
    }

    @Root(name = "content", strict = false)
    public static class Content {
        /**
         * The list is inline, so device elements sit directly under content; when there are none
         * the list is null rather than empty.
         */
        @ElementList(inline = true, entry = "device", required = false)
        private List<AlarmDevice> device;

        public List<AlarmDevice> getDevice() {
            return device;
        }
    }

    @Root(name = "device", strict = false)
    public static class AlarmDevice {
        @Element(name = "devid", required = false)
        private String devId;

        /**
         * The flag is read as an int, so a device entry without enable reads as 0.
         */
        @Element(name = "enable", required = false)
        private int enable;

        public String getDevId() {
            return devId;
        }

        public int getEnable() {
            return enable;
        }
    }
}
