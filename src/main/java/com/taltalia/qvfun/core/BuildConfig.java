package com.taltalia.qvfun.core;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.taltalia.qvfun.core";
  public static final String BUILD_TYPE = "release";
  public static final boolean LOG_DEBUG = false;
  public static final Integer AUTH_CODE = 2;
  public static final boolean CLOUD = false;
  public static final boolean COMPAT_LT = false;
  public static final boolean GT_PUSH = false;
  public static final boolean QV_PAY = false;
  public static final boolean V3_MODE = true;
}
