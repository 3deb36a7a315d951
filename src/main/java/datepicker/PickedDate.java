package datepicker;

/**
 * The day chosen in a DatePickerDialog.
 */
public class PickedDate {
    private final long time;

    public PickedDate(long time) {
        this.time = time;
    }

    /** The start of the chosen day, in millis. */
    public long getTime() {
        return time;
    }
}
