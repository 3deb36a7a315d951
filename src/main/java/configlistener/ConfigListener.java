package configlistener;

/** Told when a remote config key gets a new value. */
public interface ConfigListener {
    void onConfigChanged(String key, String value);
}
