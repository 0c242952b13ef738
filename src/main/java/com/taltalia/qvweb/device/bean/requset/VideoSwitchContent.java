/*
 * Builds the request body that turns video on or off by writing the wrapped value as
 * <content><vionoff><value>.
 */
package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content")
public class VideoSwitchContent {
    @Element(name = "vionoff")
    private Vionoff vionoff;

    public VideoSwitchContent(Vionoff vionoff) {
        this.vionoff = vionoff;
    }

    /**
     * "video_on" or "video_off".
     */
    @Root(name = "vionoff")
    public static class Vionoff {
        /**
         * This body has no optional field, so the value must be set before it is written.
         */
        @Element(name = "value")
        private String value;

        public Vionoff(String value) {
            this.value = value;
        }
    }
}
