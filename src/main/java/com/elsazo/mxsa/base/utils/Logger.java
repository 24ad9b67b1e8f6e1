/*
 * Writes Android log lines tagged with a fixed prefix plus a sub-tag, cutting long messages into
 * pieces of at most MAX_LOG_LENGTH characters. Debug and info lines are written only when
 * AppConfig reports debug mode; warn and error lines are always written. Null or empty messages
 * are dropped.
 */
package com.elsazo.mxsa.base.utils;

import android.text.TextUtils;
import android.util.Log;

/**
 * 日志打印工具
 */
public class Logger {
    public static final String TAG_PREFIX = "MXSA_";
    public final static int MAX_LOG_LENGTH = 3096;     // 逻辑打印最大长度

    public static void debug(String msg) {
        // The single-argument forms pass TAG_PREFIX as the sub-tag, so the final tag is the prefix
        // written twice.
        debug(TAG_PREFIX, msg);
    }

    public static void debug(String subTag, String msg) {
        // 仅在debug模式下打印
        if (AppConfig.getInstance().isDebug()) {
            if (TextUtils.isEmpty(msg)) {
                return;
            }
            //超长字符串分段打印
            while (msg.length() > MAX_LOG_LENGTH) {
                Log.d(TAG_PREFIX + subTag, msg.substring(0, MAX_LOG_LENGTH));
                msg = msg.substring(MAX_LOG_LENGTH);
            }
            //打印剩余字符串
            Log.d(TAG_PREFIX + subTag, msg);
        }
    }

    public static void info(String msg) {
        info(TAG_PREFIX, msg);
    }

    public static void info(String subTag, String msg) {
        // 仅在debug模式下打印
        if (AppConfig.getInstance().isDebug()) {
            if (TextUtils.isEmpty(msg)) {
                return;
            }
            //超长字符串分段打印
            while (msg.length() > MAX_LOG_LENGTH) {
                Log.i(TAG_PREFIX + subTag, msg.substring(0, MAX_LOG_LENGTH));
                msg = msg.substring(MAX_LOG_LENGTH);
            }
            //打印剩余字符串
            Log.i(TAG_PREFIX + subTag, msg);
        }
    }

    public static void warn(String msg) {
        warn(TAG_PREFIX, msg);
    }

    /**
     * Not gated by debug mode, unlike debug and info.
     */
    public static void warn(String subTag, String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        //超长字符串分段打印
        while (msg.length() > MAX_LOG_LENGTH) {
            Log.w(TAG_PREFIX + subTag, msg.substring(0, MAX_LOG_LENGTH));
            msg = msg.substring(MAX_LOG_LENGTH);
        }
        //打印剩余字符串
        Log.w(TAG_PREFIX + subTag, msg);
    }

    public static void error(String msg) {
        error(TAG_PREFIX, msg);
    }

    public static void error(String subTag, String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        //超长字符串分段打印
        while (msg.length() > MAX_LOG_LENGTH) {
            Log.e(TAG_PREFIX + subTag, msg.substring(0, MAX_LOG_LENGTH));
            msg = msg.substring(MAX_LOG_LENGTH);
        }
        //打印剩余字符串
        Log.e(TAG_PREFIX + subTag, msg);
    }
}
