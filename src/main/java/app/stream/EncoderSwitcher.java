/*
 * Wraps a swappable encoder between two frame pipes: raw frames pushed into videoQueue's input
 * pass through the current encoder into audioQueue, whose output downstream code reads. A type
 * switch cuts both links, releases the old encoder, builds the new one, reapplies the stored
 * config and listener, and reconnects. Callers therefore keep the same pipe endpoints across
 * switches. The setters and getEncoder are synchronized on the instance, so a switch cannot
 * interleave with configuration or listener changes.
 */
package app.stream;

import pipeline.EncodedFrame;
import pipeline.FrameInput;
import pipeline.FrameOutput;
import pipeline.FramePipe;
import pipeline.RawFrame;
import pipeline.UserInfo;
import stats.StreamStats;

public class EncoderSwitcher {
    private ApiConfig<RawFrame, EncodedFrame> encoder;
    private ApiConfig.Listener listener;
    private FramePipe<RawFrame> videoQueue = new FramePipe<>();
    private FramePipe<EncodedFrame> audioQueue = new FramePipe<>();
    /**
     * Starts at 3 to match the a_2 encoder built in the constructor; chooseEncoderType only yields
     * 2 or 3, so no other value is ever stored.
     */
    private int encoderType = 3;
    private UserInfo config;

    public EncoderSwitcher() {
        ApiConfig initial = encoder = new com.ksyun.media.streamer.encoder.a_2();
        videoQueue.output.connect(initial.input);
        encoder.output.connect(audioQueue.input);
    }

    // method 2 maps to encoder type 2, anything else to type 3
    private int chooseEncoderType(int encodeMethod) {
        int type;
        if (encodeMethod == 2) {
            type = 2;
        } else {
            type = 3;
        }
        return type;
    }

    public synchronized ApiConfig getEncoder() {
        return encoder;
    }

    public FrameInput<RawFrame> getVideoOutput() {
        return videoQueue.input;
    }

    public FrameOutput<EncodedFrame> getAudioOutput() {
        return audioQueue.output;
    }

    public synchronized void setConfig(UserInfo config) {
        // Stored so a later encoder switch can configure the replacement; the bitrates and frame
        // rate are also copied into the shared stats singleton.
        this.config = config;
        encoder.configure(config);
        StreamStats.getInstance().setVideoBitrate(this.config.videoBitrate);
        StreamStats.getInstance().setAudioBitrate(this.config.audioBitrate);
        StreamStats.getInstance().setFrameRate(this.config.frameRate);
    }

    public synchronized void setEncoderType(int type) {
        int newType = chooseEncoderType(type);
        // An unchanged mapped type skips the rebuild; e.g. passing 5 while on type 3 maps to 3 and
        // returns here.
        if (newType == encoderType) {
            return;
        }
        // Both links are cut before release so neither pipe still points at the encoder being
        // released.
        encoder.output.disconnect(false);
        videoQueue.output.disconnect(false);
        encoder.release();
        encoderType = newType;
        if (encoderType == 2) {
            encoder = new HardwareEncoder();
        } else {
            encoder = new com.ksyun.media.streamer.encoder.a_2();
        }
        // Before any setConfig call, config is null and the new encoder is left unconfigured.
        if (config != null) {
            encoder.configure(config);
        }
        if (listener != null) {
            encoder.setListener(listener);
        }
        videoQueue.output.connect(encoder.input);
        encoder.output.connect(audioQueue.input);
    }

    public synchronized void setListener(ApiConfig.Listener listener) {
        this.listener = listener;
        encoder.setListener(listener);
    }
}
