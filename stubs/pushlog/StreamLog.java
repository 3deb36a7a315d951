// Stand-in for the live-streaming SDK's log report (KSYun streamer, package renamed pushlog):
// the listener that receives the streamer's log lines.
package pushlog;

public class StreamLog {

    public interface LogListener {
        void onLog(StringBuilder buffer);
    }
}
