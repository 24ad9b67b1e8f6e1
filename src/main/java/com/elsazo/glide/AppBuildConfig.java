/*
 * Compile-time constants for a release build: debug off, no flavor, and the package name and
 * version that other code reads.
 */
package com.elsazo.glide;

public final class AppBuildConfig {

    public static final boolean DEBUG = false;

    public static final String PACKAGE_NAME = "com.elsazo.mxsa";

    public static final String BUILD_TYPE = "release";

    public static final String FLAVOR = "";

    public static final int VERSION_CODE = 30003260;

    public static final String VERSION_NAME = "3.3.26";
}
