package app.picker.config;

/**
 * Holds the picker's current config, which the builder fills and the picker's screens read.
 */
public final class ConfigHolder {

    private static final ConfigHolder INSTANCE = new ConfigHolder();

    private PictureConfig config;

    private ConfigHolder() {
    }

    public static ConfigHolder getInstance() {
        return INSTANCE;
    }

    public synchronized PictureConfig getConfig() {
        if (config == null) {
            config = new PictureConfig();
        }
        return config;
    }

    public synchronized void setConfig(PictureConfig config) {
        this.config = config;
    }
}
