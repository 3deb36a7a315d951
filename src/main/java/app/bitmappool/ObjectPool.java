/*
 * Reuses Poolable objects: acquire takes a queued one or calls create, and release queues returned
 * objects up to 20, dropping any beyond.
 */
package app.bitmappool;

import java.util.ArrayDeque;
import java.util.Queue;

abstract class ObjectPool<T extends Poolable> {

	private static final int MAX_SIZE = 20;
	private final Queue<T> queue = new ArrayDeque<T>(MAX_SIZE);

	protected T acquire() {
		T result = queue.poll();
		if (result == null) {
			result = create();
		}
		return result;
	}

	public void release(T object) {
		if (queue.size() < MAX_SIZE) {
			queue.offer(object);
		}
	}

	protected abstract T create();
}
