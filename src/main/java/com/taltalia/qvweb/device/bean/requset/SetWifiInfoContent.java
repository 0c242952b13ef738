/*
 * Builds the request body that writes a <wifi> block holding an SSID and password, both set by the
 * caller through an Info.
 */
package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content")
public class SetWifiInfoContent {
    @Element(name = "wifi")
    private Info info;

    public SetWifiInfoContent(Info info) {
        this.info = info;
    }

    @Root(name = "wifi")
    public static class Info {
        /**
         * Both fields are optional, so either can be null and is then left out of the XML.
         */
        @Element(name = "ssid", required = false)
        private String ssid;

        @Element(name = "password", required = false)
        private String password;

        public Info(String ssid, String password) {
            this.ssid = ssid;
            this.password = password;
        }
    }
}
