/*
 * Thread that shows the crash toast for CrashHandler, using its appContext.
 */
package app.audio;

import android.os.Looper;
import android.widget.Toast;

/**
 * 显示Toast的线程
 */
public final class ToastThread extends Thread {
    /**
     * 提供 Context 的 CrashHandler
     */
    public final CrashHandler mActivity;

    public ToastThread(CrashHandler activity) {
        mActivity = activity;
    }

    @Override
    public final void run() {
        // A Toast needs a Looper on the showing thread; loop() then processes its messages and
        // keeps this thread running, since nothing here quits it.
        Looper.prepare();
        Toast.makeText(mActivity.appContext, "很抱歉,程序出现异常,即将重启.", Toast.LENGTH_LONG).show();
        Looper.loop();
    }
}
