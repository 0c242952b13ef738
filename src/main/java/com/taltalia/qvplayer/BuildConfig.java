package com.taltalia.qvplayer;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.taltalia.qvplayer";
  public static final String BUILD_TYPE = "release";
  public static final long BUILD_TIMESTAMP = 1681441827370L;
  public static final String SDK_VERSION = "V1.0";
  public static final String S_VERSION = "S16641";
}
