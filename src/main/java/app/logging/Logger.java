package app.logging;

/**
 * A log sink: DebugLogger, InfoLogger and ErrorLogger write a tagged message at their own level.
 */
public interface Logger {
    void log(String tag, String msg);
}
