/*
 * Defines the broadcast actions that the reporting code uses to talk to itself, with a send method
 * and a register method for each action. Error broadcasts put the file's absolute path under the
 * "file" extra. The schedule broadcast puts a millisecond time under "time". IntentExtras reads
 * both values back on the receiving side. All sending and registering goes through
 * BroadcastHelper.
 */
package analytics.report;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.io.File;
import java.util.Date;

import util.AnalyticsLog;
import analytics.util.BroadcastHelper;

public class ReportBroadcasts {
    private static final String AN = "com.zhiyun";
    private static final String ACTION_JSON_ERR = AN + ".analytics.report.NOTIF_JSON_ERR";
    private static final String ACTION_IO_ERR = AN + ".analytics.report.NOTIF_IO_ERR";
    private static final String ACTION_SCHEDULE = AN + ".analytics.report.NOTIF_SCHEDULE";

    public static void broadcastIoError(Context context, File file) {
        BroadcastHelper.sendBroadcast(context,
                new Intent(ACTION_IO_ERR).putExtra("file", file.getAbsolutePath())
        );
    }

    public static void broadcastJsonError(Context context, File file) {
        BroadcastHelper.sendBroadcast(context,
                new Intent(ACTION_JSON_ERR).putExtra("file", file.getAbsolutePath())
        );
    }

    public static void registerIoErrorReceiver(Context context, BroadcastReceiver receiver) {
        BroadcastHelper.registerReceiver(context, receiver, new IntentFilter(ACTION_IO_ERR));
    }

    public static void registerJsonErrorReceiver(Context context, BroadcastReceiver receiver) {
        BroadcastHelper.registerReceiver(context, receiver, new IntentFilter(ACTION_JSON_ERR));
    }

    public static void registerScheduleReceiver(Context context, BroadcastReceiver receiver) {
        BroadcastHelper.registerReceiver(context, receiver, new IntentFilter(ACTION_SCHEDULE));
    }

    public static void broadcastSchedule(Context context, long time) {
        // The time is logged as a Date so it can be read, while the intent carries the raw
        // millisecond value.
        AnalyticsLog.debug("SHWReport", "suggest next schedule: " + new Date(time));
        BroadcastHelper.sendBroadcast(context, new Intent(ACTION_SCHEDULE).putExtra("time", time));
    }

    public static class IntentExtras {
        public static File getFileExtra(Intent intent) {
            File file;
            // Returns null instead of a File when the extra is absent, so callers must check for
            // null before using the result.
            String ath = intent.getStringExtra("file");
            if (ath != null) {
                file = new File(ath);
            } else {
                file = null;
            }
            return file;
        }

        public static long getTimeExtra(Intent intent) {
            // A schedule intent with no time extra therefore reads as the current moment.
            return intent.getLongExtra("time", System.currentTimeMillis());
        }
    }
}
