/*
 * Declares a bitmap pool: put stores a bitmap, get returns one for a width, height and config,
 * removeLast takes one out, and the key methods name those lookups.
 */
package app.bitmappool;

import android.graphics.Bitmap;

import pool.BasePool;

public interface BitmapPool extends BasePool {

	public abstract int getSize(Bitmap bitmap);

	public abstract Bitmap get(int width, int height, Bitmap.Config config);

	public abstract Bitmap removeLast();

	public abstract void put(Bitmap bitmap);

	public abstract String getDimensionKey(int width, int height, Bitmap.Config config);

	public abstract String getBitmapKey(Bitmap bitmap);

	
}
