package com.taltalia.qvfun;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.doorphone";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "V2.0";
  public static final int VERSION_CODE = 9;
  public static final boolean LOG_DEBUG = false;
  public static final Integer AUTH_CODE = 2;
  public static final long BUILD_TIMESTAMP = 1682063666168L;
}
