/*
 * Formats a count of seconds as minutes and seconds, each padded to two digits.
 */
package app.audio;

import com.selvenor.utils.TimeFormatUtil;

public final class DurationFormatUtils extends TimeFormatUtil {

    //mm:ss
    public static String formatMinutesSeconds(int seconds) {
        StringBuilder stringBuilder = new StringBuilder();
        String min;
        // For 125 seconds: 125 % 60 = 5 and 125 / 60 = 2, giving "02:05"; minutes are not wrapped
        // into hours, so 3600 gives "60:00".
        int sec = seconds % 60;
        int minWithInt = seconds / 60;
        if (minWithInt < 10) {
            min = "0" + minWithInt;
        } else {
            min = "" + minWithInt;
        }
        stringBuilder.append(min).append(":");
        String sed;
        if (sec < 10) {
            sed = "0" + (sec);
        } else {
            sed = "" + sec;
        }
        stringBuilder.append(sed);
        return stringBuilder.toString();
    }

}
