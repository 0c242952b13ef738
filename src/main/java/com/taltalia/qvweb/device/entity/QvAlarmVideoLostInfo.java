/*
 * Holds a channel id with two optional parts: a video-lost switch, and a video-shelter switch with
 * a sensitivity. Each part is a small nested value class set through its constructor.
 */
package com.taltalia.qvweb.device.entity;

/**
 * Video-lost or video-shelter alarm of one channel; only the part the device sent is set.
 */
public class QvAlarmVideoLostInfo {
    private int id;
    private Videolost videolost;
    private Videoshelter videoshelter;

    /**
     * Either part may be passed as null, so callers check getVideolost and getVideoshelter before
     * reading from them.
     */
    public QvAlarmVideoLostInfo(int id, Videolost videolost, Videoshelter videoshelter) {
        this.id = id;
        this.videolost = videolost;
        this.videoshelter = videoshelter;
    }

    public int getId() {
        return id;
    }

    public Videolost getVideolost() {
        return videolost;
    }

    public Videoshelter getVideoshelter() {
        return videoshelter;
    }

    /**
     * Carries only the enabled switch.
     */
    public static class Videolost {
        private boolean enabled;

        public Videolost(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }

    /**
     * Unlike Videolost, it also carries a sensitivity.
     */
    public static class Videoshelter {
        private boolean enabled;
        private int sensitivity;

        public Videoshelter(boolean enabled, int sensitivity) {
            this.enabled = enabled;
            this.sensitivity = sensitivity;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public int getSensitivity() {
            return sensitivity;
        }
    }
}
