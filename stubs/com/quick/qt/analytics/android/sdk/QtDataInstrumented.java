package com.quick.qt.analytics.android.sdk;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Stand-in for QuickTracking's marker on instrumented click handlers (QuickTracking is not served
 * by any registry here). It is only a marker: nothing reads it and nothing is recorded.
 */
@Retention(RetentionPolicy.CLASS)
public @interface QtDataInstrumented {
}
