package com.shuwen.analytics.sink;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the Shuwen analytics SDK's service that keeps the process up while events are
 * written (the SDK is not served here). The stand-in writes no events, so there is nothing to
 * keep up: start and stop do nothing, and the service stops as soon as it is started.
 */
public class SinkService extends Service {

    public static void start(Context context) {
    }

    public static void stop(Context context) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
