package com.lkdont.sound;

/**
 * Stand-in for the lkdont sound library's decoder (a native FFmpeg-based library that no registry
 * here serves). There is no native codec in this build: initialisation fails (a non-zero result)
 * and nothing is ever decoded.
 */
public class Decoder {

    /** Returns non-zero: no decoder is available. */
    public int initDecoder(String format) {
        return -1;
    }

    /** Returns a negative value: the data can't be decoded. */
    public int feedData(byte[] data, int length) {
        return -1;
    }

    public int getDecodedSize() {
        return 0;
    }

    public int receiveDecodedData(byte[] out) {
        return 0;
    }

    public int flush() {
        return 0;
    }

    public void close() {
    }
}
