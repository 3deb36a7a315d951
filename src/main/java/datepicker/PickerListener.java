package datepicker;

/**
 * Interface for listeners for all events of a Picker
 *
 */
public interface PickerListener {
    void onDateChanged(String text);
    /**
     * The range event reports start and end years together with a single month, day, hour and
     * minute.
     */
    void onRangeChanged(String title, int startYear, int endYear, int month, int day, int hour, int minute);
}
