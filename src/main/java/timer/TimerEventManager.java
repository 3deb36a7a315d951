package timer;

import android.content.Context;
import android.content.SharedPreferences;

import config.TimerConfig;

import java.util.concurrent.ConcurrentHashMap;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import app.log3.Logger;
import tracking.EventTracker;

/**
 * Manages time-based analytics events.
 *
 * <p>The manager persists pending timers to SharedPreferences every
 * {@link TimerConfig#getSaveInterval()} ms and reports them on the next app launch.</p>
 */
public class TimerEventManager {

    /**
     * Keyed by uuid. The saver thread iterates this map while other threads may remove entries, so
     * it needs a concurrent map.
     */
    private final ConcurrentHashMap<String, TimedEvent> tasks = new ConcurrentHashMap<>();

    private BackgroundMode mode = BackgroundMode.Disabled; // default: background time is not tracked

    /**
     * Read on the saver thread in saveTasks and written by the lifecycle callbacks, so it is
     * volatile.
     */
    private volatile boolean inBackground = false;
    private ScheduledExecutorService scheduler;
    private Context context;

    private static TimerEventManager instance;

    private TimerEventManager() {}

    /**
     * Returns the singleton instance.
     *
     * @return the singleton instance
     */
    public static synchronized TimerEventManager getInstance() {
        // The method is synchronized, so concurrent first calls still create only one instance.
        if (instance == null) {
            instance = new TimerEventManager();
        }
        return instance;
    }

    /**
     * Builds and reports a single timed-event message to the SDK's event tracker.
     *
     * <p>When {@code isBroken} is {@code 0}, events of 500 ms or less are discarded without being reported.</p>
     *
     * @param task     the timed event to report
     * @param isBroken {@code 0} for an interrupted timed event (reported with {@code is_break} = 1),
     *                 any other value for a normal one (reported with {@code is_break} = 0)
     */
    private void reportTask(TimedEvent task, long isBroken) {
        // Only interrupted reports are filtered, and the limit is inclusive: a restored event of
        // exactly 500 ms is dropped. Removing a uuid that is not in the map does nothing.
        if (isBroken == 0 && (task.duration <= 500)) {
            tasks.remove(task.uuid);
            return;
        }
        try {
            Map<String, Object> ap = new HashMap<>();
            ap.put("start_time", task.startTime);
            ap.put("is_break", isBroken == 0 ? 1 : 0);
            if (task.extraParams != null) {
                ap.putAll(task.extraParams);
            }
            if (task.bgDuration > 0) {
                ap.put("_bg_duration", task.bgDuration);
            }
            // This writes into the task's own properties map before tracking, so the key also
            // appears in any later toJson output.
            task.properties.put("$$_ignore", task.uuid);
            Logger.d("TimerEventManager", "reportTask: " + task.toJson().toString());
            EventTracker.get().track(context, task.eventName, task.properties, task.duration, ap,null,null);
            // The task is removed only after track returns. If anything throws, the task stays in
            // the map and the next scheduled save stores it again.
            tasks.remove(task.uuid);
        } catch (Exception e) {
            Logger.e("TimerEventManager", "reportTask Build Error", e);
        }
    }

    private void startBgTimer(String id) {
        TimedEvent task = tasks.get(id);
        if (task == null) return;
        // The background tracker starts only while the app is in the background and the timer
        // itself is running.
        if (!inBackground || task.isPaused) return;

        task.resumeBg();
        Logger.d("TimerEventManager", "bgTimerStart: " + id);
    }

    private void pauseBgTimer(String id) {
        TimedEvent task = tasks.get(id);
        if (task == null) return;
        task.pauseBg();
        Logger.d("TimerEventManager", "bgTimerPause: " + id);
    }

    private void resumeAllBgTimers() {
        if (mode == BackgroundMode.Disabled) return;
        Logger.d("TimerEventManager", "backgroundAllEventStartResume, active task count: " + tasks.size());
        for (Map.Entry<String, TimedEvent> entry : tasks.entrySet()) {
            TimedEvent task = entry.getValue();
            String id = task.uuid;
            startBgTimer(id);
            // startBgTimer skips paused tasks, so this keeps their background tracker stopped.
            // pauseBg does nothing if it is already stopped.
            if (task.isPaused) {
                pauseBgTimer(id);
            }
        }
    }

    private void pauseAllBgTimers() {
        if (mode == BackgroundMode.Disabled) return;
        Logger.d("TimerEventManager", "backgroundAllEventPause, active task count: " + tasks.size());
        for (Map.Entry<String, TimedEvent> entry : tasks.entrySet()) {
            TimedEvent task = entry.getValue();
            String id = task.uuid;
            if (!task.bgPaused) {
                pauseBgTimer(id);
            }
        }
    }

