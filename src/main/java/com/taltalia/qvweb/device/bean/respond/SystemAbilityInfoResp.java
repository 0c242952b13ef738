package com.taltalia.qvweb.device.bean.respond;

import com.taltalia.qvweb.device.entity.QvDeviceAbilityInfo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Reply of get.system.ability; its content is read straight into QvDeviceAbilityInfo, whose
 * field names are the element names.
 */
@Root(name = "envelope", strict = false)
public class SystemAbilityInfoResp {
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
        private QvDeviceAbilityInfo content;

        public int getError() {
            return error;
        }

        public QvDeviceAbilityInfo getContent() {
            return content;
        }
    }
}
