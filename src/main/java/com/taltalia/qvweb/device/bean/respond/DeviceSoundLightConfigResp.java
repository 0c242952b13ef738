/*
 * Parses a per-channel list of one-key control states, can also build one, and converts it into
 * the QvDeviceSoundLightControlInfo entity. Reading goes from envelope to body to content, then
 * through an inline list of channel elements. Each channel has a string id and an optional control
 * block holding one int state. Content.toInfo bridges to the entity: the no-argument constructors
 * serve parsing, and the others let callers build a content to send.
 */
package com.taltalia.qvweb.device.bean.respond;

import com.taltalia.qvweb.device.entity.QvDeviceSoundLightControlInfo;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Sound-and-light one-key control per channel; the content is also sent by
 * set.soundandlight.state.
 */
@Root(name = "envelope", strict = false)
public class DeviceSoundLightConfigResp {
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
        @ElementList(inline = true, entry = "channel", required = false)
        private List<ChannelInfo> channelList;

        public Content() {
        }

        public Content(List<ChannelInfo> channelList) {
            this.channelList = channelList;
        }

        /**
         * Each call builds a new entity. A null list yields an empty list, and a channel without a
         * control block maps to a null control rather than a default state. For example, channel 1
         * with state 1 and channel 2 with no block become [(1, ctrl 1), (2, null)].
         */
        public QvDeviceSoundLightControlInfo toInfo() {
            QvDeviceSoundLightControlInfo info = new QvDeviceSoundLightControlInfo();
            List<QvDeviceSoundLightControlInfo.ChannelInfo> list = new ArrayList<>();
            if (channelList != null) {
                for (ChannelInfo channel : channelList) {
                    list.add(new QvDeviceSoundLightControlInfo.ChannelInfo(channel.id, channel.ctrl == null ? null
                            : new QvDeviceSoundLightControlInfo.SoundAndLightOneKeyCtrlInfo(channel.ctrl.ctrlState)));
                }
            }
            info.setChannelList(list);
            return info;
        }
    }

    @Root(name = "channel", strict = false)
    public static class ChannelInfo {
        @Element(name = "id", required = false)
        private String id;
        @Element(name = "soundandlightonekeyctrl", required = false)
        private SoundAndLightOneKeyCtrlInfo ctrl;

        public ChannelInfo() {
        }

        public ChannelInfo(String id, SoundAndLightOneKeyCtrlInfo ctrl) {
            this.id = id;
            this.ctrl = ctrl;
        }
    }

    @Root(name = "soundandlightonekeyctrl", strict = false)
    public static class SoundAndLightOneKeyCtrlInfo {
        /**
         * This is a primitive, so a control block without ctrlstate reads as 0.
         */
        @Element(name = "ctrlstate", required = false)
        private int ctrlState;

        public SoundAndLightOneKeyCtrlInfo() {
        }

        public SoundAndLightOneKeyCtrlInfo(int ctrlState) {
            this.ctrlState = ctrlState;
        }
    }
}
