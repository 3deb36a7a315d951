package com.shuwen.analytics;

/**
 * Stand-in for the Shuwen analytics SDK's settings (the SDK is not served by any registry here):
 * the server host and debug flag that start-up gives, and the buffer, file and interval limits
 * that the app's event sink and report scheduler read.
 */
public class AnalyticsConfig {
    private final String host;
    private final boolean debug;

    private AnalyticsConfig(Builder builder) {
        host = builder.host;
        debug = builder.debug;
    }

    /** Events held in memory before they are written out. */
    public int getMaxBufferCount() {
        return 20;
    }

    public long getMaxBufferBytes() {
        return 64 * 1024;
    }

    /** Size at which an event file is closed and a new one begun. */
    public long getMaxFileBytes() {
        return 256 * 1024;
    }

    /** Milliseconds between reports while the app is in the foreground. */
    public long getForegroundInterval() {
        return 60 * 1000;
    }

    /** Milliseconds between scheduled reports: 15 minutes, the shortest periodic job. */
    public long getReportInterval() {
        return 15 * 60 * 1000;
    }

    public static class Builder {
        private String host;
        private boolean debug;

        public Builder setHost(String host) {
            this.host = host;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public AnalyticsConfig build() {
            return new AnalyticsConfig(this);
        }
    }
}
