/*
 * Receives one result value, which callers must pass as non-null.
 */
package album.config;

import androidx.annotation.NonNull;

public interface Callback<T> {
    void onResult(@NonNull T t);
}
