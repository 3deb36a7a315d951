/*
 * Static entry points, one per widget callback shape, each reducing its arguments to a single View
 * and passing it to FragmentTracker.dispatchClick. Several methods are plain aliases with
 * identical bodies, so a call under any of those names behaves the same.
 */
package app.analytics;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

/**
 * Click hooks of the auto-tracking: each one reports the view that was acted on to the
 * interceptors registered with {@link FragmentTracker}.
 */
public final class ClickTracker {

    /**
     * Used only through its static methods; no instances are made.
     */
    private ClickTracker() {
    }

    public static void trackViewOnClick(View view) {
        FragmentTracker.dispatchClick(view);
    }

    public static void trackViewClick(View view) {
        FragmentTracker.dispatchClick(view);
    }

    public static void trackClick(View view) {
        FragmentTracker.dispatchClick(view);
    }

    public static void track(View view) {
        FragmentTracker.dispatchClick(view);
    }

    public static void onViewClick(View view) {
        FragmentTracker.dispatchClick(view);
    }

    public static void trackItemClick(AdapterView<?> parent, View view, int position) {
        // Falls back to the AdapterView itself when the row view is null.
        FragmentTracker.dispatchClick(view != null ? view : parent);
    }

    public static void trackCheckedChanged(CompoundButton button) {
        FragmentTracker.dispatchClick(button);
    }

    public static void trackCheckedChange(CompoundButton button) {
        FragmentTracker.dispatchClick(button);
    }

    public static void trackCheckedChanged(RadioGroup group, int checkedId) {
        // A cleared group reports checkedId -1, for which findViewById returns null, so the group
        // itself is reported instead.
        View checked = group.findViewById(checkedId);
        FragmentTracker.dispatchClick(checked != null ? checked : group);
    }

    public static void trackSeekBar(SeekBar seekBar) {
        FragmentTracker.dispatchClick(seekBar);
    }

    /** Dialog buttons: the pressed button's view when the dialog is an AlertDialog. */
    public static void trackDialogClick(DialogInterface dialog, int which) {
        // Only the platform and AppCompat AlertDialog classes expose getButton; any other
        // DialogInterface is not reported at all.
        if (dialog instanceof android.app.AlertDialog) {
            FragmentTracker.dispatchClick(((android.app.AlertDialog) dialog).getButton(which));
        } else if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            FragmentTracker.dispatchClick(((androidx.appcompat.app.AlertDialog) dialog).getButton(which));
        }
    }

    /**
     * Alias of trackDialogClick with the same arguments.
     */
    public static void onDialogClick(DialogInterface dialog, int which) {
        trackDialogClick(dialog, which);
    }
}
