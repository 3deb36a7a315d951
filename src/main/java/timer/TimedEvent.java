package timer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents a single timed (time-based) analytics event.
 *
 * <p>Accumulates the running duration and, when background tracking is enabled via
 * {@link BackgroundMode}, the time the app spends in the background while the timer runs.</p>
 *
 * <p>Instances are persisted to SharedPreferences so that abandoned timers can be
 * reported the next time the manager is initialised.</p>
 */
public class TimedEvent {
    /** Unique identifier for this timed event instance. */
    public String uuid = "";

    /** Name of the event to report. */
    public String eventName = "";

    /** Wall-clock time at which this timed event was started. */
    public long startTime = 0;

    /** Timestamp of the most recent resume; used to compute the next duration delta. */
    public long lastResumeTime = 0;

    /** {@code true} while the timer is paused; {@code false} while the timer is running. */
    public boolean isPaused = false;

    /** Event properties to be reported when the timer ends. */
    public Map<String, Object> properties = new HashMap<>();

    /** Extra dynamic parameters to be reported, in addition to {@link #properties}. */
    public Map<String, Object> extraParams = new HashMap<>();

    /** Time at which this timed event was created. */
    public long createTime = 0;

    /** Total running duration accumulated so far, in milliseconds. */
    public long duration = 0;

    /** Total background duration accumulated so far, in milliseconds. */
    public long bgDuration = 0;

    /** Timestamp of the most recent background resume; used to compute {@link #bgDuration}. */
    public long bgLastResumeTime = 0;

    /** {@code true} while the timer's background tracking is paused; {@code false} when it is advancing. */
    public boolean bgPaused = true;

    /**
     * Accumulates the elapsed running time since the last resume.
     *
     * <p>No-op when {@link #isPaused} is {@code true}.</p>
     */
    public void updateDuration() {
        // A paused timer keeps its duration and its old lastResumeTime.
        if (isPaused) return;
        long now = System.currentTimeMillis();
        // For example, lastResumeTime 1000 and now 1750 add 750 ms, and the baseline moves to the
        // current time.
        duration += now - lastResumeTime;
        lastResumeTime = System.currentTimeMillis();
    }

    /**
     * Pauses the background-duration tracker.
     *
     * <p>Accumulates any elapsed time before stopping.
     * No-op if already paused.</p>
     */
    public void pauseBg() {
        // The pause adds the elapsed time only once, even if pauseBg is called repeatedly.
        if (bgPaused) return;
        bgPaused = true;
        // For example, bgLastResumeTime 2000 and a pause at 2600 add 600 ms to bgDuration.
        bgDuration += System.currentTimeMillis() - bgLastResumeTime;
    }

    /**
     * Resumes the background-duration tracker.
     *
     * <p>Records the current time as the new baseline for elapsed calculation.
     * No-op if already advancing.</p>
     */
    public void resumeBg() {
        // Resuming twice must not move the baseline, or the time since the first resume would be
        // lost.
        if (!bgPaused) {
            return;
        }
        bgPaused = false;
        bgLastResumeTime = System.currentTimeMillis();
    }

    /**
     * Accumulates elapsed background time without stopping the tracker.
     *
     * <p>Called whenever the timer state is persisted so background duration is up-to-date.
     * No-op if the tracker is already paused (elapsed time was captured on pause).</p>
     */
    public void updateBgDuration() {
        // A stopped tracker already added its time in pauseBg, so adding it again here would
        // double count.
        if (bgPaused) return;
        long now = System.currentTimeMillis();
        // The baseline moves to now so the next update or pause counts only the time after this
        // one.
        bgDuration += now - bgLastResumeTime;
        bgLastResumeTime = System.currentTimeMillis();
    }

    /**
     * Restores a {@link TimedEvent} from its serialised JSON representation.
     *
     * @param json the JSON object previously produced by {@link #toJson()}
     * @return the reconstructed {@link TimedEvent}
     */
    public static TimedEvent fromJson(JSONObject json) throws JSONException {
        TimedEvent task = new TimedEvent();
        // The opt getters return "", 0 or false for missing keys, so an incomplete record restores
        // with defaults instead of throwing.
        task.uuid = json.optString("uuid");
        task.eventName = json.optString("eventName");
        task.startTime = json.optLong("startTime");
        task.lastResumeTime = json.optLong("lastResumeTime");
        task.isPaused = json.optBoolean("isPaused");
        task.createTime = json.optLong("createTime");
        task.duration = json.optLong("duration");
        task.bgDuration = json.optLong("bgDuration");
        task.bgLastResumeTime = json.optLong("bgLastResumeTime");
        // The JSON key is "bgIsPaused", matching toJson. A missing key gives false (advancing),
        // unlike the field default of true.
        task.bgPaused = json.optBoolean("bgIsPaused");
        task.properties = new HashMap<>();
        JSONObject props = json.optJSONObject("properties");
        if (props != null) {
            Iterator<String> keys = props.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = props.opt(key);
                if (value != null) {
                    task.properties.put(key, value);
                }
            }
        }
        // Extra parameters are stored under "ap" and read back into extraParams.
        JSONObject extra = json.optJSONObject("ap");
        if (extra != null) {
            Iterator<String> keys = extra.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = extra.opt(key);
                if (value != null) {
                    task.extraParams.put(key, value);
                }
            }
        }
        return task;
    }

    /**
     * Serialises this {@link TimedEvent} to a {@link JSONObject} for persistence.
     *
     * @return the JSON representation
     * @throws JSONException if a field value cannot be serialised
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("uuid", uuid);
        json.put("eventName", eventName);
        json.put("startTime", startTime);
        json.put("lastResumeTime", lastResumeTime);
        json.put("isPaused", isPaused);
        json.put("createTime", createTime);
        json.put("duration", duration);
        json.put("bgDuration", bgDuration);
        json.put("bgLastResumeTime", bgLastResumeTime);
        // The field name and the JSON key differ, so fromJson must use "bgIsPaused" too.
        json.put("bgIsPaused", bgPaused);

        // An object is always written, even for a null map, so fromJson always finds a properties
        // entry. Null values are left out, so a round trip drops keys that map to null.
        JSONObject propsJson = new JSONObject();
        if (properties != null) {
            for (Map.Entry<String, Object> entry : properties.entrySet()) {
                if (entry.getValue() != null) {
                    propsJson.put(entry.getKey(), entry.getValue());
                }
            }
        }
        json.put("properties", propsJson);

        JSONObject extraJson = new JSONObject();
        if (extraParams != null) {
            for (Map.Entry<String, Object> entry : extraParams.entrySet()) {
                if (entry.getValue() != null) {
                    extraJson.put(entry.getKey(), entry.getValue());
                }
            }
        }
        // Extra parameters are written under "ap", the key fromJson reads them from.
        json.put("ap", extraJson);
        return json;
    }

}
