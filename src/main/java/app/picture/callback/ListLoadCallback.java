/*
 * Callback that receives the loaded list of items of type T.
 */
package app.picture.callback;

import java.util.List;

public interface ListLoadCallback<T> {
    void onDataLoaded(List<T> data);
}
