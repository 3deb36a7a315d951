/*
 * Builds epoch milliseconds from calendar fields and formats milliseconds as date or time strings
 * with Android DateFormat patterns. The millisOf builders start from Calendar.getInstance, which
 * is the current moment in the default time zone, and overwrite only the fields they are given.
 * The format...Of helpers chain a builder into the matching formatter. Fields a builder does not
 * set keep the current time's values. Only fields absent from the output pattern are affected.
 */
package datepicker;

import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateUtils {

    public static String formatMillisDateMinute(long millis) {
        // A value of 0 is treated as "no time" and yields an empty string, so the epoch instant
        // itself cannot be formatted; the other formatters do the same.
        if (millis == 0) {
            return "";
        }
        return DateFormat.format("yyyy-MM-dd kk:mm", millis).toString();
    }

    public static String formatMillisDateHour(long millis) {
        if (millis == 0) {
            return "";
        }
        return DateFormat.format("yyyy-MM-dd kk", millis).toString();
    }

    public static String formatMillisDate(long millis) {
        if (millis == 0) {
            return "";
        }
        return DateFormat.format("yyyy-MM-dd", millis).toString();
    }

    public static String formatMillisTime(long millis) {
        if (millis == 0) {
            return "";
        }
        return DateFormat.format("kk:mm", millis).toString();
    }

    public static long millisOfTime(int hour, int minute) {
        // The date stays today's, so the result is today at hour:minute.
        Calendar date = Calendar.getInstance();
        date.set(Calendar.HOUR_OF_DAY, hour);
        date.set(Calendar.MINUTE, minute);
        date.set(Calendar.SECOND, 0);
        date.set(Calendar.MILLISECOND, 0);
        return date.getTimeInMillis();
    }

    /**
     * Hour, minute, second and millisecond keep the current time's values; formatDateOf prints
     * only the date, so they do not show.
     */
    public static long millisOfDate(int year, int month, int day) {
        Calendar date = Calendar.getInstance();
        date.set(Calendar.YEAR, year);
        // Month is 0-based, so 11 is December; Calendar is lenient by default, so 12 rolls into
        // January of the next year.
        date.set(Calendar.MONTH, month);
        date.set(Calendar.DATE, day);
        return date.getTimeInMillis();
    }

    /**
     * MINUTE is not set and keeps the current value; the "yyyy-MM-dd kk" pattern does not print
     * it.
     */
    public static long millisOfDateHour(int year, int month, int day, int hour) {
        Calendar date = Calendar.getInstance();
        date.set(Calendar.YEAR, year);
        date.set(Calendar.MONTH, month);
        date.set(Calendar.DATE, day);
        date.set(Calendar.HOUR_OF_DAY, hour);
        date.set(Calendar.SECOND, 0);
        date.set(Calendar.MILLISECOND, 0);
        return date.getTimeInMillis();
    }

    public static long millisOfDateTime(int year, int month, int day, int hour, int minute) {
        Calendar date = Calendar.getInstance();
        date.set(Calendar.YEAR, year);
        date.set(Calendar.MONTH, month);
        date.set(Calendar.DATE, day);
        date.set(Calendar.HOUR_OF_DAY, hour);
        date.set(Calendar.MINUTE, minute);
        date.set(Calendar.SECOND, 0);
        date.set(Calendar.MILLISECOND, 0);
        return date.getTimeInMillis();
    }

    public static String formatTimeOfDay(int hour, int minute) {
        return formatMillisTime(millisOfTime(hour, minute));
    }

    // year as 1999, month as 0-11, day as 1-31
    public static String formatDateOf(int year, int month, int day) {
        return formatMillisDate(millisOfDate(year, month, day));
    }

    // year as 1999, month as 0-11, day as 1-31
    public static String formatDateHourOf(int year, int month, int day, int hour) {
        return formatMillisDateHour(millisOfDateHour(year, month, day, hour));
    }

    // year as 1999, month as 0-11, day as 1-31
    public static String formatDateTimeOf(int year, int month, int day, int hour, int minute) {
        return formatMillisDateMinute(millisOfDateTime(year, month, day, hour, minute));
    }

    public static String formatYear(Object date) {
        // SimpleDateFormat.format(Object) accepts a Date or a Number of epoch milliseconds and
        // throws IllegalArgumentException for other types.
        return new SimpleDateFormat("yyyy").format(date);
    }
}
