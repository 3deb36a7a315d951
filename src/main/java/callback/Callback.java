/*
 * Single-method listener that receives any number of selected string values.
 */
package callback;

public interface Callback {
        void onSelected(String... params);
    }
