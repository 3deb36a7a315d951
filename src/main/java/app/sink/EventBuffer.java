/*
 * Holds the events one sink has queued but not yet persisted, in insertion order, with a running
 * total of their sizes so the owner can decide when to hand the batch off.
 */
package app.sink;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

import app.event2.EventRecord;

/** 事件缓存，每个Sink独立管理缓存 */
class EventBuffer implements Iterable<EventRecord> {

    /** 待发送的事件 */
    private Queue<EventRecord> events = new LinkedList<>();
    /** 待发送事件累计占用的大小 */
    private long totalBytes;

    long getTotalBytes() {
        return totalBytes;
    }

    int size() {
        return events.size();
    }

    /**
     * 追加事件到缓存
     *
     * @param event 待发送的事件
     * @return 是否操作成功
     */
    boolean add(EventRecord event) {
        // The total grows only when the offer succeeds, and nothing is ever removed.
        if (events.offer(event)) {
            totalBytes += event.getSize();
            return true;
        }
        return false;
    }

    @Override
    public Iterator<EventRecord> iterator() {
        return events.iterator();
    }
}
