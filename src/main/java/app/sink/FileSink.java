/*
 * Appends batches of events as JSON text to a current temp file obtained from
 * ReportStore.FileBatch, and switches to another file when it is full, old or failing.
 * Construction tries to open a writer at once. write converts the events, writes and flushes them,
 * then decides whether to rotate, broadcasting an update after each rotation. When no writer can
 * be opened, batches are broadcast as failures instead, and lastFailureTime limits reopening to
 * one attempt per 30 seconds.
 */
package app.sink;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;

import org.json.JSONObject;

import app.event2.EventFactory;
import app.event2.EventRecord;
import com.shuwen.analytics.AnalyticsConfig;
import com.shuwen.analytics.ReportStore;
import util.AnalyticsLog;
import util.Provider;

/**
 * 缓存数据写入本地文件
 */
class FileSink {

    private static final String TAG = "SHWSink";

    /** 当前操作的本地文件 */
    File currentFile;

    /** 缓存文件写入流 */
    BufferedWriter writer;

    private Provider<AnalyticsConfig> analyticsProvider;
    private ReportStore.FileBatch fileStore;
    private final Context context;

    /**
     * Characters appended to currentFile since it was opened, seeded from the file length when an
     * existing file is reused, and reset to 0 on rotation.
     */
    private long bytesWritten;
    /** 上次写入文件失败的时间戳 */
    long lastFailureTime = 0;

    FileSink(@NonNull Context context,
            @NonNull Provider<AnalyticsConfig> provider,
            @NonNull ReportStore.FileBatch fileStore) {
        this.context = context;
        this.analyticsProvider = provider;
        this.fileStore = fileStore;

        ensureWriter();
    }

    /**
     * 关闭当前文件，切换到新的文件用于存储数据
     */
    private void rotateFile() {
        // A failed close is tried once more and only then logged.
        try {
            // 关闭当前文件操作流
            writer.close();
        } catch (IOException exception) {
            try {
                writer.close();
            } catch (IOException ioException) {
                AnalyticsLog.error(TAG, "[change tmp] closing tmp sink file failed", exception);
            }
        }
        // 重置记录的文件存储数据大小
        this.bytesWritten = 0;
        // 重置文件操作流
        this.writer = null;
        // From here the writer is null, so if every step below fails, write broadcasts failures
        // until a reopen succeeds.
        File tmpFile = null;
        try {
            AnalyticsLog.info(TAG, "[change tmp] rotating tmp ...");
            // 切换当前文件
            tmpFile = fileStore.rotate(currentFile);
        } catch (Throwable exception) {
            AnalyticsLog.error(TAG, "[change tmp] failed to rotate tmp file", exception);
        }
        // 切换成功时使用切换后的文件
        if (tmpFile != null) {
            // The first choice is the file FileBatch.rotate returns; if opening it fails, any
            // half-made writer is closed and a brand new file is tried.
            try {
                AnalyticsLog.info(TAG, "[change tmp] from rotated tmp ...");
                // 创建文件操作流
                this.writer = new BufferedWriter(new FileWriter(tmpFile, true));
                // 指定当前操作的文件
                currentFile = tmpFile;
                // 重置上次写入文件失败的时间戳
                markWriterReady();
                return;
            } catch (Throwable exception) {
                AnalyticsLog.error(TAG, "[change tmp] failed from rotated tmp", exception);
                if (this.writer != null) {
                    try {
                        this.writer.close();
                    } catch (IOException ioException) {
                        // 忽略关闭异常
                    }
                }
            }
        }
        // Reached only when rotate returned null, threw, or its file could not be opened.
        try {
            AnalyticsLog.info(TAG, "[change tmp] from new tmp ...");
            // 创建本地存储文件
            tmpFile = fileStore.createNew();
            // 创建文件操作流
            this.writer = new BufferedWriter(new FileWriter(tmpFile, true));
            currentFile = tmpFile;

            markWriterReady();
        } catch (Throwable exception) {
            AnalyticsLog.error(TAG, "[change tmp] still failed from new tmp", exception);
            // Recording the failure time lets write retry ensureWriter only after 30 seconds.
            markFailure();
            if (this.writer != null) {
                try {
                    this.writer.close();
                } catch (IOException ioException) {
                    // 忽略关闭异常
                }
            }
            // 设置文件操作流为空
            this.writer = null;
            currentFile = null;
        }
    }

