/*
 * Mutable holder pairing a list position with untyped data and extra values; each setter returns
 * the same item so calls can be chained. photoDir is a photo folder path under the app's external
 * cache, built once when the class loads.
 */
package app.util2;

import com.app.ThisAppApplication;

public class PhotoItem {

	public final static  String photoDir=ThisAppApplication.getInstance().getExternalCacheDir().getAbsolutePath()+"/MelneFen/photo/";
	public int position;
	public Object data;
	public Object extra;

	public Object getData() {
		return data;
	}

	public Object getExtra() {
		return extra;
	}

	public PhotoItem setData(Object data) {
		this.data = data;
		return this;
	}

	public PhotoItem setExtra(Object extra) {
		this.extra = extra;
		return this;
	}

	public PhotoItem setPosition(int position) {

		this.position = position;
		return this;
	}

}
