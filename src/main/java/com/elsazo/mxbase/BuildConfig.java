package com.elsazo.mxbase;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.elsazo.mxbase";
  @Deprecated
  public static final String LEGACY_APPLICATION_ID = "com.elsazo.mxbase";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 10000000;
  public static final String VERSION_NAME = "1.0.0";
}
