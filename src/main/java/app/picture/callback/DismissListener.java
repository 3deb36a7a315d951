/*
 * Callback with a single argument-free method, invoked on a dismissal.
 */
package app.picture.callback;

public interface DismissListener {

    void onDismiss();

}
