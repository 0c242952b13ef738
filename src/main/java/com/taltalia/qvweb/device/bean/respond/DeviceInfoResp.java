/*
 * Parses a device-information reply into an error code and a content holding the model, version,
 * release date and MAC address, each kept as the string the device sent.
 */
package com.taltalia.qvweb.device.bean.respond;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class DeviceInfoResp {
    @Element(name = "body", required = false)
    private Body body;

    public Body getBody() {
        return body;
    }

    @Root(name = "body", strict = false)
    public static class Body {
        /**
         * When the error element is missing this stays 0, the same as an explicit 0.
         */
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
         * Each field is optional and becomes null when its element is missing, and nothing here
         * parses or checks the formats.
         */
        @Element(name = "model", required = false)
        private String model;
        @Element(name = "version", required = false)
        private String version;
        @Element(name = "releasedate", required = false)
        private String releaseDate;
        @Element(name = "mac", required = false)
        private String mac;

        public String getModel() {
            return model;
        }

        public String getVersion() {
            return version;
        }

        public String getReleaseDate() {
            return releaseDate;
        }

        public String getMac() {
            return mac;
        }
    }
}
