/*
 * Holds a single analytics event: a type code, optional content, a copy of the argument map, value
 * and duration (-1 for absent), and a creation time in millis. Its only mutable field is elapsed,
 * which EventFactory sets to the session start time.
 */
package app.event2;

import android.util.ArrayMap;

import androidx.annotation.Nullable;

public class EventRecord {

    private final int type;
    private final String content;
    private final ArrayMap<String, String> args;
    private final int value;
    private final long duration;
    private long elapsed;
    private final long timestamp;
    private final boolean hasSessionId;

    EventRecord(int type, @Nullable String content, @Nullable ArrayMap<String, String> args, int value, long duration) {
        this(type, content, args, value, duration, false);
    }

    EventRecord(int type, @Nullable String content, @Nullable ArrayMap<String, String> args, int value, long duration, boolean hasSessionId) {
        this.type = type;
        this.content = content;
        this.timestamp = System.currentTimeMillis();
        // The map is copied, so later changes to the caller's map do not reach the record.
        this.args = new ArrayMap<>(args);
        this.value = value;
        this.duration = duration;
        this.hasSessionId = hasSessionId;
    }

    private long estimateArgsSize() {
        return args != null ? args.size() * 32L : 0L;
    }

    /**
     * Rough size estimate: 12 + content length + 32 per argument + 12. For example, content
     * "login" with 2 arguments gives 12 + 5 + 64 + 12 = 93.
     */
    public long getSize() {
        long contentSize = content != null ? content.length() : 0;

        return 12 + contentSize + estimateArgsSize() + 12;
    }

    public long getDuration() {
        return duration;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public ArrayMap<String, String> getArgs() {
        return args;
    }

    public long getElapsed() {
        return elapsed;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getValue() {
        return value;
    }

    // Every type except custom events (65536) needs a session id
    public boolean needsSessionId() {
        // The hasSessionId flag forces true even for type 65536.
        return hasSessionId || type != 65536;
    }

    public void setElapsed(long elapsed) {
        this.elapsed = elapsed;
    }
}
