/*
 * Maps a get-devices-shared reply, listing devices that a friend shares with this account. The
 * inherited header gives the result. Optional content and devices levels then lead to inline item
 * entries, each with a device id and name, share powers, weekdays and periods as strings, and an
 * is-hs-device flag. Non-strict roots skip unmapped elements, and missing ones leave fields null
 * or the list empty.
 */
package com.taltalia.qvweb.userauth.bean.response;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Devices a friend shares with this account (get-devices-shared).
 */
@Root(name = "envelope", strict = false)
public class FriendsGetSharedDevicesResp extends UserAuthComResp {
    /**
     * Null when the envelope has no content element, so check it before calling getDevices.
     */
    @Element(name = "content", required = false)
    private Content content;

    public Content getContent() {
        return content;
    }

    @Root(name = "content", strict = false)
    public static class Content {
        /**
         * May be null even when content exists, so callers guard both levels.
         */
        @Element(name = "devices", required = false)
        private Devices devices;

        public Devices getDevices() {
            return devices;
        }
    }

    @Root(name = "devices", strict = false)
    public static class Devices {
        /**
         * The item entries are direct children of devices. With none present, the list stays the
         * empty ArrayList created here.
         */
        @ElementList(inline = true, entry = "item", required = false)
        private List<Item> deviceList = new ArrayList<>();

        public List<Item> getDeviceList() {
            return deviceList;
        }
    }

    @Root(name = "item", strict = false)
    public static class Item {
        @Element(name = "device-id", required = false)
        private String deviceId;
        @Element(name = "device-name", required = false)
        private String deviceName;
        @Element(name = "powers", required = false)
        private String powers;
        @Element(name = "weekdays", required = false)
        private String weekdays;
        @Element(name = "periods", required = false)
        private String periods;
        /**
         * An Integer, so it is null when the element is missing rather than 0.
         */
        @Element(name = "is-hs-device", required = false)
        private Integer isHsDevice;

        public String getDeviceId() {
            return deviceId;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getPowers() {
            return powers;
        }

        public String getWeekdays() {
            return weekdays;
        }

        public String getPeriods() {
            return periods;
        }

        public Integer getIsHsDevice() {
            return isHsDevice;
        }
    }
}
