/*
 * Holds int codes in separate groups: preview status, play state, two-way talk, function
 * parameters and types, unlock state and record media type. It has no methods or state, and
 * numbers are only distinct within a group. For example, 4 is PREVIEW_STATUS_CHANNEL_SWITCH_START,
 * PLAY_STATE_PLAYING, TALK_CONNECT_OPEN_SUCCESS, FUNCTION_PARAM_PRESET_GOTO, FUNCTION_TYPE_PRESET
 * and UNLOCK_STATE_TIME_OUT all at once, so a code only means something next to the group it came
 * from.
 */
package com.taltalia.qvfun.publico.common;

public class VideoConst {

    /**
     * PREVIEW_STATUS codes run from 0 to 5 with no gaps.
     */
    public final static int PREVIEW_STATUS_PLAYING = 0;
    public final static int PREVIEW_STATUS_REFRESH = 1;
    public final static int PREVIEW_STATUS_STOP    = 2;
    public final static int PREVIEW_STATUS_CONNECTING    = 3;
    public final static int PREVIEW_STATUS_CHANNEL_SWITCH_START    = 4;
    public final static int PREVIEW_STATUS_CHANNEL_SWITCH_END    = 5;

    // 码流
    public final static int PLAY_STATE_PLAYING     = 4;
    /**
     * PLAY_STATE codes are neither sequential nor all positive. They range from -101 to 110, with
     * values such as 0, 4 and 19 and a block from 100 to 110, so a range check cannot stand in for
     * a list of known states.
     */
    public final static int PLAY_STATE_STOP        = 5;
    public final static int PLAY_STATE_CONNECTING  = 2;
    public final static int PLAY_STATE_CONNECT_FAIL= 3;
    public final static int PLAY_STATE_BUFFER      = 19;
    public final static int PLAY_STATE_HANG_UP     = 100;
    public final static int PLAY_STATE_PAUSE       = 6;
    public final static int PLAY_STATE_BUSYING     = 11;
    public final static int PLAY_STATE_INIT        = 0;
    public final static int PLAY_STATE_INFO_SHOW   = -101;
    public final static int PLAY_STATE_INFO_HIDE   = -100;
    public final static int PLAY_STATE_DEVICE_OFFLINE = 101;
    public final static int PLAY_STATE_CHANNEL_OFFLINE = 102;
    public final static int PLAY_STATE_CHANNEL_BUSY = 103;
    public final static int PLAY_STATE_PREVIEW_TIMEOUT = 104;
    public final static int PLAY_STATE_NO_ABILITY = 105;
    public final static int PLAY_STATE_NO_PERMISSION = 106;
    public final static int PLAY_STATE_DEVICE_BUSY = 107;
    public final static int PLAY_STATE_NOT_IN_SHARE_TIME = 108;
    public final static int PLAY_STATE_DEVICE_LOCKED = 109;
    public final static int PLAY_STATE_CONNECT_NUM_MAX = 110;
    public final static int PLAY_STATE_NOT_SUPPORT_STEAM = -42;
    public final static int PLAY_STATE_PASSWORD_ERROR = -29;
    public final static int PLAY_STATE_CAMERA_CLOSE = -37;

    // 双向对讲
    public final static int TALK_CONNECT_OPEN_SUCCESS    = 4;

    /**
     * By name, FUNCTION_PARAM values 0 to 2 are stepping actions and 3 to 5 are preset actions.
     * FUNCTION_TYPE starts at 1, so 0 is not one of its values.
     */
    public final static int FUNCTION_PARAM_ADD        = 0;
    public final static int FUNCTION_PARAM_REDUCE     = 1;
    public final static int FUNCTION_PARAM_STOP       = 2;
    public final static int FUNCTION_PARAM_PRESET_SET        = 3;
    public final static int FUNCTION_PARAM_PRESET_GOTO       = 4;
    public final static int FUNCTION_PARAM_PRESET_DELETE     = 5;

    public final static int FUNCTION_TYPE_ZOOM     = 1;
    public final static int FUNCTION_TYPE_FOCUS    = 2;
    public final static int FUNCTION_TYPE_IRIS     = 3;
    public final static int FUNCTION_TYPE_PRESET   = 4;


    // 解锁流程
    public final static int UNLOCK_STATE_INIT     = 0;
    /**
     * UNLOCK_STATE codes run from 0 to 5 in order.
     */
    public final static int UNLOCK_STATE_UNLOCKING     = 1;
    public final static int UNLOCK_STATE_SUCCESS       = 2;
    public final static int UNLOCK_STATE_FAIL          = 3;
    public final static int UNLOCK_STATE_TIME_OUT      = 4;
    public final static int UNLOCK_STATE_BUSY      = 5;


    // 录像所需
    public final static int RECORD_MEDIA_TYPE_ALL    = 0;
    public final static int RECORD_MEDIA_TYPE_MOTION = 1;
    public final static int RECORD_MEDIA_TYPE_MANUAL = 2;
}
