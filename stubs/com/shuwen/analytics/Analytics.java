package com.shuwen.analytics;

import android.content.Context;
import android.util.ArrayMap;

import java.util.Map;

import analytics.report.ReportScheduler;
import app.event2.EventFactory;
import app.event2.EventRecord;
import app.sink.SinkManager;

/**
 * Stand-in for the Shuwen analytics SDK's entry point (not served by any registry here).
 * Analytics is a service that is not rebuilt: the stand-in itself records and sends nothing. It
 * starts the app's own event sink (app.sink) and report scheduler (analytics.report) with the
 * given settings, and hands each event to that sink.
 */
public class Analytics {

    private static Context started;
    private static SinkManager sinkManager;

    /** Start-up may call this more than once; the sink and scheduler start once per application. */
    public static void init(Context context, AnalyticsConfig config) {
        if (context == started) {
            return;
        }
        started = context;
        sinkManager = new SinkManager(context, () -> config);
        new ReportScheduler(context, () -> config).scheduleReporting(context);
    }

    /** Hands the event to the sink; an immediate one is written in a batch of its own. */
    public static void onEvent(String eventKey, Map<String, String> params, boolean immediately) {
        ArrayMap<String, String> args = new ArrayMap<>();
        if (params != null) {
            args.putAll(params);
        }
        EventRecord event = EventFactory.createCustomEvent(eventKey, args, -1, -1);
        if (sinkManager == null || event == null) {
            return;
        }
        if (immediately) {
            sinkManager.addPrioritizedEvent(event);
        } else {
            sinkManager.addEvent(event);
        }
    }
}
