package app.util;

import java.util.Locale;

/** Location values as text for the analytics location event (dot decimals, whatever the locale). */
public final class LocationFormat {

    private LocationFormat() {
    }

    public static String formatDouble(double value) {
        return String.format(Locale.US, "%.6f", value);
    }

    public static String formatFloat(float value) {
        return String.format(Locale.US, "%.2f", value);
    }
}
