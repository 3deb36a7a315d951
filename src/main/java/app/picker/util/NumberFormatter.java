package app.picker.util;

public final class NumberFormatter {

    private NumberFormatter() {
    }

    /**
     * A selection number as shown on a cell; 0 (not numbered yet) shows nothing.
     */
    public static String format(int number) {
        return number <= 0 ? "" : String.valueOf(number);
    }
}
