package com.lkdont.sound;

/**
 * Stand-in for the lkdont sound library's codec constants (a native FFmpeg-based library that no
 * registry here serves).
 */
public class Codec {

    public enum SampleFormat {
        AV_SAMPLE_FMT_U8, AV_SAMPLE_FMT_S16, AV_SAMPLE_FMT_S32, AV_SAMPLE_FMT_FLT, AV_SAMPLE_FMT_DBL
    }

    public enum ChannelLayout {
        MONO, STEREO
    }
}
