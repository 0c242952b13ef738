package com.taltalia.qvfun.publico.common;

/**
 * State the video screens share.
 */
public class VideoVariates {
    /** The player screens' current orientation (a Configuration.ORIENTATION_* value). */
    public static int curOrientation;
}
