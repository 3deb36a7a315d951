// Stand-in for the theme-skin library's Config (org.alee.component.skin.service): engine settings.
// Debug mode logs skin loading; the other settings are kept for reading.
package org.alee.component.skin.service;

public final class Config {

    private static final Config INSTANCE = new Config();

    private int skinMode;
    private boolean enableDebugMode;
    private boolean enableStrictMode;
    private int performanceMode;

    private Config() {
    }

    public static Config getInstance() {
        return INSTANCE;
    }

    public void setSkinMode(int skinMode) {
        this.skinMode = skinMode;
    }

    public int getSkinMode() {
        return skinMode;
    }

    public void setEnableDebugMode(boolean enableDebugMode) {
        this.enableDebugMode = enableDebugMode;
    }

    public boolean isEnableDebugMode() {
        return enableDebugMode;
    }

    public void setEnableStrictMode(boolean enableStrictMode) {
        this.enableStrictMode = enableStrictMode;
    }

    public void setPerformanceMode(int performanceMode) {
        this.performanceMode = performanceMode;
    }
}
