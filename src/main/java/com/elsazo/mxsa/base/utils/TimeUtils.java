/*
 * Defines millisecond unit constants and formats a duration as hours, minutes and seconds.
 */
package com.elsazo.mxsa.base.utils;

import android.annotation.SuppressLint;

public class TimeUtils {

    public static final long MILLIS_PER_SECOND = 1000L;

    public static final long MILLIS_PER_MINUTE = 60 * MILLIS_PER_SECOND;

    public static final long MILLIS_PER_HOUR = 60 * MILLIS_PER_MINUTE;

    public static final long MILLIS_PER_DAY = 24 * MILLIS_PER_HOUR;

    @SuppressLint("DefaultLocale")
    public static String formatDuration(long mills) {
        // Each field is zero-padded to two digits. Hours appear only from one hour up, minutes
        // always appear, and leftover milliseconds are dropped: 3725000 gives "01:02:05", 65000
        // gives "01:05", 999 gives "00:00", and 100 hours gives "100:00:00".
        long current = mills;

        StringBuilder builder = new StringBuilder();

        if (current >= MILLIS_PER_HOUR) {
            builder.append(String.format("%02d", current / TimeUtils.MILLIS_PER_HOUR));
            builder.append(":");
            current %= MILLIS_PER_HOUR;
        }

        if (current >= MILLIS_PER_MINUTE) {
            builder.append(String.format("%02d", current / TimeUtils.MILLIS_PER_MINUTE));
            builder.append(":");
            current %= MILLIS_PER_MINUTE;
        } else {
            builder.append("00:");
        }

        builder.append(String.format("%02d", current / TimeUtils.MILLIS_PER_SECOND));

        return builder.toString();
    }
}
