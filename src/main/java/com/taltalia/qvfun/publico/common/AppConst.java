package com.taltalia.qvfun.publico.common;

/**
 * The app's fixed limits.
 */
public class AppConst {
    /** Bounds of a device password's length. */
    public static final int PASSWORD_MIN_LENGTH = 6;
    public static final int PASSWORD_MAX_LENGTH = 32;
}
