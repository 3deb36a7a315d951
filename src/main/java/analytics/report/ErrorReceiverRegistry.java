/*
 * Listens for three report broadcasts on the application context: a JSON error and an IO error,
 * each carrying a file path, and a schedule notice carrying a time. Both error paths share one
 * FailureCounter, so failures of either kind add to one count per file, and the file is deleted
 * when that count reaches ten. Schedule times that are not in the past go to the ScheduleListener.
 * Nothing is received until registerReceivers is called after construction.
 */
package analytics.report;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import java.io.File;

import org.apache.commons.io.FileUtils;

import util.AnalyticsLog;

class ErrorReceiverRegistry {
    private final Context appContext;
    private final FailureCounter failureCounter;
    private final ScheduleListener listener;

    ErrorReceiverRegistry(@NonNull Context context, @NonNull ScheduleListener scheduleListener) {
        // The receivers and the preferences are bound to the application context, not to whatever
        // context was passed in.
        appContext = context.getApplicationContext();
        failureCounter = new FailureCounter(appContext);
        listener = scheduleListener;
    }

    ErrorReceiverRegistry registerReceivers() {
        ReportBroadcasts.registerJsonErrorReceiver(appContext, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                File temp = ReportBroadcasts.IntentExtras.getFileExtra(intent);
                // With a step of one and a limit of ten, the tenth failure for a file name returns
                // true. The file is then removed and its count reset, so a later file with the
                // same name starts again from zero.
                if (temp != null && failureCounter.incrementFailCount(temp, 1, 10)) {
                    AnalyticsLog.debug("SHWReport", "[notf-json] del file " + temp.getPath());
                    FileUtils.deleteQuietly(temp);
                    failureCounter.clearFailCount(temp);
                }
            }
        });
        ReportBroadcasts.registerIoErrorReceiver(appContext, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                File temp = ReportBroadcasts.IntentExtras.getFileExtra(intent);
                if (temp != null && failureCounter.incrementFailCount(temp, 1, 10)) {
                    AnalyticsLog.debug("SHWReport", "[notf-io] del file " + temp.getPath());
                    FileUtils.deleteQuietly(temp);
                    failureCounter.clearFailCount(temp);
                }
            }
        });
        ReportBroadcasts.registerScheduleReceiver(appContext, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long timeExtra = ReportBroadcasts.IntentExtras.getTimeExtra(intent);
                // A missing time extra defaults to the moment it was read, so such an intent
                // passes only if this check runs within the same millisecond.
                if (timeExtra >= System.currentTimeMillis()) {
                    AnalyticsLog.debug("SHWReport", "[notf-sch] next time " + timeExtra);
                    if (listener != null) {
                        listener.onSchedule(timeExtra);
                    }
                }
            }
        });
        return this;
    }

    interface ScheduleListener {
        void onSchedule(long time);
    }
}
