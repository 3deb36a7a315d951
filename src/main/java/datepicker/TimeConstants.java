/*
 * Holds a ten-year span in milliseconds, counting 365-day years without leap days.
 */
package datepicker;

public class TimeConstants {
    public static long TEN_YEARS_MILLIS = 365L * 24 * 3600 * 1000l * 10;
}
