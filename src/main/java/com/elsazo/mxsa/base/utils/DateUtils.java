/*
 * Formats, parses and compares date strings, most of them in the yyyy-MM-dd HH:mm:ss form of
 * dateTimeFormat, using SimpleDateFormat instances that every method shares as static fields. Bad
 * input does not raise ParseException to the caller: each parsing helper falls back to an empty
 * string, 0L, the current Calendar or false. parseToMillis is the common step under the
 * elapsed-time and same-day checks. Some checks measure against NetworkConfig.getServerTime() and
 * others against the device clock, so two similar checks can disagree when those clocks differ.
 * Every method first calls PatchProxy.proxy and returns its result when isSupported.
 */
package com.elsazo.mxsa.base.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.mxsa.network.NetworkConfig;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

public class DateUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The date-only pattern used by formatDate and getTodayDate, and for parsing the input of
     * toChineseDate.
     */
    @SuppressLint("SimpleDateFormat")
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @SuppressLint("SimpleDateFormat")
    public static SimpleDateFormat slashDateFormat = new SimpleDateFormat("yyyy/MM/dd");

    @SuppressLint("SimpleDateFormat")
    public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @SuppressLint("SimpleDateFormat")
    public static SimpleDateFormat chineseDateFormat = new SimpleDateFormat("yyyy年MM月dd日");

    @SuppressLint("SimpleDateFormat")
    public static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    /**
     * The pattern "E" gives the short weekday name in the default locale, and isWeekday compares
     * that name with fixed strings.
     */
    @SuppressLint("SimpleDateFormat")
    public static SimpleDateFormat weekFormat = new SimpleDateFormat("E");

    /**
     * The formatter uses the default time zone, so the same millisecond value can give a different
     * day on a device set to another zone.
     */
    public static String formatDate(long milliseconds) {// yyyy-MM-dd
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{milliseconds}, null, changeQuickRedirect, true, 512, new Class[]{Long.TYPE}, String.class);
        return proxyResult.isSupported ? (String) proxyResult.result : dateFormat.format(new Date(milliseconds));
    }

    public static String formatDateTimeMillis(long dateTimeMillis) {// yyyy-MM-dd HH:mm:ss
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dateTimeMillis}, null, changeQuickRedirect, true, 511, new Class[]{Long.TYPE}, String.class);
        return proxyResult.isSupported ? (String) proxyResult.result : dateTimeFormat.format(new Date(dateTimeMillis));
    }

    public static String formatDateTime(Date date) {// yyyy-MM-dd HH:mm:ss
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{date}, null, changeQuickRedirect, true, 510, new Class[]{Date.class}, String.class);
        return proxyResult.isSupported ? (String) proxyResult.result : dateTimeFormat.format(date);
    }

    /**
     * Input must match yyyy-MM-dd HH:mm:ss. A date-only string fails to parse, prints the stack
     * trace and returns "", and empty or null input returns "" before any parsing.
     */
    public static String toSlashDate(String dateTime) {// yyyy/MM/dd
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dateTime}, null, changeQuickRedirect, true, 506, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (TextUtils.isEmpty(dateTime))
            return "";
        try {
            Date date = dateTimeFormat.parse(dateTime);
            if (date != null)
                return slashDateFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getTodayDate() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 509, new Class[0], String.class);
        return proxyResult.isSupported ? (String) proxyResult.result : dateFormat.format(new Date());
    }

    /**
     * Empty or unparsable input returns the current time, so a caller cannot tell a failure from
     * "now". Failures here go to ExceptionUtils rather than printStackTrace, and the catch takes
     * any Exception.
     */
    public static Calendar parseToCalendar(String dateTime) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dateTime}, null, changeQuickRedirect, true, 508, new Class[]{String.class}, Calendar.class);
        if (proxyResult.isSupported) {
            return (Calendar) proxyResult.result;
        }
        if (TextUtils.isEmpty(dateTime)) {
            return Calendar.getInstance();
        } else {
            try {
                Date date = dateTimeFormat.parse(dateTime);
                if (date != null) {
                    Calendar c = Calendar.getInstance();
                    c.setTime(date);
                    return c;
                }
            } catch (Exception ignored) {
                ExceptionUtils.reportException(ignored);
            }
            return Calendar.getInstance();
        }
    }

    /**
     * A failed parse returns 0L, the epoch. The callers below then see a very old time rather than
     * an error.
     */
    public static Long parseToMillis(String dateTime) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dateTime}, null, changeQuickRedirect, true, 513, new Class[]{String.class}, Long.class);
        if (proxyResult.isSupported) {
            return (Long) proxyResult.result;
        }
        try {
            Date date = dateTimeFormat.parse(dateTime);
            if (date != null) {
                return date.getTime();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0L;
    }

    @NotNull
    public static String getGreeting() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 515, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Ranges by HOUR_OF_DAY are (5,10], (10,14], (14,18], above 18 and (0,5]. Only hour 0
        // reaches the final greeting. For example, at 14:30 the hour is 14, which selects the
        // second branch.
        Calendar calendar = Calendar.getInstance();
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
        } else {
            return "你好";
        }
    }

    /**
     * Subtracts daysAgo*24 hours from the device time, so 3 moves back 72 hours. A negative value
     * gives a future date.
     */
    public static Date getDateDaysAgo(int daysAgo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{daysAgo}, null, changeQuickRedirect, true, 517, new Class[]{Integer.TYPE}, Date.class);
        if (proxyResult.isSupported) {
            return (Date) proxyResult.result;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.HOUR, -daysAgo * 24);
        return calendar.getTime();
    }

    public static boolean isAtLeastFourteenYearsAgo(Date date) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{date}, null, changeQuickRedirect, true, 516, new Class[]{Date.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        Calendar today = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();

        // "Today" is the server time, not the device clock, so the age check ignores how the
        // device clock is set.
        today.setTime(new Date(NetworkConfig.getServerTime()));
        birthDate.setTime(date);

        // Worked case: a birth year 14 below the server year, in the same month and on the same
        // day, gives a dayDifference of 0 and returns false. The next day it is 1 and returns
        // true.
        int yearsDifference = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);

        // More than 14 calendar years apart
        if (yearsDifference > 14) {
            return true;
        } else if (yearsDifference < 14) {
            return false; // They're younger than 14
        } else {
            // Exactly 14 calendar years apart, so compare month and day
            int monthDifference = today.get(Calendar.MONTH) - birthDate.get(Calendar.MONTH);
            if (monthDifference > 0) {
                return true; // Birthday has passed
            } else if (monthDifference < 0) {
                return false; // Birthday is in the future
            } else {
                int dayDifference = today.get(Calendar.DAY_OF_MONTH) - birthDate.get(Calendar.DAY_OF_MONTH);
                return dayDifference > 0; // True only once the birthday has passed, not on the day itself
            }
        }
    }

    /**
     * Returns true when the string lies at most 60000 ms before server time. A time 61 s ago gives
     * a diff of 61000 and returns false. A future time gives a negative diff and returns true. An
     * unparsable string gives 0L, which makes the diff about the whole server time and returns
     * false.
     */
    public static boolean isWithinMinute(@Nullable String dateTime) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dateTime}, null, changeQuickRedirect, true, 520, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (TextUtils.isEmpty(dateTime))
            return false;

        Calendar currentDate = Calendar.getInstance();
        currentDate.setTime(new Date(NetworkConfig.getServerTime()));
        long millis = currentDate.getTimeInMillis();
        long diff = millis - parseToMillis(dateTime);
        return diff <= 60 * 1000;
    }

    /**
     * Follows the same steps as isWithinMinute with a 600000 ms limit. So 9 minutes ago returns
     * true, 11 minutes ago returns false, and future times return true.
     */
    public static boolean isWithinTenMinutes(@Nullable String dateTime) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dateTime}, null, changeQuickRedirect, true, 521, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (TextUtils.isEmpty(dateTime))
            return false;

        Calendar currentDate = Calendar.getInstance();
        currentDate.setTime(new Date(NetworkConfig.getServerTime()));
        long millis = currentDate.getTimeInMillis();
        long diff = millis - parseToMillis(dateTime);
        return diff <= 10 * 60 * 1000;
    }

    /**
     * 获取当前时间
     */
    public static Long currentTimeMillis() {
        // Reads the device clock through a fresh Calendar, which is the same instant
        // System.currentTimeMillis gives, boxed as a Long. Server time is not used.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 514, new Class[0], Long.class);
        if (proxyResult.isSupported) {
            return (Long) proxyResult.result;
        }
        Calendar calendar = Calendar.getInstance();
        Date time = calendar.getTime();
        return time.getTime();
    }

    /**
     * 给定时间是否在今天范围内
     *
     * @param dateTime 时间（yyyy-MM-dd HH:mm:ss）
     */
    public static boolean isToday(@Nullable String dateTime) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dateTime}, null, changeQuickRedirect, true, 518, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (TextUtils.isEmpty(dateTime))
            return false;
        // The day bounds come from the device clock, while isWithinTodayWithMargin uses server
        // time. Both bounds are inclusive. An unparsable string parses to 0L, lies before the
        // start of today and returns false.
        Calendar calendar = Calendar.getInstance();
        // 设置当前日期和时间
        calendar.setTime(new Date()); // 使用当前日期和时间
        // 设置为今天的开始时间
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        Date startOfDay = calendar.getTime();
        // 设置为今天的结束时间
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        Date endOfDay = calendar.getTime();
        long duration = parseToMillis(dateTime);
        // 判断时间戳是否在今天的时间范围内
        return (duration >= startOfDay.getTime() && duration <= endOfDay.getTime());
    }

    /**
     * dateFormat.parse(String) stops after the yyyy-MM-dd part, so a full date-time input also
     * converts and its time text is ignored.
     */
    public static String toChineseDate(String time) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{time}, null, changeQuickRedirect, true, 522, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            Date date = dateFormat.parse(time);
            if (date != null) {
                return chineseDateFormat.format(date);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Keeps only the 24-hour hour and minute. A time part of 08:05:30 gives "08:05", and a
     * date-only input returns "".
     */
    public static String toTimeOfDay(String time) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{time}, null, changeQuickRedirect, true, 523, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            Date date = dateTimeFormat.parse(time);
            if (date != null) {
                return timeFormat.format(date);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * %tm prints the month as two digits with a leading zero, such as "03". Input must be a full
     * date-time string.
     */
    public static String getMonth(String date) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{date}, null, changeQuickRedirect, true, 524, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            Date d = dateTimeFormat.parse(date);
            if (d != null) {
                return String.format("%tm", d);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * %tY prints the year with at least four digits, and an unparsable input returns "".
     */
    public static String getYear(String date) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{date}, null, changeQuickRedirect, true, 525, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            Date d = dateTimeFormat.parse(date);
            if (d != null) {
                return String.format("%tY", d);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Follows the same steps as toSlashDate and gives the same result for every input.
     */
    public static String toSlashDateOrEmpty(String time) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{time}, null, changeQuickRedirect, true, 507, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        try {
            Date date = dateTimeFormat.parse(time);
            if (date != null) {
                return slashDateFormat.format(date);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * @param milliseconds 毫秒
     */
    public static boolean isWithinTodayWithMargin(@Nullable String date, long milliseconds) { // 例如，1000 毫秒（1 秒）
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{date, milliseconds}, null, changeQuickRedirect, true, 519, new Class[]{String.class, Long.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (TextUtils.isEmpty(date)) {
            return false;
        }
        // Day bounds use server time. The accepted window is [00:00:00, 23:59:59 minus margin),
        // with an exclusive upper end. With a margin of 60000, 23:58:00 passes and 23:59:00 is
        // rejected. A margin of 0 still excludes the end instant itself, and an unparsable date
        // (0L) returns false.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(NetworkConfig.getServerTime()));
        // 设置为今天的开始时间
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        Date startOfDay = calendar.getTime();

        // 设置为今天的结束时间
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        Date endOfDay = calendar.getTime();

        long duration = parseToMillis(date);

        // 判断时间戳是否在今天的时间范围内，结束时间减去 margin 毫秒的容差
        return (duration >= startOfDay.getTime() && duration < endOfDay.getTime() - milliseconds);
    }

    /**
     * 检查第一个日期是否大于或等于第二个日期
     *
     * @param dateTime1 第一个日期时间
     * @param dateTime2 第二个日期时间
     * @return 如果第一个日期大于或等于第二个日期，则返回 true；否则返回 false
     */
    public static boolean isDateAfterOrEqual(String dateTime1, String dateTime2) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dateTime1, dateTime2}, null, changeQuickRedirect, true, 526, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported)
            return ((Boolean) proxyResult.result).booleanValue();

        // Returns false if either string is empty. Equal instants count as "after".
        if (TextUtils.isEmpty(dateTime1) || TextUtils.isEmpty(dateTime2)) {
            return false;
        }

        Date date1 = new Date();
        Date date2 = new Date();
        try {
            date1 = dateTimeFormat.parse(dateTime1);
            date2 = dateTimeFormat.parse(dateTime2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date1 != null && date2 != null && (date1.equals(date2) || date1.after(date2));
    }

    /**
     * Returns false only when the default locale's short weekday name is exactly one of the two
     * compared strings. In locales whose names differ, neither string matches and the result is
     * true.
     */
    public static boolean isWeekday() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 528, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // 获取当前日期的星期
        String dayOfWeek = weekFormat.format(System.currentTimeMillis());

        // 判断是否为工作日
        return !Objects.equals(dayOfWeek, "周六") && !Objects.equals(dayOfWeek, "周日");
    }

    /**
     * Uses the device clock and a strict "<". With days 7 the limit is 604800000 ms, so an age of
     * exactly 7 days returns false. A future timestamp always returns true.
     */
    public static boolean isWithinDays(String timestampString, int days) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{timestampString, Integer.valueOf(days)}, null, changeQuickRedirect, true, 527, new Class[]{String.class, Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        long timestamp = parseToMillis(timestampString);

        // 当前时间
        long currentTime = System.currentTimeMillis();

        // days 天的毫秒数
        long daysInMillis = 1000L * 24 * 60 * 60 * days;

        // 判断时间戳与当前时间的差值是否小于 days 天
        return (currentTime - timestamp) < daysInMillis;
    }
}
