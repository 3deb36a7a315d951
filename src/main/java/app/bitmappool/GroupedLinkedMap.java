/*
 * Groups values under keys in a circular doubly linked list with a sentinel head, plus a HashMap
 * for lookup. get moves a key's entry just before the sentinel and pops its newest value, while
 * put adds new keys just after the sentinel. evictLast walks from just after the sentinel, returns
 * the first value it can pop and drops empty entries it passes. When an equal key is already
 * stored, the caller's key is recycled, so it must not be used after the call.
 */
package app.bitmappool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class GroupedLinkedMap<K extends Poolable, V> {
	private final LinkedEntry<K, V> head = new LinkedEntry<K, V>();
	/**
	 * Lookup relies on K's equals and hashCode so a freshly built key finds the stored entry.
	 */
	private final Map<K, LinkedEntry<K, V>> keyMap = new HashMap<K, LinkedEntry<K, V>>();

	/**
	 * Inserts entry just before the sentinel, the end evictLast reaches last.
	 */
	private void makeHead(LinkedEntry<K, V> entry) {
		unlink(entry);
		entry.next = head;
		entry.prev = head.prev;
		link(entry);
	}

	/**
	 * Inserts entry just after the sentinel, where evictLast starts.
	 */
	private void makeTail(LinkedEntry<K, V> entry) {
		unlink(entry);
		entry.next = head.next;
		entry.prev = head;
		link(entry);
	}

	/**
	 * Safe to call on a new entry, since its next and prev point to itself.
	 */
	private static <K, V> void unlink(LinkedEntry<K, V> entry) {
		LinkedEntry<K, V> prev = entry.prev;
		LinkedEntry<K, V> next = entry.next;
		prev.next = next;
		next.prev = prev;
	}

	private static <K, V> void link(LinkedEntry<K, V> entry) {
		LinkedEntry<K, V> next = entry.next;
		entry.prev.next = entry;
		next.prev = entry;
	}

	public V get(K key) {
		LinkedEntry<K, V> entry = keyMap.get(key);
		if (entry == null) {
			// An unseen key still gets a kept, empty entry, so pop returns null here; evictLast
			// removes that entry later.
			entry = new LinkedEntry<K, V>(key);
			keyMap.put(key, entry);
		} else {
			// The stored entry keeps its first key, so the caller's equal copy goes back to its
			// pool.
			key.recycle();
		}
		makeHead(entry);
		return entry.pop();
	}

	public void put(K key, V value) {
		LinkedEntry<K, V> entry = keyMap.get(key);
		if (entry == null) {
			entry = new LinkedEntry<K, V>(key);
			makeTail(entry);
			keyMap.put(key, entry);
		} else {
			key.recycle();
		}
		// The same value is not added twice under one key; contains compares with equals.
		if (!entry.contains(value)) {
			entry.add(value);
		}
	}

	public V evictLast() {
		for (LinkedEntry<K, V> last = head.next; !last.equals(head); last = last.next) {
			V removed = last.pop();
			// Empty entries are unlinked as they are passed: with [A:0, B:2], A is dropped and one
			// value of B is returned.
			if (removed != null) {
				return removed;
			} else {
				unlink(last);
				keyMap.remove(last.key);
				last.key.recycle();
			}
		}
		return null;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder().append("GroupedLinkedMap( ");
		boolean hadAtLeastOneItem = false;
		// Lists entries from the sentinel's prev side, most recently requested first.
		for (LinkedEntry<K, V> current = head.prev; !current.equals(head); current = current.prev) {
			hadAtLeastOneItem = true;
			sb.append('{').append(current.key).append(':').append(current.size()).append("}, ");
		}
		if (hadAtLeastOneItem) {
			// Removes the trailing ", " left after the last entry.
			sb.delete(sb.length() - 2, sb.length());
		}
		return sb.append(" )").toString();
	}

	private static class LinkedEntry<K, V> {
		private final K key;
		private List<V> values;
		LinkedEntry<K, V> next = this;
		LinkedEntry<K, V> prev = this;

		public LinkedEntry() {
			this(null);
		}

		public LinkedEntry(K key) {
			this.key = key;
		}

		public void add(V value) {
			if (values == null) {
				values = new ArrayList<V>();
			}
			values.add(value);
		}

		public V pop() {
			final int valueCount = size();
			V value = null;
			if (valueCount > 0) {
				// Removes from the end of the list, so the value added last under a key comes back
				// first.
				value = values.remove(valueCount - 1);

			}
			return value;
		}

		public int size() {
			return values != null ? values.size() : 0;
		}

		public boolean contains(V val) {
			return values != null && values.contains(val);
		}
	}
}
