package com.app.ui.activity.channel.entity;

/**
 * In-memory copy of the channel lists while the channel editor is open; the editor clears it
 * when it is destroyed.
 */
public class ChannelCache {
    private static final ChannelCache INSTANCE = new ChannelCache();
    private ChannelData data;

    private ChannelCache() {
    }

    public static ChannelCache getInstance() {
        return INSTANCE;
    }

    public synchronized void clear() {
        data = null;
    }
}
