package com.lkdont.sound;

/**
 * Stand-in for the lkdont sound library's PCM resampler (a native FFmpeg-based library that no
 * registry here serves). There is no native resampler in this build: initialisation fails (a
 * non-zero result) and nothing is ever converted.
 */
public class Convertor {

    /** Returns non-zero: no resampler is available. */
    public int init(Codec.ChannelLayout inLayout, Codec.SampleFormat inFormat, int inSampleRate,
            Codec.ChannelLayout outLayout, Codec.SampleFormat outFormat, int outSampleRate) {
        return -1;
    }

    /** Returns a negative value: the data can't be converted. */
    public int feedData(byte[] data, int length) {
        return -1;
    }

    public int getConvertedSize() {
        return 0;
    }

    public int receiveConvertedData(byte[] out) {
        return 0;
    }

    public int flush() {
        return 0;
    }

    public void close() {
    }
}
