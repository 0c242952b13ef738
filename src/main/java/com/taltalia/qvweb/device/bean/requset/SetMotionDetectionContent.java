/*
 * Sends motion detection settings for one channel. Channel pairs a required int id with a required
 * motiondetection element. MotionDetection is created with its default constructor and filled
 * through setters. Only the fields that were set appear in the XML.
 */
package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content")
public class SetMotionDetectionContent {
    /**
     * Required element, so the channel must not be null.
     */
    @Element(name = "channel")
    private Channel channel;

    public SetMotionDetectionContent(Channel channel) {
        this.channel = channel;
    }

    @Root(name = "channel")
    public static class Channel {
        @Element(name = "id")
        private int id;

        @Element(name = "motiondetection")
        private MotionDetection motionDetection;

        /**
         * Channel has only this constructor, so both id and the motiondetection block are supplied
         * together.
         */
        public Channel(int id, MotionDetection motionDetection) {
            this.id = id;
            this.motionDetection = motionDetection;
        }
    }

    /**
     * Flags are sent as text; unset ones are left out.
     */
    @Root(name = "motiondetection")
    public static class MotionDetection {
        /**
         * enabled, sensitivity and supported are strings, so their text is sent exactly as the
         * caller gives it.
         */
        @Element(name = "enabled", required = false)
        private String enabled;

        @Element(name = "sensitivity", required = false)
        private String sensitivity;

        @Element(name = "supported", required = false)
        private String supported;

        /**
         * The whistle and alarm-light flags are Booleans, so they stay omitted until a setter is
         * given a non-null value.
         */
        @Element(name = "whistleenable", required = false)
        private Boolean whistleEnable;

        @Element(name = "alarmlightenable", required = false)
        private Boolean alarmLightEnable;

        public void setEnabled(String enabled) {
            this.enabled = enabled;
        }

        public void setSensitivity(String sensitivity) {
            this.sensitivity = sensitivity;
        }

        public void setSupported(String supported) {
            this.supported = supported;
        }

        public void setWhistleEnable(Boolean whistleEnable) {
            this.whistleEnable = whistleEnable;
        }

        public void setAlarmLightEnable(Boolean alarmLightEnable) {
            this.alarmLightEnable = alarmLightEnable;
        }
    }
}
