/*
 * Builds the request body that carries one light's settings as <content><light>, with the
 * constructor creating the nested Light from plain values.
 */
package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content")
public class SetSmartLightInfoContent {
    @Element(name = "light")
    private Light light;

    public SetSmartLightInfoContent(String lightId, int delayTime, int mode, long timeStamp) {
        this.light = new Light(lightId, delayTime, mode, timeStamp);
    }

    @Root(name = "light")
    public static class Light {
        /**
         * A null id is left out of the XML, but the three numeric fields below are primitives and
         * so are always written.
         */
        @Element(name = "id", required = false)
        private String id;

        @Element(name = "delaytime")
        private int delayTime;

        @Element(name = "mode")
        private int mode;

        @Element(name = "timestamp")
        private long timeStamp;

        public Light(String id, int delayTime, int mode, long timeStamp) {
            this.id = id;
            this.delayTime = delayTime;
            this.mode = mode;
            this.timeStamp = timeStamp;
        }
    }
}
