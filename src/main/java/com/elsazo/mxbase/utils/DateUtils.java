/*
 * Formats and parses date strings with shared static SimpleDateFormat instances, chiefly the
 * yyyy-MM-dd HH:mm:ss pattern, and answers time-window questions relative to the device's current
 * time. Parse failures are printed and turned into an empty string, 0L, or the current time rather
 * than thrown. Later comparisons therefore treat an unparsable input as the epoch or as now.
 */
package com.elsazo.mxbase.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    @SuppressLint("SimpleDateFormat")
    public static SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");

    @SuppressLint("SimpleDateFormat")
    public static SimpleDateFormat slashDayFormat = new SimpleDateFormat("yyyy/MM/dd");

    @SuppressLint("SimpleDateFormat")
    public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @SuppressLint("SimpleDateFormat")
    public static SimpleDateFormat chineseDateFormat = new SimpleDateFormat("yyyy年MM月dd日");

    @SuppressLint("SimpleDateFormat")
    public static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    public static String formatDay(long date) {
        return dayFormat.format(new Date(date));
    }

    /**
     * Converts yyyy-MM-dd HH:mm:ss to yyyy/MM/dd; empty, null or unparsable input returns an empty
     * string.
     */
    public static String toSlashDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }

        try {
            Date d = dateTimeFormat.parse(date);
            if (d != null) {
                return slashDayFormat.format(d);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Expects yyyy-MM-dd; since parse(String) need not consume the whole text, trailing characters
     * such as a time part are ignored.
     */
    public static String toChineseDate(String date) {
        try {
            Date d = dayFormat.parse(date);
            if (d != null) {
                return chineseDateFormat.format(d);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Keeps only the HH:mm part of a full date-time string, e.g. a value ending in 08:30:15 gives
     * 08:30.
     */
    public static String toTime(String time) {
        try {
            Date d = dateTimeFormat.parse(time);
            if (d != null) {
                return timeFormat.format(d);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String format(Date date) {
        return dateTimeFormat.format(date);
    }

    public static String formatDateTime(long date) {
        return dateTimeFormat.format(new Date(date));
    }

    public static Long parseTime(String date) {
        try {
            Date d = dateTimeFormat.parse(date);
            if (d != null) {
                return d.getTime();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0L;
    }

    public static boolean isWithinMillis(@Nullable String time, long millis) {
        if (TextUtils.isEmpty(time)) {
            return false;
        }

        // start is today at 00:00:00 and end is today at 23:59:59, both keeping the current
        // millisecond because that field is not reset.
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        Date start = c.getTime();
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        Date end = c.getTime();

        long t = DateUtils.parseTime(time);
        // The two branches together reduce to t >= start - millis, because end - millis is never
        // below start - millis; e.g. with millis = 3600000, anything from 23:00 yesterday onward
        // returns true, future times included.
        return t >= end.getTime() - millis || (t >= start.getTime() - millis && t < end.getTime() - millis);
    }

    /**
     * Measures elapsed time from the parsed value to now; future times give a negative difference
     * and return true, while unparsable input (0L) returns false unless day exceeds the days since
     * the epoch.
     */
    public static boolean isWithinDays(String time, int day) {
        long t = DateUtils.parseTime(time);
        long diffMillis = System.currentTimeMillis() - t;
        // 24L forces long arithmetic, so large day counts do not overflow int; day = 3 gives
        // 259200000 ms.
        return diffMillis < day * 24L * 60 * 60 * 1000;
    }

    public static boolean isToday(@Nullable String time) {
        if (TextUtils.isEmpty(time)) {
            return false;
        }

        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        Date start = c.getTime();
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        Date end = c.getTime();

        long t = DateUtils.parseTime(time);
        // Inclusive range check between the start and end built above; unparsable input (0L) never
        // counts as today.
        return t >= start.getTime() && t <= end.getTime();
    }

    public static boolean isNotBefore(String time1, String time2) {
        if (TextUtils.isEmpty(time1) || TextUtils.isEmpty(time2)) {
            return false;
        }

        // Both dates start as the current time; a ParseException leaves the side that failed, and
        // any not yet parsed, at that value, so the comparison then runs against now.
        Date t1 = new Date();
        Date t2 = new Date();
        try {
            t1 = dateTimeFormat.parse(time1);
            t2 = dateTimeFormat.parse(time2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (t1 == null || t2 == null) {
            return false;
        }

        // Equivalent to !t1.before(t2): true when time1 is equal to or later than time2.
        return t1.equals(t2) || t1.after(t2);
    }

    public static Calendar parseCalendar(String date) {
        if (TextUtils.isEmpty(date)) {
            return Calendar.getInstance();
        }

        try {
            Date d = dateTimeFormat.parse(date);
            if (d != null) {
                Calendar c = Calendar.getInstance();
                c.setTime(d);
                return c;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return Calendar.getInstance();
    }

    public static String getYear(String time) {
        try {
            Date d = dateTimeFormat.parse(time);
            if (d != null) {
                // %tY gives the four-digit year, and %tm below gives the zero-padded month, 01 to
                // 12.
                return String.format("%tY", d);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getMonth(String time) {
        try {
            Date d = dateTimeFormat.parse(time);
            if (d != null) {
                return String.format("%tm", d);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 根据当前时间返回问候语
     */
    public static String getGreeting() {
        Calendar calendar = Calendar.getInstance();
        // Buckets by hour: 6-10, 11-14, 15-18, 19-23 and 1-5 each get their own greeting; only
        // hour 0 matches none and reaches the default.
        if (calendar.get(Calendar.HOUR_OF_DAY) > 5 && calendar.get(Calendar.HOUR_OF_DAY) <= 10) {
            return "早上好";
        } else if (calendar.get(Calendar.HOUR_OF_DAY) > 10 && calendar.get(Calendar.HOUR_OF_DAY) <= 14) {
            return "中午好";
        } else if (calendar.get(Calendar.HOUR_OF_DAY) > 14 && calendar.get(Calendar.HOUR_OF_DAY) <= 18) {
            return "下午好";
        } else if (calendar.get(Calendar.HOUR_OF_DAY) > 18) {
            return "晚上好";
        } else if (calendar.get(Calendar.HOUR_OF_DAY) > 0 && calendar.get(Calendar.HOUR_OF_DAY) <= 5) {
            return "夜深了";
        }

        return "你好";
    }
    public static Long now() {
        return Calendar.getInstance().getTime().getTime();
    }
    public static Date daysAgo(int days) {
        Calendar cal = Calendar.getInstance();
        // Steps back whole 24-hour blocks from now, e.g. days = 2 moves 48 hours earlier.
        cal.add(Calendar.HOUR, -24*days);
        return cal.getTime();
    }

    public static String today() {
        return dayFormat.format(new Date());
    }
}
