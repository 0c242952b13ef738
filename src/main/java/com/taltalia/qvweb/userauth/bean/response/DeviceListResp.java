/*
 * Maps one page of a get-device-list reply. The inherited header gives the result, and the
 * optional content gives the total page count plus a wrapped list of device entries. Each device
 * carries its credentials and keys, share details such as the owner's account, powers, periods,
 * weekdays and share counts, and an optional auth-channel block that lists channels by number and
 * name. Unknown elements are skipped because every root is non-strict. Missing elements leave
 * objects null, ints 0 and lists empty.
 */
package com.taltalia.qvweb.userauth.bean.response;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * A page of the account's devices (get-device-list), own and shared ones.
 */
@Root(name = "envelope", strict = false)
public class DeviceListResp extends UserAuthComResp {
    /**
     * Null when the envelope has no content element, so check it before paging through devices.
     */
    @Element(name = "content", required = false)
    private Content content;

    public Content getContent() {
        return content;
    }

    @Root(name = "content", strict = false)
    public static class Content {
        /**
         * Read from its own element, not derived from the list. If the element is missing the
         * value is 0; for example, a reply with total-page 3 yields 3, which callers can use to
         * decide whether to request further pages.
         */
        @Element(name = "total-page", required = false)
        private int totalPage;

        /**
         * Not inline: the devices sit inside a device-list wrapper element, each as a device
         * entry. If the wrapper is missing, the field keeps the empty ArrayList created here.
         */
        @ElementList(name = "device-list", entry = "device", required = false)
        private List<Device> deviceList = new ArrayList<>();

        public int getTotalPage() {
            return totalPage;
        }

        public List<Device> getDeviceList() {
            return deviceList;
        }
    }

    @Root(name = "device", strict = false)
    public static class Device {
        @Element(name = "id", required = false)
        private String id;
        @Element(name = "name", required = false)
        private String name;
        @Element(name = "auth-code", required = false)
        private String authCode;
        @Element(name = "password-expired", required = false)
        private String passwordExpired;
        @Element(name = "data-encode-key", required = false)
        private String dataEncodeKey;
        @Element(name = "transparent-basedata", required = false)
        private String transparentBasedata;
        /**
         * This field and the other primitive ints in Device (fromShare, isRead, shareNum,
         * shareLimits, channelNum) read as 0 when their element is missing. Because of this, a
         * missing value cannot be told apart from an explicit 0.
         */
        @Element(name = "is-default-out-authcode", required = false)
        private int isDefaultOutAuthcode;
        @Element(name = "default-out-authcode", required = false)
        private String defaultOutAuthCode;
        @Element(name = "from-share", required = false)
        private int fromShare;
        @Element(name = "account-id", required = false)
        private String accountId;
        @Element(name = "memo-name", required = false)
        private String memoName;
        @Element(name = "powers", required = false)
        private String powers;
        @Element(name = "periods", required = false)
        private String periods;
        @Element(name = "weekdays", required = false)
        private String weekdays;
        @Element(name = "is-read", required = false)
        private int isRead;
        @Element(name = "share-num", required = false)
        private int shareNum;
        @Element(name = "share-limits", required = false)
        private int shareLimits;
        /**
         * An Integer, unlike the neighbouring share counts, so it stays null when the element is
         * missing. The same holds for isHsDevice.
         */
        @Element(name = "share-state", required = false)
        private Integer shareState;
        @Element(name = "model", required = false)
        private String model;
        @Element(name = "type", required = false)
        private String type;
        @Element(name = "channel-num", required = false)
        private int channelNum;
        /**
         * Null unless the reply includes an auth-channel element for this device.
         */
        @Element(name = "auth-channel", required = false)
        private AuthChannel authChannel;
        @Element(name = "is-hs-device", required = false)
        private Integer isHsDevice;
        @Element(name = "dynamic-password", required = false)
        private String dynamicPassword;
        @Element(name = "share-mode", required = false)
        private String shareMode;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAuthCode() {
            return authCode;
        }

        public String getPasswordExpired() {
            return passwordExpired;
        }

        public String getDataEncodeKey() {
            return dataEncodeKey;
        }

        public String getTransparentBasedata() {
            return transparentBasedata;
        }

        public int getIsDefaultOutAuthcode() {
            return isDefaultOutAuthcode;
        }

        public String getDefaultOutAuthCode() {
            return defaultOutAuthCode;
        }

        public int getFromShare() {
            return fromShare;
        }

        public String getAccountId() {
            return accountId;
        }

        public String getMemoName() {
            return memoName;
        }

        public String getPowers() {
            return powers;
        }

        public String getPeriods() {
            return periods;
        }

        public String getWeekdays() {
            return weekdays;
        }

        public int getIsRead() {
            return isRead;
        }

        public int getShareNum() {
            return shareNum;
        }

        public int getShareLimits() {
            return shareLimits;
        }

        public Integer getShareState() {
            return shareState;
        }

        public String getModel() {
            return model;
        }

        public String getType() {
            return type;
        }

        public int getChannelNum() {
            return channelNum;
        }

        public AuthChannel getAuthChannel() {
            return authChannel;
        }

        public Integer getIsHsDevice() {
            return isHsDevice;
        }

        public String getDynamicPassword() {
            return dynamicPassword;
        }

        public String getShareMode() {
            return shareMode;
        }

        /**
         * The channels a shared device is shared with.
         */
        @Root(name = "auth-channel", strict = false)
        public static class AuthChannel {
            /**
             * Parsed from its own count element. The parser does not compare it with the size of
             * itemList, so the two can differ.
             */
            @Element(name = "count", required = false)
            private int count;

            /**
             * The item elements sit directly inside auth-channel with no wrapper. When none are
             * present, the list stays empty rather than null.
             */
            @ElementList(inline = true, entry = "item", required = false)
            private List<Item> itemList = new ArrayList<>();

            public int getCount() {
                return count;
            }

            public List<Item> getItemList() {
                return itemList;
            }
        }

        /**
         * One channel entry: a channel number, which is 0 when missing, and an optional display
         * name.
         */
        @Root(name = "item", strict = false)
        public static class Item {
            @Element(name = "channel", required = false)
            private int channel;

            @Element(name = "name", required = false)
            private String name;

            public int getChannel() {
                return channel;
            }

            public String getName() {
                return name;
            }
        }
    }
}
