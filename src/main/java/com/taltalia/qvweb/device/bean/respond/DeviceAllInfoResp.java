/*
 * Parses the envelope of a device-status reply into an error code and a full device-info entity,
 * both of them optional.
 */
package com.taltalia.qvweb.device.bean.respond;

import com.taltalia.qvweb.device.entity.QvDeviceAllInfo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Reply of get.device.status; its content is read straight into QvDeviceAllInfo.
 */
@Root(name = "envelope", strict = false)
public class DeviceAllInfoResp {
    @Element(name = "body", required = false)
    private Body body;

    public Body getBody() {
        return body;
    }

    @Root(name = "body", strict = false)
    public static class Body {
        @Element(name = "error", required = false)
        private int error;
        /**
         * A reply without content leaves this null even when error is 0, so the two must be
         * checked separately.
         */
        @Element(name = "content", required = false)
        private QvDeviceAllInfo content;

        public int getError() {
            return error;
        }

        public QvDeviceAllInfo getContent() {
            return content;
        }
    }
}
