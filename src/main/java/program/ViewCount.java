/*
 * Holds a single integer view count behind a getter and setter.
 */
package program;

public class ViewCount {
	private int View;

	public int getView() {
		return View;
	}

	public void setView(int view) {
		View = view;
	}
	
}
