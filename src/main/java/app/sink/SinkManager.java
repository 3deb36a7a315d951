/*
 * Routes events to two EventSinks, one per priority, each with its own file batch from
 * ReportStore. Normal events pass a size check first; oversized ones are dropped, and a reference
 * event goes to the prioritized sink instead. flush can keep SinkService running for five seconds
 * while both sinks flush.
 */
package app.sink;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import app.event2.EventFactory;
import app.event2.EventRecord;
import com.shuwen.analytics.AnalyticsConfig;
import com.shuwen.analytics.ReportStore;
import com.shuwen.analytics.sink.SinkService;

import util.AnalyticsLog;
import util.Provider;

/** 事件持久化管理类 */
public class SinkManager {

    private static final String TAG = "SHWSink";

    private final Handler flushHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Several flush calls within five seconds collapse into one stop. With calls at 0 s
            // and 3 s, the stop at 5 s removes the one pending for 8 s, so the service stops five
            // seconds after the first call.
            if (msg.what == 11) {
                // 先移除重复的消息
                removeMessages(11);
                SinkService.stop(context);
            }
        }
    };

    private final Context context;

    /** 普通事件持久化 */
    private final EventSink normalSink;
    /** 优先事件持久化 */
    private final EventSink prioritizedSink;

    public SinkManager(Context context, Provider<AnalyticsConfig> provider) {
        this.context = context;
        normalSink = new EventSink(context, ReportStore.Priority.NORMAL, provider,
                ReportStore.createFileBatch(ReportStore.Priority.NORMAL));
        prioritizedSink = new EventSink(context, ReportStore.Priority.PRIORITIZED, provider,
                ReportStore.createFileBatch(ReportStore.Priority.PRIORITIZED));
    }

    /**
     * 发送普通事件
     *
     * @param event 待发送的事件
     */
    public void addEvent(@NonNull EventRecord event) {
        if (!isWithinSizeLimit(event)) {
            // 事件为空或体积过大
            return;
        }
        // 把事件添加到事件缓存队列中
        normalSink.enqueue(event);
    }

    /**
     * 保存优先事件
     *
     * @param event 待发送的事件
     */
    public void addPrioritizedEvent(@NonNull EventRecord event) {
        if (event == null) {
            return;
        }
        // 把事件添加到优先事件缓存队列中
        prioritizedSink.enqueue(event);
    }

    /**
     * 保存事件缓存队列中的数据
     *
     * @param startService 是否启动SinkService，并在5秒后停止
     */
    public void flush(boolean startService) {
        if (startService) {
            SinkService.start(context);
            // 5秒后在主线程停止SinkService
            flushHandler.sendEmptyMessageDelayed(11, 5 * 1000);
        }
        // The prioritized sink is asked first, and each sink then flushes on its own buffer
        // thread.
        prioritizedSink.flush();
        normalSink.flush();
    }

    /**
     * 判断事件体积是否超过体积限制
     *
     * @param event 待发送的事件
     * @return 是否没超过体积限制
     */
    private boolean isWithinSizeLimit(EventRecord event) {
        // Events that need a session id skip the limit. Example: an event of size 1001 without
        // that need is dropped and replaced by its reference event, which addPrioritizedEvent
        // queues without any size check.
        if (event == null) {
            return false;
        }
        // 非会话事件，且事件体积超过 1000，打印事件属性
        if (!event.needsSessionId() && event.getSize() > 1000) {
            AnalyticsLog.warn(TAG,
                    String.format("event size too large, id=%d, key=%s", event.getType(), event.getContent()));
            // 添加大事件记录，事件为优先事件
            addPrioritizedEvent(EventFactory.createReferenceEvent(event));
            return false;
        }
        return true;
    }
}
