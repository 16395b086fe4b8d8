package com.example.administrator.caigou51;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "oppo";
  public static final int VERSION_CODE = 23;
  public static final String VERSION_NAME = "1.3";
  // Fields from default config.
  public static final String APPLICATION_ID = "com.example.administrator.caigou51";
}
