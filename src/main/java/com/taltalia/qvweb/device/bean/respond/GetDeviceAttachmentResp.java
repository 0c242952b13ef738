/*
 * Binds the attachment reply to a tree of Simple XML beans. The envelope holds a body with an
 * error code and a content block, and content carries up to four independent sections: channel
 * info, elevator info, alarm and smart switch. Channel info owns a list of channels, and each
 * channel owns its own list of locks; both lists are read from repeated elements written directly
 * inside their parent. Every element is optional and unknown elements are skipped, so a section
 * missing from a reply comes back null, while the channel and lock lists come back empty rather
 * than null.
 */
package com.taltalia.qvweb.device.bean.respond;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Sub-devices of the device (channels with their locks, elevators, alarm, smart switches), from get.device.attachInfo or pushed in a stream.
 */
@Root(name = "envelope", strict = false)
public class GetDeviceAttachmentResp {
    @Element(name = "body", required = false)
    private Body body;

    public Body getBody() {
        return body;
    }

    @Root(name = "body", strict = false)
    public static class Body {
        /**
         * A primitive int, so an absent error element reads as 0, the same as a sent 0.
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
         * Each section is parsed on its own, so a reply carrying only alarm leaves channelInfo,
         * elevatorInfo and smartSwitch null.
         */
        @Element(name = "channelinfo", required = false)
        private ChannelInfo channelInfo;
        @Element(name = "elevatorinfo", required = false)
        private ElevatorInfo elevatorInfo;
        @Element(name = "alarm", required = false)
        private Alarm alarm;
        @Element(name = "smartswitch", required = false)
        private SmartSwitch smartSwitch;

        public ChannelInfo getChannelInfo() {
            return channelInfo;
        }

        public ElevatorInfo getElevatorInfo() {
            return elevatorInfo;
        }

        public Alarm getAlarm() {
            return alarm;
        }

        public SmartSwitch getSmartSwitch() {
            return smartSwitch;
        }
    }

    @Root(name = "channelinfo", strict = false)
    public static class ChannelInfo {
        @Element(name = "ability", required = false)
        private Ability ability;
        /**
         * These counts are taken as sent and are neither derived from nor checked against
         * channelList, so a reply with totalnum 3 and two channel elements parses without
         * complaint.
         */
        @Element(name = "totalnum", required = false)
        private int totalNum;
        @Element(name = "camnum", required = false)
        private int camNum;
        @Element(name = "cctvnum", required = false)
        private int cctvNum;
        @Element(name = "ipgnum", required = false)
        private int ipgNum;
        @Element(name = "managenum", required = false)
        private int managenum;
        /**
         * Inline list: channel elements sit directly inside channelinfo with no wrapper, so
         * <channelinfo><totalnum>2</totalnum><channel>…</channel><channel>…</channel></channelinfo>
         * yields two entries. The initializer keeps the list empty, not null, when no channel
         * element is present.
         */
        @ElementList(inline = true, entry = "channel", required = false)
        private List<Channel> channelList = new ArrayList<>();

        public Ability getAbility() {
            return ability;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public int getCamNum() {
            return camNum;
        }

        public int getCctvNum() {
            return cctvNum;
        }

        public int getIpgNum() {
            return ipgNum;
        }

        public int getManagenum() {
            return managenum;
        }

        /**
         * Returns the field itself, not a copy, so a caller that changes the list changes this
         * bean.
         */
        public List<Channel> getChannelList() {
            return channelList;
        }
    }

    @Root(name = "ability", strict = false)
    public static class Ability {
        @Element(name = "switchdirectly", required = false)
        private int switchDirectly;

        public int getSwitchDirectly() {
            return switchDirectly;
        }
    }

    @Root(name = "channel", strict = false)
    public static class Channel {
        @Element(name = "type", required = false)
        private String type;
        @Element(name = "num", required = false)
        private int num;
        @Element(name = "name", required = false)
        private String name;
        /**
         * enable and monEnable are Integer, so a missing element stays null and callers can tell
         * it from 0; talkenable and cctvtype are int and fall back to 0.
         */
        @Element(name = "enable", required = false)
        private Integer enable;
        @Element(name = "talkenable", required = false)
        private int talkEnable;
        @Element(name = "cctvtype", required = false)
        private int cctvType;
        @Element(name = "monenable", required = false)
        private Integer monEnable;
        /**
         * Locks are repeated lock elements directly inside this channel; a channel without any
         * keeps the empty initial list.
         */
        @ElementList(inline = true, entry = "lock", required = false)
        private List<Lock> lockList = new ArrayList<>();

        public String getType() {
            return type;
        }

        public int getNum() {
            return num;
        }

        public String getName() {
            return name;
        }

        public Integer getEnable() {
            return enable;
        }

        public int getTalkEnable() {
            return talkEnable;
        }

        public int getCctvType() {
            return cctvType;
        }

        public Integer getMonEnable() {
            return monEnable;
        }

        public List<Lock> getLockList() {
            return lockList;
        }
    }

    @Root(name = "lock", strict = false)
    public static class Lock {
        @Element(name = "num", required = false)
        private int num;
        @Element(name = "name", required = false)
        private String name;
        @Element(name = "enable", required = false)
        private int enable;

        public int getNum() {
            return num;
        }

        public String getName() {
            return name;
        }

        public int getEnable() {
            return enable;
        }
    }

    @Root(name = "elevatorinfo", strict = false)
    public static class ElevatorInfo {
        /**
         * Elevator entries also sit inline inside elevatorinfo, and the list stays empty when none
         * are present.
         */
        @ElementList(inline = true, entry = "elevator", required = false)
        private List<Elevator> elevatorlist = new ArrayList<>();

        public List<Elevator> getElevatorlist() {
            return elevatorlist;
        }
    }

    @Root(name = "elevator", strict = false)
    public static class Elevator {
        /**
         * The elevator index comes from the element number, whereas channel and lock use num.
         */
        @Element(name = "number", required = false)
        private int number;
        @Element(name = "enable", required = false)
        private int enable;

        public int getNumber() {
            return number;
        }

        public int getEnable() {
            return enable;
        }
    }

    @Root(name = "alarm", strict = false)
    public static class Alarm {
        /**
         * Every alarm value is a primitive int, so any missing one reads as 0.
         */
        @Element(name = "enable", required = false)
        private int enable;
        @Element(name = "mode", required = false)
        private int mode;
        @Element(name = "numbers", required = false)
        private int numbers;

        public int getEnable() {
            return enable;
        }

        public int getMode() {
            return mode;
        }

        public int getNumbers() {
            return numbers;
        }
    }

    @Root(name = "smartswitch", strict = false)
    public static class SmartSwitch {
        /**
         * Same rule as alarm: an absent enable, room or switchnum reads as 0.
         */
        @Element(name = "enable", required = false)
        private int enable;
        @Element(name = "room", required = false)
        private int room;
        @Element(name = "switchnum", required = false)
        private int switchNum;

        public int getEnable() {
            return enable;
        }

        public int getRoom() {
            return room;
        }

        public int getSwitchNum() {
            return switchNum;
        }
    }
}