    /** 从可用存储目录指定一个本地文件存储数据 */
    private void ensureWriter() {
        // Tries three sources in turn: an available existing file, then what rotate gives for the
        // current file, then a new file. The first that opens wins, and only if all three fail is
        // the sink left with no writer and a failure time recorded.
        try {
            AnalyticsLog.info(TAG, "[ensure writer] from available tmp ...");
            // 从可用存储目录指定本地文件存储数据
            currentFile = fileStore.obtainAvailable();
            // 记录存储文件的数据大小
            bytesWritten = currentFile.length();
            // 创建文件操作流
            this.writer = new BufferedWriter(new FileWriter(currentFile, true));

            // 重置上次写入文件失败的时间戳
            markWriterReady();
        } catch (Throwable exception) {
            AnalyticsLog.error(TAG, "[ensure writer] failed from available tmp", exception);
            try {
                AnalyticsLog.info(TAG, "[ensure writer] after rotating tmp ...");
                // 切换当前文件
                currentFile = fileStore.rotate(currentFile);
                // 创建文件操作流
                this.writer = new BufferedWriter(new FileWriter(currentFile, true));

                // 重置上次写入文件失败的时间戳
                markWriterReady();
            } catch (Throwable throwable) {
                AnalyticsLog.error(TAG, "[ensure writer] failed after rotating", throwable);
                try {
                    AnalyticsLog.info(TAG, "[ensure writer] from new tmp ...");
                    // 创建一个新的本地数据文件
                    currentFile = fileStore.createNew();
                    // 创建文件操作流
                    this.writer = new BufferedWriter(new FileWriter(currentFile, true));

                    markWriterReady();
                } catch (Throwable exception1) {
                    AnalyticsLog.error(TAG, "[ensure writer] still failed from new tmp", exception1);
                    markFailure();
                    this.writer = null;
                    currentFile = null;
                }
            }
        }
    }

    /**
     * 是否允许重试
     *
     * @return 距离上次文件操作失败已超过30秒时为true
     */
    private boolean isRetryAllowed() {
        // lastFailureTime starts at 0, so the first check passes. markWriterReady sets it to
        // Long.MAX_VALUE, which makes the difference negative and the check false until
        // markFailure stores a real time. Example: a failure at time T allows a retry from T +
        // 30000 ms.
        return System.currentTimeMillis() - lastFailureTime >= 30 * 1000;
    }

    /** 重置上次写入文件失败的时间戳 */
    private void markWriterReady() {
        lastFailureTime = Long.MAX_VALUE;
    }

    /**
     * Serializes each non-null event whose JSON is non-null, appending it followed by the char
     * with code 31. Skipped events add no separator, so an iterator of only nulls yields an empty
     * string.
     */
    private static String toJsonLines(Iterator<EventRecord> iterator) {
        final StringBuilder sb = new StringBuilder();
        while (iterator.hasNext()) {
            final EventRecord record = iterator.next();
            if (record == null) {
                continue;
            }
            final JSONObject json = EventFactory.toJson(record);
            if (json == null) {
                continue;
            }
            sb.append(json.toString());
            sb.append((char) 31);
        }
        return sb.toString();
    }

    private void markFailure() {
        lastFailureTime = System.currentTimeMillis();
    }

    /**
     * 把事件数据写入本地文件
     *
     * @param iterator 待存储的事件数据
     * @param priority 待存储事件数据的优先级
     */
    void write(Iterator<EventRecord> iterator, ReportStore.Priority priority) {
        // 文件操作流为空，且允许重试，重新扫描可用的本地数据文件
        if (writer == null && isRetryAllowed()) {
            // Reopening is tried only when no writer exists and 30 seconds have passed since the
            // last failure.
            ensureWriter();
        }
        // 把待写入文件的事件转换成JSON
        String lines = toJsonLines(iterator);
        if (lines == null || lines.length() == 0) {
            AnalyticsLog.warn(TAG, "events content is empty, skip sinking to storage");
            return;
        }
        // 如果文件操作流为空，广播数据存储失败消息
        if (writer == null) {
            // Without a writer, the batch text goes to failure receivers rather than to disk.
            SinkBroadcasts.broadcastFailure(context, lines);
            return;
        }
        if (lines.length() > 0) {
            // 判断文件存储是否已满
            boolean isMaxReached = ReportStore.isFull(fileStore.getPolicy());
            // Fullness was read before this write, so a store that is already full forces a
            // rotation after this batch.
            try {

                writer.write(lines);
                writer.flush();
                // 记录写入文件的数据长度
                bytesWritten += lines.length();
            } catch (IOException ex) {
                // A write error also forces rotation, so the next batch goes to a different file.
                AnalyticsLog.error(TAG, "writing to tmp sink file failed", ex);
                // 广播存储数据失败的通知
                SinkBroadcasts.broadcastFailure(context, lines);

                // 写入失败时强制切换文件
                isMaxReached = true;
            }
            // 获取文件存储最大范围
            final long maxFileBytes = analyticsProvider.get().getMaxFileBytes();
            // 文件名包含着时间戳，获取文件的创建时间
            String[] split = currentFile.getName().split("_");
            // The part after the last underscore must parse as a long. Example: a name ending in
            // _T gives stamp T; a name with no underscore keeps stamp 0, so diff exceeds five
            // minutes and each write rotates.
            long stamp = 0;
            if (split != null && split.length > 1) {
                stamp = Long.parseLong(split[split.length - 1]);
            }
            // 获取文件是否存在超过 5分钟
            long diff = System.currentTimeMillis() - stamp;
            // 文件是否需要发生切换
            boolean shouldChangeTmp = isMaxReached
                    || currentFile.length() >= maxFileBytes
                    || bytesWritten >= maxFileBytes
                    || diff >= 5 * 60_000;

            // Rotation happens when the store is full, the write failed, the on-disk length or
            // bytesWritten reaches maxFileBytes, or the file's stamp is at least five minutes old.
            if (shouldChangeTmp) {
                // 执行文件发生切换
                rotateFile();
                // 广播数据更新通知
                SinkBroadcasts.broadcastUpdated(context, priority);
            }
        }
    }
}
