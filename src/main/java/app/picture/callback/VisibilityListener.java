/*
 * Callback pair, called when something is shown and when it is hidden.
 */
package app.picture.callback;

public interface VisibilityListener {

    void onShow();

    void onHide();
}
