/*
 * Logging wrapper that splits long messages into segments of at most MAX_SEGMENT_LENGTH characters
 * and writes each one as its own android.util.Log entry. The single-argument variants use the
 * "MxBase" tag. debug and info write only while MxBase.debug is true, whereas error and warn
 * always write. Null or empty messages are dropped.
 */
package com.elsazo.mxbase.utils;

import android.text.TextUtils;
import android.util.Log;

import com.elsazo.mxbase.MxBase;

public class Logger {

    public static final int MAX_SEGMENT_LENGTH = 3096;
    public static final String TAG = "MxBase";

    public static void debug(String msg) {
        debug(TAG, msg);
    }

    public static void error(String msg) {
        error(TAG, msg);
    }

    public static void info(String msg) {
        info(TAG, msg);
    }

    public static void warn(String msg) {
        warn(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        if(MxBase.debug) {
            if (TextUtils.isEmpty(msg)) {
                return;
            }
            // A 7000-character message is logged as 3096, 3096 and then 808 characters, keeping
            // the pieces in order.
            while (msg.length() > MAX_SEGMENT_LENGTH) {
                String logContent = msg.substring(0, MAX_SEGMENT_LENGTH);
                msg = msg.substring(MAX_SEGMENT_LENGTH);
                Log.d(tag, logContent);
            }
            Log.d(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // Unlike debug and info, this path does not check MxBase.debug.
        while (msg.length() > MAX_SEGMENT_LENGTH) {
            String logContent = msg.substring(0, MAX_SEGMENT_LENGTH);
            msg = msg.substring(MAX_SEGMENT_LENGTH);
            Log.e(tag, logContent);
        }
        Log.e(tag, msg);
    }

    public static void info(String tag, String msg) {
        if(MxBase.debug) {
            if (TextUtils.isEmpty(msg)) {
                return;
            }
            while (msg.length() > MAX_SEGMENT_LENGTH) {
                String logContent = msg.substring(0, MAX_SEGMENT_LENGTH);
                msg = msg.substring(MAX_SEGMENT_LENGTH);
                Log.i(tag, logContent);
            }
            Log.i(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        while (msg.length() > MAX_SEGMENT_LENGTH) {
            String logContent = msg.substring(0, MAX_SEGMENT_LENGTH);
            msg = msg.substring(MAX_SEGMENT_LENGTH);
            Log.w(tag, logContent);
        }
        Log.w(tag, msg);
    }

}
