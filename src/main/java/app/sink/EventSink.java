/*
 * Batches events for one priority on a buffer thread and writes each finished batch to disk on a
 * separate persist thread. enqueue and flush only post messages, so callers never block. Only the
 * buffer thread adds to the current EventBuffer. Rotation swaps in an empty buffer and posts the
 * old one to the persist thread, which alone reads it and passes it to FileSink. A NORMAL sink
 * rotates when the count or byte limit from the config is reached, while a PRIORITIZED sink
 * rotates after every event.
 */
package app.sink;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import app.event2.EventFactory;
import app.event2.EventRecord;
import com.shuwen.analytics.AnalyticsConfig;
import com.shuwen.analytics.ReportStore;
import util.AnalyticsLog;
import util.Provider;

/** 事件持久化Sink，根据指定优先级进行事件持久化 */
@SuppressWarnings({"WeakerAccess", "unused"})
class EventSink {

    private static final String TAG = "SHWSink";

    /**
     * 待发送事件缓存独立为后台线程，事件添加和触发持久化不阻塞主线程
     */
    private final BufferHandler bufferHandler;
    /** 持久化独立为后台线程 */
    private final PersistHandler persistHandler;

    private final Context context;
    private final Provider<AnalyticsConfig> provider;
    private final ReportStore.Priority priority;

    private final FileSink fileSink;

    EventSink(Context context, ReportStore.Priority priority, Provider<AnalyticsConfig> provider,
            ReportStore.FileBatch fileBatch) {
        this.priority = priority;
        this.context = context;
        this.provider = provider;

        // Each sink starts two looper threads with thread priority 10, named after the priority,
        // so buffering never waits on file I/O.
        HandlerThread handlerThread = new HandlerThread("Sink-" + priority + "-Buffer", 10);
        handlerThread.start();
        bufferHandler = new BufferHandler(handlerThread.getLooper());

        handlerThread = new HandlerThread("Sink-" + priority + "-Persist", 10);
        handlerThread.start();
        persistHandler = new PersistHandler(handlerThread.getLooper());

        fileSink = new FileSink(context, provider, fileBatch);
    }

    void enqueue(@NonNull EventRecord event) {
        // The sink's own priority picks the message type: a PRIORITIZED sink posts
        // EVENT_ADDED_PRI, so every event is persisted at once.
        if (priority == ReportStore.Priority.PRIORITIZED) {
            bufferHandler.sendMessage(bufferHandler.obtainMessage(BufferHandler.EVENT_ADDED_PRI, event));
        } else {
            bufferHandler.sendMessage(bufferHandler.obtainMessage(BufferHandler.EVENT_ADDED, event));
        }
    }

    void flush() {
        // Flush jumps ahead of events still queued on the buffer thread; if posting at the front
        // fails, it falls back to an ordinary post at the back.
        if (!bufferHandler.sendMessageAtFrontOfQueue(bufferHandler.obtainMessage(BufferHandler.EVENT_FLUSH))) {
            bufferHandler.sendEmptyMessage(BufferHandler.EVENT_FLUSH);
        }
    }

    private class BufferHandler extends Handler {

        /** 添加普通事件消息 */
        private static final int EVENT_ADDED = 1002;
        /** 添加优先事件消息 */
        private static final int EVENT_ADDED_PRI = 1003;
        /** 保存缓存中的事件 */
        private static final int EVENT_FLUSH = 1001;

        private EventBuffer buffer = new EventBuffer();

        BufferHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            EventRecord event;

            switch (msg.what) {
                case EVENT_ADDED:
                    event = (EventRecord) msg.obj;
                    AnalyticsLog.info(TAG, "put " + EventFactory.toJson(event));
                    buffer.add(event);
                    rotateIfNeeded();
                    break;
                case EVENT_ADDED_PRI:
                    event = (EventRecord) msg.obj;
                    AnalyticsLog.info(TAG, "put " + EventFactory.toJson(event));
                    buffer.add(event);
                    rotateBuffer();
                    break;
                case EVENT_FLUSH:
                    rotateBuffer();
                    break;
                default:
                    break;
            }
        }

        /**
         * Limits are reread from the provider on each add. Example: with a max count of 50, the
         * 50th add makes size 50, and 50 <= 50 rotates; the byte limit is checked only when the
         * count limit was not hit.
         */
        private void rotateIfNeeded() {
            if (provider.get().getMaxBufferCount() <= buffer.size()) {
                rotateBuffer();
                return;
            }
            if (provider.get().getMaxBufferBytes() <= buffer.getTotalBytes()) {
                rotateBuffer();
            }
        }

        private void rotateBuffer() {
            AnalyticsLog.info(TAG, "rotateBufferAndPersist ...");
            // Swapping the reference hands the full buffer to the persist thread; the buffer
            // thread never touches it again.
            final EventBuffer cache = buffer;
            buffer = new EventBuffer();
            persistHandler.sendMessage(persistHandler.obtainMessage(PersistHandler.CACHE_ROTATED, cache));
        }
    }

    private class PersistHandler extends Handler {

        /** 保存缓存中的事件 */
        private static final int CACHE_ROTATED = 1001;

        PersistHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what != CACHE_ROTATED) {
                return;
            }
            EventBuffer cache = (EventBuffer) msg.obj;
            // A flush with nothing buffered still posts a rotation; the empty batch stops here
            // without calling FileSink.
            if (cache.size() > 0) {
                AnalyticsLog.info(TAG, "start persistence in Handler ... " + cache.size());
                fileSink.write(cache.iterator(), priority);
                AnalyticsLog.info(TAG, "end of persistence in Handler");
            }
        }
    }
}