    private void startSaveScheduler() {
        // A second init creates no second saver unless the previous scheduler was shut down.
        if (scheduler == null || scheduler.isShutdown()) {
            scheduler = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "EventTimer-Saver");
                    // This is a daemon thread so it never keeps the process alive on its own.
                    t.setDaemon(true);
                    return t;
                }
            });
            // With a fixed delay, each save starts one interval after the previous save finished,
            // so slow saves never pile up. The first save runs one interval after init.
            scheduler.scheduleWithFixedDelay(new Runnable() {
                @Override
                public void run() {
                    // An empty map writes nothing, but the stored value is removed so tasks that
                    // have been reported since the last save are not reported again on next launch.
                    if (!tasks.isEmpty()) {
                        saveTasks();
                    } else {
                        context.getSharedPreferences("video_timer_prefs", Context.MODE_PRIVATE).edit().remove("timer_map_data").apply();
                    }
                }
            }, TimerConfig.getSaveInterval(), TimerConfig.getSaveInterval(), TimeUnit.MILLISECONDS);
        }
    }

    private void saveTasks() {
        try {
            JSONObject data = new JSONObject();
            Logger.d("TimerEventManager", "Saving " + tasks.size() + " tasks to storage");
            for (Map.Entry<String, TimedEvent> entry : tasks.entrySet()) {
                TimedEvent task = entry.getValue();
                // Durations are brought up to date first so the stored values include time since
                // the last resume. The baseline also moves, so the next save does not count that
                // time twice.
                entry.getValue().updateDuration();
                if (inBackground && mode != BackgroundMode.Disabled) {
                    task.updateBgDuration();
                }
                // A task that fails to serialize is logged and left out, and the other tasks are
                // still stored.
                try {
                    JSONObject json = entry.getValue().toJson();
                    data.put(entry.getKey(), entry.getValue().toJson());
                    Logger.d("TimerEventManager", "Saved task: " + json.toString());
                } catch (JSONException e) {
                    Logger.e("TimerEventManager", "Error serializing task: " + entry.getKey() , e);
                }
            }
            String jsonString = data.toString();
            SharedPreferences prefs = context.getSharedPreferences("video_timer_prefs", Context.MODE_PRIVATE);
            // The whole map replaces the previous value under one key. apply() writes to disk
            // asynchronously.
            prefs.edit().putString("timer_map_data", jsonString).apply();
        } catch (Exception e) {
            Logger.e("TimerEventManager", "Save to storage failed", e);
        }
    }

    private void restoreTasks() {
        SharedPreferences prefs = context.getSharedPreferences("video_timer_prefs", Context.MODE_PRIVATE);
        String dataString = prefs.getString("timer_map_data", null);
        if (dataString == null || dataString.isEmpty()) {
            return;
        }
        try {
            JSONObject data = new JSONObject(dataString);
            Iterator<String> keys = data.keys();
            int count = 0;
            while (keys.hasNext()) {
                String uuid = keys.next();
                JSONObject json = data.getJSONObject(uuid);
                TimedEvent task = TimedEvent.fromJson(json);
                // Every stored task is reported as interrupted, using the duration from its last
                // save. Time after that save is lost.
                reportTask(task, 0);
                count++;
            }
            Logger.d("TimerEventManager", "Reported " + count + " leftover tasks from storage");
        } catch (JSONException e) {
            Logger.e("TimerEventManager", "Failed to parse stored data", e);
        } finally {
            // The key is removed even when parsing fails, so a malformed value is dropped rather
            // than retried on every launch.
            prefs.edit().remove("timer_map_data").apply();
        }
    }

    /**
     * Initializes the manager with the provided context.
     *
     * @param context a context whose application context is kept
     */
    public void init(Context context) {
        // Keeping the application context stops the singleton from holding a shorter-lived context
        // such as an Activity.
        this.context = context.getApplicationContext();
        this.mode = TimerConfig.getMode();
        // Restore runs before the scheduler starts, so the previous snapshot is read and cleared
        // before any new save can replace it.
        restoreTasks();
        startSaveScheduler();
    }

    /**
     * Notifies the manager that the app has entered the background.
     */
    public void onEnterBackground() {
        // Manual mode ignores lifecycle notifications. The inBackground check makes repeated calls
        // no-ops.
        if (mode == BackgroundMode.Disabled || mode == BackgroundMode.Manual || inBackground) {
            return;
        }
        inBackground = true;
        resumeAllBgTimers();
    }

    /**
     * Notifies the manager that the app has returned to the foreground.
     */
    public void onEnterForeground() {
        if (mode == BackgroundMode.Disabled || mode == BackgroundMode.Manual || !inBackground) {
            return;
        }
        inBackground = false;
        pauseAllBgTimers();
    }

}
