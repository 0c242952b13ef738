/*
 * Parses a motion-detection reply for one channel, and also builds that channel from the
 * QvAlarmMotionDetectionVInfo entity for sending. Channel is the two-way bridge: its entity
 * constructor fills the nested Motiondetection block, and toInfo turns a parsed channel back into
 * an entity.
 */
package com.taltalia.qvweb.device.bean.respond;

import com.taltalia.qvweb.device.entity.QvAlarmMotionDetectionVInfo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Motion-detection alarm of one channel; the channel is also what set.alarm.motiondetection
 * sends.
 */
@Root(name = "envelope", strict = false)
public class GetAlarmMotionDetectionVResp {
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
        @Element(name = "channel", required = false)
        private Channel channel;

        public Channel getChannel() {
            return channel;
        }
    }

    @Root(name = "channel", strict = false)
    public static class Channel {
        @Element(name = "id", required = false)
        private int id;
        @Element(name = "motiondetection", required = false)
        private Motiondetection motiondetection;

        public Channel() {
        }

        /**
         * This constructor always creates the Motiondetection block, so a channel built here
         * writes both enabled and sensitivity; info must not be null.
         */
        public Channel(QvAlarmMotionDetectionVInfo info) {
            this.id = info.getChannelNo();
            this.motiondetection = new Motiondetection();
            this.motiondetection.enabled = info.isEnabled();
            this.motiondetection.sensitivity = info.getSensitivity();
        }

        /**
         * A reply with no motiondetection block maps to disabled with sensitivity 0. For example,
         * id 2 with enabled true and sensitivity 5 maps to (2, true, 5).
         */
        public QvAlarmMotionDetectionVInfo toInfo() {
            return motiondetection == null ? new QvAlarmMotionDetectionVInfo(id, false, 0)
                    : new QvAlarmMotionDetectionVInfo(id, motiondetection.enabled, motiondetection.sensitivity);
        }
    }

    @Root(name = "motiondetection", strict = false)
    public static class Motiondetection {
        /**
         * Both are primitives, so missing elements read as false and 0.
         */
        @Element(name = "enabled", required = false)
        private boolean enabled;
        @Element(name = "sensitivity", required = false)
        private int sensitivity;
    }
}
