/*
 * Lets pooled keys be handed back for reuse through recycle.
 */
package app.bitmappool;

interface Poolable {
	public void recycle();
}
