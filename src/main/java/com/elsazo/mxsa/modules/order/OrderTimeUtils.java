/*
 * Builds, edits and formats lists of clock-time slots written as hour:minute strings, with the
 * hour unpadded and the minute padded, such as 9:05. buildTimeSlots and prependNowOption produce
 * that form. filterByTimeRanges keeps slots by exact string match against lists built the same
 * way, so all of these must keep one format. prependNowOption and filterByTimeRanges change the
 * list they are given and return that same list.
 */
package com.elsazo.mxsa.modules.order;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.mxsa.base.utils.DateUtils;
import com.elsazo.mxsa.network.NetworkConfig;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class OrderTimeUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 将传入的日期推进到下一个五分钟整点，秒和毫秒清零。
     */
    public static Date roundUpToFiveMinutes(Date date) {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{date}, null, changeQuickRedirect, true, 3175, new Class[]{Date.class}, Date.class);
        if (redirect.isSupported) {
            return (Date) redirect.result;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int minutes = calendar.get(Calendar.MINUTE);
        // Below minute 55 the time moves to the next multiple of five strictly after the current
        // minute. Minute 12 gets +3 to reach 15; minute 15 has remainder 5 and gets +5 to reach
        // 20. Seconds are zeroed afterwards, so 10:12:40 becomes 10:15:00.
        if (minutes < 55) {
            int remainder = minutes % 10;
            if (remainder < 5) {
                calendar.add(Calendar.MINUTE, 5 - remainder);
            } else {
                calendar.add(Calendar.MINUTE, 10 - remainder);
            }
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
        } else {
            // Minutes 55 to 59 can't round within the hour, so the minute is reset and an hour
            // added: 10:57 becomes 11:00, and 23:58 becomes 00:00 of the next day.
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            calendar.add(Calendar.HOUR, 1);
        }

        return calendar.getTime();
    }

    /**
     * 从格式化的时间字符串中提取时间点。
     */
    public static String extractTimeSlot(String formattedTime) {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{formattedTime}, null, changeQuickRedirect, true, 3180, new Class[]{String.class}, String.class);
        if (redirect.isSupported) {
            return (String) redirect.result;
        }
        // Null or empty input returns "" before indexOf is reached.
        if (TextUtils.isEmpty(formattedTime)) return "";
        // Returns the two characters before the first colon through the two after it, e.g. "…
        // 14:30:00" gives "14:30". The input must contain a colon with two characters on each
        // side; an hour of one digit ("… 9:05:00", as buildTimeSlots writes it) gives "9:05".
        return formattedTime.substring(formattedTime.indexOf(":") - 2, formattedTime.indexOf(":") + 3).trim();
    }

    /**
     * 构建时间点列表。
     */
    public static List<String> buildTimeSlots(Date startDate, Date endDate, long timeStepSize) {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{startDate, endDate, new Long(timeStepSize)}, null, changeQuickRedirect, true, 3176, new Class[]{Date.class, Date.class, Long.TYPE}, List.class);
        if (redirect.isSupported) {
            return (List) redirect.result;
        }
        List<String> timeSlots = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();

        calendar.setTime(startDate);
        long startTime = calendar.getTimeInMillis();

        calendar.setTime(endDate);
        long endTime = calendar.getTimeInMillis();

        // The first slot is one step after startDate, and endDate is included when it falls on a
        // step. Start 10:00, end 10:15 and a five-minute step give 10:05, 10:10, 10:15.
        // timeStepSize must be positive, since zero never moves the loop forward.
        for (long timeInMillis = startTime + timeStepSize; timeInMillis <= endTime; timeInMillis += timeStepSize) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(timeInMillis);
            timeSlots.add(c.get(Calendar.HOUR_OF_DAY) + ":" + padTwoDigits(c.get(Calendar.MINUTE)));
        }

        return timeSlots;
    }

    /**
     * 在时间点列表的开始处添加当前时间点。
     */
    public static List<String> prependNowOption(Date currentDate, List<String> timeSlots) {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{currentDate, timeSlots}, null, changeQuickRedirect, true, 3177, new Class[]{Date.class, List.class}, List.class);
        if (redirect.isSupported) {
            return (List) redirect.result;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(currentDate);
        String nowTime = cal.get(Calendar.HOUR_OF_DAY) + ":" + padTwoDigits(cal.get(Calendar.MINUTE));
        // Both inserts go to index 0, so the label ends up first and the current time second:
        // [10:15] at 10:07 becomes [立即取餐, 10:07, 10:15].
        timeSlots.add(0, nowTime);
        timeSlots.add(0, "立即取餐");
        return timeSlots;
    }

    /**
     * 根据给定的时间段过滤时间点列表。
     */
    public static List<String> filterByTimeRanges(List<String> timeSlots, List<String> timeRanges) {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{timeSlots, timeRanges}, null, changeQuickRedirect, true, 3178, new Class[]{List.class, List.class}, List.class);
        if (redirect.isSupported) {
            return (List) redirect.result;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        List<String> result = new ArrayList<>();
        for (String timeRange : timeRanges) {
            // Each range is "start-end" in HH:mm. For example, "10:00-10:03" yields the minute
            // slots 10:01, 10:02 and 10:03, without the start minute. A range that fails to parse
            // is skipped after printing the stack trace, while one without "-" throws.
            String[] time = timeRange.split("-");
            try {
                result.addAll(buildTimeSlots(sdf.parse(time[0]), sdf.parse(time[1]), 1000 * 60));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Keeps, in their original order, only slots equal to some minute from the ranges, so the
        // immediate-pickup label is dropped.
        timeSlots.retainAll(result);
        return timeSlots;
    }

    /**
     * 构建完整的时间字符串。
     */
    public static String buildFullTime(String time) {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{time}, null, changeQuickRedirect, true, 3179, new Class[]{String.class}, String.class);
        if (redirect.isSupported) {
            return (String) redirect.result;
        }
        // Prefixes the server clock's date as formatted by DateUtils and appends zero seconds, so
        // slot 9:05 ends in " 9:05:00", which extractTimeSlot reads back as 9:05.
        return DateUtils.formatDate(NetworkConfig.getServerTime()) + " " + time + ":00";
    }

    /**
     * 如果数字小于10，添加0的前缀。
     */
    public static String padTwoDigits(int number) {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{new Integer(number)}, null, changeQuickRedirect, true, 3181, new Class[]{Integer.TYPE}, String.class);
        if (redirect.isSupported) {
            return (String) redirect.result;
        }
        return number < 10 ? "0" + number : String.valueOf(number);
    }
}
