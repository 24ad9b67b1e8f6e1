/*
 * A process-wide singleton whose debug-style checks all return the build's DEBUG flag, so they can
 * never differ from one another. Only the database switch holds state; it is set at runtime and
 * starts as true.
 */
package com.elsazo.mxsa.base.utils;

import com.elsazo.glide.AppBuildConfig;

/**
 * What kind of build this is, and the switches that follow from it.
 */
public class AppConfig {

    private static final AppConfig INSTANCE = new AppConfig();

    /**
     * Kept only in memory, so a change lasts until the process ends.
     */
    private boolean databaseEnabled = true;

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public boolean isDebug() {
        return AppBuildConfig.DEBUG;
    }

    public boolean isDebugMode() {
        return isDebug();
    }

    public boolean isDebugEnabled() {
        return isDebug();
    }

    public boolean isDev() {
        return isDebug();
    }

    public boolean isLogEnabled() {
        return isDebug();
    }

    public boolean isActive() {
        return isDebug();
    }

    public boolean isDynamicHeaderEnabled() {
        // Needs both a debug build and the stored "switch_test" preference; a release build
        // ignores the preference.
        return isDebug() && PreferenceUtils.getInstance().getBoolean("switch_test", false);
    }

    public boolean isDatabaseEnabled() {
        return databaseEnabled;
    }

    public void setDatabaseEnabled(boolean databaseEnabled) {
        this.databaseEnabled = databaseEnabled;
    }

    public String getUmengAppKey() {
        return AppBuildConfig.PACKAGE_NAME;
    }
}
