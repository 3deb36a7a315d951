/*
 * Formats durations as zero-padded string fields, as a media clock string and as time-stamped file
 * names; format picks between the day-aware split and the hour-capped split.
 */
package app.time;

import app.util2.AppHelper;

public class TimeFormatter {

    /** Splits a duration into {days, hours, minutes, seconds}. */
    public static String[] formatHms(long timeInSeconds) {
        String[] times = new String[4];
        // Zero or negative input gives all "00" fields, whereas a positive duration under an hour
        // gives a single-digit "0" day field.
        if (timeInSeconds <= 0) {
            times[0] = "00";
            times[1] = "00";
            times[2] = "00";
            times[3] = "00";
            return times;
        }
        int minute = (int) (timeInSeconds / 60);
        if (minute < 60) {
            int second = (int) (timeInSeconds % 60);
            times[0] = "0";
            times[1] = "00";
            times[2] = padTwoDigits(minute);
            times[3] = padTwoDigits(second);
        } else {
            int hour = minute / 60;
            int day = hour / 24;
            if (day >= 1) {
                times[0] = day + "";
                times[1] = padTwoDigits(hour % 24);
            } else {
                times[0] = "0";
                times[1] = padTwoDigits(hour);
            }
            minute = minute % 60;
            times[2] = padTwoDigits(minute);
            // Seconds are whatever remains after whole hours and minutes. For example, 90061 s
            // gives minute 1501, hour 25 and day 1, so the result is {"1", "01", "01", "01"}.
            int second = (int) (timeInSeconds - hour * 3600 - minute * 60);
            times[3] = padTwoDigits(second);
        }
        return times;
    }

    /** Splits a duration into {hours, minutes, seconds}, with hours shown as at most "99". */
    public static String[] formatMs(long timeInSeconds) {
        String[] times = new String[3];
        if (timeInSeconds <= 0) {
            times[0] = "00";
            times[1] = "00";
            times[2] = "00";
            return times;
        }
        int minute = (int) (timeInSeconds / 60);
        if (minute < 60) {
            int second = (int) (timeInSeconds % 60);
            times[0] = "00";
            times[1] = padTwoDigits(minute);
            times[2] = padTwoDigits(second);
        } else {
            int hour = minute / 60;
            // Only the displayed hours are capped, while seconds still subtract the true hour. For
            // example, 400000 s gives hour 111, so the result is {"99", "06", "40"}.
            if (hour > 99) {
                times[0] = "99";
            } else {
                times[0] = padTwoDigits(hour);
            }
            minute = minute % 60;
            times[1] = padTwoDigits(minute);
            int second = (int) (timeInSeconds - hour * 3600 - minute * 60);
            times[2] = padTwoDigits(second);
        }
        return times;
    }

    public static String[] format(long timeInSeconds) {
        // When AppHelper.isOverOneDay holds, the day field is kept; otherwise the hour-capped
        // split is used.
        if (AppHelper.isOverOneDay(timeInSeconds)) {
            return formatHms(timeInSeconds);
        }
        return formatMs(timeInSeconds);
    }

    /**
     * A media duration in milliseconds as m:ss, or h:mm:ss from an hour on.
     */
    public static String formatDuration(long millis) {
        // Negative input is clamped to zero and leftover milliseconds are dropped, so 3725000
        // gives "1:02:05" and 65000 gives "1:05".
        long seconds = Math.max(0, millis) / 1000;
        int h = (int) (seconds / 3600);
        int m = (int) (seconds % 3600 / 60);
        int s = (int) (seconds % 60);
        return h > 0 ? h + ":" + padTwoDigits(m) + ":" + padTwoDigits(s) : m + ":" + padTwoDigits(s);
    }

    /** A file name made of the prefix and the current time, e.g. CROP_20240102_030405123. */
    public static String createFileName(String prefix) {
        // Locale.US keeps the date digits ASCII whatever the device locale is.
        return prefix + new java.text.SimpleDateFormat("yyyyMMdd_HHmmssSSS", java.util.Locale.US).format(new java.util.Date());
    }

    private static String padTwoDigits(int value) {
        // Only values 0 to 9 get a leading zero, so 7 becomes "07", while 123 and -5 are printed
        // as they are.
        return value >= 0 && value < 10 ? "0" + Integer.toString(value) : "" + value;
    }

}
