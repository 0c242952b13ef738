/*
 * Holds one alarm event kind as an int code paired with an on/off flag, and names a code for each
 * kind from motion detection through alarm input. The flag can be set at construction or changed
 * later, and toString prints both fields.
 */
package com.taltalia.qvnet.device.entity;

/**
 * 报警事件
 */
public class QvAlarmEvent {
    /**
     * The codes run without gaps from 0 to 32, 33 in all. Nothing in this class checks that
     * eventType is one of them, so any int is stored as given.
     */
    public static final int TYPE_MOTION_DETECTION = 0;
    public static final int TYPE_VIDEO_LOST = 1;
    public static final int TYPE_VIDEO_SHELTER = 2;
    public static final int TYPE_LINE_CROSSING = 3;
    public static final int TYPE_AREA_INTRUSION = 4;
    public static final int TYPE_REGION_ENTRANCE = 5;
    public static final int TYPE_REGION_EXITING = 6;
    public static final int TYPE_FAST_MOVING = 7;
    public static final int TYPE_UNATTENDED_OBJECT = 8;
    public static final int TYPE_OBJECT_MISSING = 9;
    public static final int TYPE_FACE_DETECTION = 10;
    public static final int TYPE_PEOPLE_GATHERING_DETECTION = 11;
    public static final int TYPE_PARKING_DETECTION = 12;
    public static final int TYPE_LOITERING_DETECTION = 13;
    public static final int TYPE_BLURRED_DETECTION = 14;
    public static final int TYPE_SCENE_CHANGE_DETECTION = 15;
    public static final int TYPE_AUDIO_EXCEPTION_DETECTION = 16;
    public static final int TYPE_AUDIO_UP = 17;
    public static final int TYPE_AUDIO_DOWN = 18;
    public static final int TYPE_PEDS_DETECTION = 19;
    public static final int TYPE_VEHC_DETECTION = 20;
    public static final int TYPE_LPR_DETECTION = 21;
    public static final int TYPE_SMD_PEDS = 22;
    public static final int TYPE_SMD_VEHC = 23;
    public static final int TYPE_PPCROSSLINE_PEDS = 24;
    public static final int TYPE_PPCROSSLINE_VEHC = 25;
    public static final int TYPE_PPAREAINTRUSION_PEDS = 26;
    public static final int TYPE_PPAREAINTRUSION_VEHC = 27;
    public static final int TYPE_PPAREAIN_PEDS = 28;
    public static final int TYPE_PPAREAIN_VEHC = 29;
    public static final int TYPE_PPAREAOUT_PEDS = 30;
    public static final int TYPE_PPAREAOUT_VEHC = 31;
    public static final int TYPE_ALARM_INPUT = 32;
    /**
     * 报警事件类型
     */
    private int eventType;

    /**
     * 是否支持该报警
     */
    private boolean isEnable;
    /**
     * Delegates to the two-argument constructor with false, so an event built from a type code
     * alone starts disabled; for example new QvAlarmEvent(TYPE_FACE_DETECTION) holds eventType 10
     * and isEnable false.
     */
    public QvAlarmEvent(int eventType) {
        this(eventType, false);
    }

    public QvAlarmEvent(int eventType, boolean isEnable) {
        this.eventType = eventType;
        this.isEnable = isEnable;
    }

    public int getEventType() {
        return eventType;
    }

    public boolean isEnable() {
        return isEnable;
    }

    /**
     * Writes the same flag that isEnable() reads; after setEnable(true) on the example above,
     * toString gives QvAlarmEvent{eventType=10, isEnable=true}.
     */
    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    @Override
    public String toString() {
        return "QvAlarmEvent{" +
                "eventType=" + eventType +
                ", isEnable=" + isEnable +
                '}';
    }
}
