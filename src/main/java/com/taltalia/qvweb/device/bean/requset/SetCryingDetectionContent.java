/*
 * Sends crying detection settings. Both values are primitives and are always written, so for
 * example (true, 3) yields a crydetection element with enabled true and sensitivity 3.
 */
package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content")
public class SetCryingDetectionContent {
    @Element(name = "crydetection")
    private Crydetection crydetection;

    public SetCryingDetectionContent(boolean enabled, int sensitivity) {
        this.crydetection = new Crydetection(enabled, sensitivity);
    }

    @Root(name = "crydetection")
    public static class Crydetection {
        @Element(name = "enabled")
        private boolean enabled;

        @Element(name = "sensitivity")
        private int sensitivity;

        public Crydetection(boolean enabled, int sensitivity) {
            this.enabled = enabled;
            this.sensitivity = sensitivity;
        }
    }
}
