/*
 * Constant int identifiers grouped in a holder whose private constructor blocks instantiation;
 * being compile-time constants, they are copied into code that references them, so edits require
 * recompiling those users.
 */
package app.wheel.res;

public final class WheelViewIds {

    public static final int center = 2131296845;
    public static final int left = 2131297839;
    public static final int right = 2131298662;

    public static final int wheel_date_picker_day = 2131299873;
    public static final int wheel_date_picker_day_tv = 2131299874;
    public static final int wheel_date_picker_month = 2131299875;
    public static final int wheel_date_picker_month_tv = 2131299876;
    public static final int wheel_date_picker_year = 2131299877;
    public static final int wheel_date_picker_year_tv = 2131299878;

    private WheelViewIds() {
        /* cannot be instantiated */
    }
}
