package com.elsazo.qrcode;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.elsazo.qrcode";
  @Deprecated
  public static final String APPLICATION_ID = "com.elsazo.qrcode";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 10000000;
  public static final String VERSION_NAME = "1.0.0";
}
