/*
 * A lazily created singleton over one private SharedPreferences file. Every getter passes its
 * default through, and every setter commits with apply, which updates memory at once and writes to
 * disk in the background. The put overloads only forward to the typed setters.
 */
package com.elsazo.mxsa.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value settings (SharedPreferences).
 */
public class PreferenceUtils {

    private static final String NAME = "mxsa_preferences";
    private static PreferenceUtils instance;

    private final SharedPreferences preferences;

    private PreferenceUtils(Context context) {
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Reads AppContext.context on the first call, so AppContext.init must have run. The method is
     * synchronized so that only one instance is ever made.
     */
    public static synchronized PreferenceUtils getInstance() {
        if (instance == null) {
            instance = new PreferenceUtils(AppContext.context);
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        // Reading a key that was stored under another type throws ClassCastException from
        // SharedPreferences.
        return preferences.getBoolean(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        // Each call opens its own editor, so several puts in a row are separate writes.
        preferences.edit().putBoolean(key, value).apply();
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void put(String key, boolean value) {
        putBoolean(key, value);
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
