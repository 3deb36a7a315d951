package com.lkdont.sound;

/**
 * Stand-in for the lkdont sound library's audio file info (a native FFmpeg-based library that no
 * registry here serves). It carries the values that the app sets; reading them from a file needs
 * the native library, so {@link #load()} fails.
 */
public class Info {
    private String url;
    private int sampleRate;
    private int channels;
    private int bitRate;

    public Info() {
    }

    public Info(String url) {
        this.url = url;
    }

    /** Returns non-zero: the file can't be probed without the native library. */
    public int load() {
        return -1;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public int getChannels() {
        return channels;
    }

    public void setChannels(int channels) {
        this.channels = channels;
    }

    public int getBitRate() {
        return bitRate;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }
}
