/*
 * Supplies a configuration JSON object for a requested integer version.
 */
package app.analytics;

import org.json.JSONException;
import org.json.JSONObject;

public interface ConfigJsonSource {
    JSONObject getConfigJson(int version) throws JSONException;
}
