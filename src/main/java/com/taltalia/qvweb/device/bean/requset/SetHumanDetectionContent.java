/*
 * Wraps one humandetection element. For example, new Humandetection(true, null, null) writes only
 * an enabled element set to true, and the whistle and alarm light elements are omitted.
 */
package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content")
public class SetHumanDetectionContent {
    @Element(name = "humandetection")
    private Humandetection humandetection;

    public SetHumanDetectionContent(Humandetection humandetection) {
        this.humandetection = humandetection;
    }

    /**
     * A null flag is left out, so the device keeps its current value.
     */
    @Root(name = "humandetection")
    public static class Humandetection {
        @Element(name = "enabled", required = false)
        private Boolean enabled;

        @Element(name = "whistleenable", required = false)
        private Boolean whistleEnable;

        @Element(name = "alarmlightenable", required = false)
        private Boolean alarmLightEnable;

        public Humandetection(Boolean enabled, Boolean whistleEnable, Boolean alarmLightEnable) {
            this.enabled = enabled;
            this.whistleEnable = whistleEnable;
            this.alarmLightEnable = alarmLightEnable;
        }
    }
}
