/*
 * Pager callback reporting scrolling between two positions and the selection of one.
 */
package app.picture.callback;

public interface PageChangeListener {
    void onPageScrolled(int position, int endPosition);
    void onPageSelected(int position);
}
