package datepicker;

import android.app.Activity;

import java.util.Date;

/**
 * Shows a DatePickerDialog made by DatePickerDialog.newBuilder(...).build().
 */
public final class DatePickerHelper {

    public interface OnDatePickedListener {
        void onDatePicked(PickedDate pickedDate);
    }

    private DatePickerHelper() {
    }

    /**
     * Shows the month of selected, with that day marked. firstDayOfWeek is a Calendar day
     * (Calendar.MONDAY is 2); days before minTime or after maxTime can't be picked. OK hands the
     * marked day to the listener.
     */
    public static void showDatePickerDialog(Activity activity, Date selected, int firstDayOfWeek,
                                            long minTime, long maxTime, DatePickerDialog dialog,
                                            OnDatePickedListener listener) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        dialog.setUp(selected.getTime(), firstDayOfWeek, minTime, maxTime, listener);
        dialog.show();
    }
}
