/*
 * Runs on the Timer thread and posts message 1 to the controller's progressHandler, which reports
 * progress on its own thread.
 */
package audio;

import java.util.TimerTask;

public final class ProgressTask extends TimerTask
{

    public final PlaybackController controller;

    public ProgressTask(PlaybackController controller)
    {
        super();
        this.controller = controller;
    }

    @Override
    public void run()
    {
        controller.progressHandler.sendEmptyMessage(1);
    }
}
