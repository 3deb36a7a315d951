/*
 * Contract for passing a selected integer index to a listener.
 */
package app.ui.callback;

public interface IndexCallback {

    void onIndexSelected(int index);
}
