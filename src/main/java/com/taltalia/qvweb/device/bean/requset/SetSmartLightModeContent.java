/*
 * Builds the request body that writes one channel's detection modes as <content><channel>, with
 * id, wifidetectmode and lightdetectmode; the constructor wraps the three ints in the nested
 * Channel.
 */
package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content")
public class SetSmartLightModeContent {
    @Element(name = "channel")
    private Channel channel;

    public SetSmartLightModeContent(int channelNum, int wifiDetectMode, int lightDetectMode) {
        this.channel = new Channel(channelNum, wifiDetectMode, lightDetectMode);
    }

    @Root(name = "channel")
    public static class Channel {
        /**
         * None of these fields is optional, because all three are primitives and so are always
         * serialized.
         */
        @Element(name = "id")
        private int id;

        @Element(name = "wifidetectmode")
        private int wifiDetectMode;

        @Element(name = "lightdetectmode")
        private int lightDetectMode;

        public Channel(int id, int wifiDetectMode, int lightDetectMode) {
            this.id = id;
            this.wifiDetectMode = wifiDetectMode;
            this.lightDetectMode = lightDetectMode;
        }
    }
}
