package floating;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Registry of the app-wide floating windows by tag (the TTS mini player registers "floatview").
 * ActivityTracker reads it on every lifecycle event, so a window registered later is seen at the
 * next event.
 */
public final class ListenerRegistry {
    private static final Map<String, FloatControl> controls = new LinkedHashMap<>();

    private ListenerRegistry() {
    }

    public static synchronized FloatControl register(FloatControl control) {
        controls.put(control.getTag(), control);
        return control;
    }

    public static synchronized boolean has(String tag) {
        return controls.containsKey(tag);
    }

    /**
     * @throws IllegalStateException when nothing is registered under the tag
     */
    public static synchronized FloatControl get(String tag) {
        FloatControl control = controls.get(tag);
        if (control == null) {
            throw new IllegalStateException("no floating window registered as " + tag);
        }
        return control;
    }

    public static synchronized void unregister(String tag) {
        controls.remove(tag);
    }

    public static synchronized Map<String, FloatControl> getListeners() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(controls));
    }
}
