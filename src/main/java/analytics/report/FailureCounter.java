/*
 * Keeps a failure count for each file in private SharedPreferences. The key is the file name only,
 * so files with the same name in different folders share one count.
 */
package analytics.report;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import java.io.File;

class FailureCounter {
    private final SharedPreferences prefs;

    FailureCounter(Context context) {
        prefs = context.getSharedPreferences("zyanalytics_fails", Context.MODE_PRIVATE);
    }

    boolean incrementFailCount(@NonNull File file, int increment, int maxFails) {
        // Example: a stored 9 plus an increment of 1 gives 10, which meets a maxFails of 10 and
        // returns true.
        int count = prefs.getInt(file.getName(), 0) + increment;
        prefs.edit().putInt(file.getName(), count).apply();
        return count >= maxFails;
    }

    void clearFailCount(@NonNull File file) {
        prefs.edit().remove(file.getName()).apply();
    }
}
