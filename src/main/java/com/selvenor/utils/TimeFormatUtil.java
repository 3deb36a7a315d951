/*
 * Formats millisecond timestamps and the current moment as text with SimpleDateFormat. The
 * longToDate methods and getNormalFormat use the device's default time zone, while getDate,
 * getTime and the getNow methods pin UTC+8, so the two groups can name different days near
 * midnight. Each method builds its own formatter, so no formatter instance is shared between
 * threads.
 */
package com.selvenor.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeFormatUtil {
    /**
     * 由长整型时间转字符串
     */
    public static String longToDateYM(long timeLong) {
        // timeLong is milliseconds since the epoch, rendered as year-month-day in the default time
        // zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(new java.util.Date(timeLong));
    }

    /**
     * 由长整型时间转字符串
     */
    public static String longToDate(long timeLong) {
        SimpleDateFormat format = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return format.format(new java.util.Date(timeLong));
    }

    public static String longToDate2(long timeLong) {
        // Puts Chinese unit characters between the date fields and drops seconds.
        SimpleDateFormat format = new SimpleDateFormat(
                "yyyy年MM月dd号 HH:mm", Locale.getDefault());
        return format.format(new java.util.Date(timeLong));
    }

    public static String getDate() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy_MM_dd", Locale.getDefault());
        // Uses a fixed UTC+8 offset whatever the device zone is; the fields are joined by
        // underscores, not dashes.
        format.setTimeZone(java.util.TimeZone.getTimeZone("GMT+08"));
        return format.format(new Date());
    }

    public static String getTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        format.setTimeZone(java.util.TimeZone.getTimeZone("GMT+08"));
        return format.format(new Date());
    }

    public static String getNowDay() {
        // Two-digit, zero-padded day of month in UTC+8, e.g. "05".
        SimpleDateFormat format = new SimpleDateFormat("dd", Locale.getDefault());
        format.setTimeZone(java.util.TimeZone.getTimeZone("GMT+08"));
        return format.format(new Date());
    }

    public static String getNowMonth() {
        SimpleDateFormat format = new SimpleDateFormat("MM", Locale.getDefault());
        format.setTimeZone(java.util.TimeZone.getTimeZone("GMT+08"));
        return format.format(new Date());
    }

    public static String getNowYear() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy", Locale.getDefault());
        format.setTimeZone(java.util.TimeZone.getTimeZone("GMT+08"));
        return format.format(new Date());
    }

    public static String getNowDate() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        format.setTimeZone(java.util.TimeZone.getTimeZone("GMT+08"));
        return format.format(new Date());
    }


    /**
     * 以本地默认的日期格式化
     */
    public static String getNormalFormat(String format) {
        // format must be a valid SimpleDateFormat pattern, or the constructor throws
        // IllegalArgumentException; this method does not pin UTC+8.
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date());
    }
}
