/*
 * Holds the settings LocalLog reads: the directory that receives the daily files and the file
 * count above which checkOverdue deletes the oldest one. Instances are made only through Builder,
 * whose build copies its fields into a new config. Values that were never set stay null or 0.
 */
package com.selvenor.utils.locallog;

import android.content.Context;

public final class LocalLogConfig {

    public Context mContext;

    public String dirPath;

    public int maxDateCount;

    private LocalLogConfig(Builder builder) {
        mContext = builder.context;
        dirPath = builder.dirPath;
        maxDateCount = builder.maxDateCount;
    }

    public static class Builder {
        private Context context;
        private String dirPath;
        private int maxDateCount;

        public LocalLogConfig build() {
            return new LocalLogConfig(this);
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setDirPath(String dirPath) {
            this.dirPath = dirPath;
            return this;
        }

        public Builder setMaxDateCount(int maxDateCount) {
            this.maxDateCount = maxDateCount;
            return this;
        }
    }
}
