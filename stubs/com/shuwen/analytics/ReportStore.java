package com.shuwen.analytics;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * Stand-in for the Shuwen analytics SDK's on-disk event store (the SDK is not served by any
 * registry here). The stand-in records nothing: it holds no event files, refuses to create one,
 * and so there is never a batch to report.
 */
public class ReportStore {

    public enum Priority {
        NORMAL, PRIORITIZED
    }

    /** How much a batch may hold; the stand-in may hold nothing. */
    public static final class Policy {
        private Policy() {
        }
    }

    public static FileBatch createFileBatch(Priority priority) {
        return new FileBatch();
    }

    /** Batches waiting to be reported: none. */
    public static Map<Priority, FileBatch> loadBatches(Context context) {
        return new EnumMap<>(Priority.class);
    }

    public static boolean isFull(Policy policy) {
        return true;
    }

    /** The event files of one priority: none, and none can be made. */
    public static final class FileBatch {
        private final Policy policy = new Policy();

        private FileBatch() {
        }

        public Policy getPolicy() {
            return policy;
        }

        public Collection<File> getFiles() {
            return Collections.emptyList();
        }

        public File obtainAvailable() throws IOException {
            throw unavailable();
        }

        public File rotate(File current) throws IOException {
            throw unavailable();
        }

        public File createNew() throws IOException {
            throw unavailable();
        }

        private static IOException unavailable() {
            return new IOException("analytics event store is not available in this build");
        }
    }
}
