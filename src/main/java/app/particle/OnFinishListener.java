package app.particle;

/**
 *@Title: OnFinishListener
 *@Description: 绘制完成回调
 */
public interface OnFinishListener {
    /**
     * DrawTaskManager calls this on its callback Handler after the task finishes.
     */
    void onFinish();
}
