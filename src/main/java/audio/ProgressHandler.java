/*
 * On any message, calls onResume on PlaybackController's static listener; it is sent 200 ms after
 * playback starts.
 */
package audio;

import android.os.Handler;
import android.os.Message;

public final class ProgressHandler extends Handler
{
    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        PlaybackController.listener.onResume();
    }
}
