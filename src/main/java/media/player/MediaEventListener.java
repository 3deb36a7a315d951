package media.player;

/**
 * onError takes no arguments, so one error cannot be told from another here.
 */
public interface MediaEventListener  {


    /**
     * 视频准备完成回调
     */
    void onPrepared();

    /**
     * 播放结束回调
     */
    void onCompletion();
    /**
     *  视频尺寸改变回调
     */
    void onVideoSizeChanged(int width, int height);
    /**
     * 视频播放出错回调
     */
    void onError();
    /**
     * 视频信息回调
     */
    void onInfo(int what, int extra);
}
