package com.yougu;

import androidx.lifecycle.LifecycleObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry of the reading SDK for the host app: holds the host's share callback and the lifecycle
 * observers that follow the reading screen (WebViewActivity), which adds this object and those
 * observers to its lifecycle.
 */
public class YouGuReading implements LifecycleObserver {

    private static final YouGuReading INSTANCE = new YouGuReading();

    private ShareCallback shareCallback;
    private final List<LifecycleObserver> lifecycleObservers = new ArrayList<>();

    private YouGuReading() {
    }

    public static YouGuReading getInstance() {
        return INSTANCE;
    }

    public void registerShareCallback(ShareCallback callback) {
        shareCallback = callback;
    }

    public void unRegisterShareCallback() {
        shareCallback = null;
    }

    /** Null while the host has registered none; the reading page then shares nothing. */
    public ShareCallback getShareCallback() {
        return shareCallback;
    }

    public List<LifecycleObserver> getRegisteredLifecycleObserver() {
        return lifecycleObservers;
    }

    /**
     * The reading screen is finishing: the observers that followed it are dropped, so none of
     * them outlives the session. The host's share callback stays until it unregisters it.
     */
    public void onReadingDestroy() {
        lifecycleObservers.clear();
    }
}
