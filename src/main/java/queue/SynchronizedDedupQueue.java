/*
 * Serializes the queue's take, offer and clear calls on one private lock, so the duplicate check
 * and the add in offer cannot interleave with other calls.
 */
package queue;

public class SynchronizedDedupQueue<T> extends DedupQueue<T> {
    /**
     * A private object keeps outside code from holding this lock.
     */
    private final Object lock = new Object();

    @Override
    public T take() {
        synchronized (this.lock) {
            return super.take();
        }
    }

    @Override
    public void clear() {
        synchronized (this.lock) {
            super.clear();
        }
    }

    @Override
    public boolean offer(T item) {
        synchronized (this.lock) {
            return super.offer(item);
        }
    }
}
