/*
 * Binds the Wi-Fi list reply to beans: body with an error code and content, content with a wrapped
 * list of networks, and each network with an SSID, an RSSI value and an encryption flag.
 */
package com.taltalia.qvweb.device.bean.respond;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class GetWifiListResp {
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
         * Entries sit inside a wifilist wrapper, as in
         * <wifilist><wifi><ssid>…</ssid></wifi></wifilist>. The field has no initializer, so the
         * list is null when wifilist is missing.
         */
        @ElementList(name = "wifilist", entry = "wifi", required = false)
        private List<Wifi> wifiList;

        public List<Wifi> getWifiList() {
            return wifiList;
        }
    }

    @Root(name = "wifi", strict = false)
    public static class Wifi {
        @Element(name = "ssid", required = false)
        private String ssid;
        /**
         * rssi is held as the raw int sent and encrypt as a primitive boolean, so missing values
         * read as 0 and false.
         */
        @Element(name = "rssi", required = false)
        private int rssi;
        @Element(name = "encrypt", required = false)
        private boolean encrypt;

        public String getSsid() {
            return ssid;
        }

        public int getRssi() {
            return rssi;
        }

        public boolean isEncrypt() {
            return encrypt;
        }
    }
}
