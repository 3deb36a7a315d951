/*
 * Sends and subscribes to two broadcast actions through BroadcastHelper. One carries a batch of
 * event JSON text that could not be written to disk, and the other carries the priority name of a
 * sink that has just rotated a file. Extras reads these values back out of a received Intent.
 */
package app.sink;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.shuwen.analytics.ReportStore;
import util.AnalyticsLog;
import analytics.util.BroadcastHelper;

/**
 * 数据Sink操作过程中的广播通知
 */
public class SinkBroadcasts {

    private static final String TAG_SINK_NOTIFIES = "SinkNotifies";

    /** 数据Sink写入失败 */
    private static final String SINK_FAILURE_ACTION = "com.zhiyun.analytics.SINK_FAILURE";
    /** 本地持久化事件发生变化 */
    private static final String SINK_UPDATED_ACTION = "com.zhiyun.analytics.SINK_UPDATED";

    /**
     * 发送数据Sink失败消息
     *
     * @param context 上下文
     * @param failureJson 发生失败的事件的JSON格式
     */
    public static void broadcastFailure(@NonNull Context context, @NonNull String failureJson) {
        // The extra holds the whole batch as FileSink produced it, JSON objects each followed by
        // the code-31 char, not a single event.
        BroadcastHelper.sendBroadcast(
                context, new Intent(SINK_FAILURE_ACTION).putExtra(Extras.FAILURE_EVENT, failureJson));
    }

    /**
     * 发送数据Sink更新消息
     *
     * @param context 上下文
     * @param priority 事件优先级
     */
    public static void broadcastUpdated(@NonNull Context context, ReportStore.Priority priority) {
        AnalyticsLog.info(TAG_SINK_NOTIFIES, "notifySinkRefreshed(), level=" + priority.name());
        // The priority travels as its enum name, so getUpdatedPriority can restore it with
        // valueOf.
        BroadcastHelper.sendBroadcast(context, new Intent(SINK_UPDATED_ACTION).putExtra(Extras.UPDATED_PRIORITY, priority.name()));
    }

    /**
     * 注册数据Sink失败广播接收器
     *
     * @param context 上下文
     * @param broadcastReceiver 接收器
     */
    public static void registerFailureReceiver(
            @NonNull Context context, @NonNull BroadcastReceiver broadcastReceiver) {
        BroadcastHelper.registerReceiver(context, broadcastReceiver, new IntentFilter(SINK_FAILURE_ACTION));
    }

    /**
     * 注册数据Sink更新广播接收器
     *
     * @param context 上下文
     * @param broadcastReceiver 接收器
     */
    public static void registerUpdatedReceiver(
            @NonNull Context context, @NonNull BroadcastReceiver broadcastReceiver) {
        BroadcastHelper.registerReceiver(context, broadcastReceiver, new IntentFilter(SINK_UPDATED_ACTION));
    }

    public static class Extras {

        static final String FAILURE_EVENT = "eventJson";
        static final String UPDATED_PRIORITY = "priority";

        @Nullable
        public static String getFailureEvent(Intent intent) {
            // Returns the text only for a failure intent; any other action gives null.
            if (SINK_FAILURE_ACTION.equals(intent.getAction())) {
                return intent.getStringExtra(FAILURE_EVENT);
            }
            return null;
        }

        @Nullable
        public static ReportStore.Priority getUpdatedPriority(Intent intent) {
            // Unlike getFailureEvent, the action is not checked. A missing or empty extra gives
            // null, and any other string must equal a Priority constant name, or valueOf throws
            // IllegalArgumentException.
            final String priorityString = intent.getStringExtra(UPDATED_PRIORITY);
            if (priorityString != null && priorityString.length() > 0) {
                return ReportStore.Priority.valueOf(priorityString);
            }
            return null;
        }
    }
}
