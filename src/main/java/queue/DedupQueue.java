package queue;

import java.util.LinkedList;

/**
 * A queue that rejects elements already present.
 *
 * @param <T> The element type
 */

public class DedupQueue<T> {
    private final LinkedList<T> items = new LinkedList<T>();

    /**
     * Equality follows equals(), using a linear scan, so every offer costs O(n).
     */
    private boolean isDuplicate(T item) {
        return this.items.contains(item);
    }

    /**
     * Returns null when the queue is empty. Once taken, an element can be offered again.
     */
    public T take() {
        return this.items.poll();
    }

    public void clear() {
        this.items.clear();
    }

    /**
     * Not thread-safe. Concurrent callers need SynchronizedDedupQueue.
     */
    public boolean offer(T item) {
        if (isDuplicate(item)) {
            return false;
        } else {
            return this.items.add(item);
        }
    }

}
