package com.taltalia.publico.common;

/**
 * SDK constants shared with the native layer.
 */
public class SDKConst {
    /**
     * Slots of the alarm event ability and enable lists: one per QvAlarmEvent type, 0 to 32.
     */
    public static final int QV_MAX_ALARM_ABILITY = 33;
}
