package com.app.ui.services;

/**
 * 定时器接口
 */
public interface OnTimerTickListener {
    /**
     * 计时
     *
     * @param s 秒数
     */
    void onTick(int s);

    /**
     * 结束
     */
    void onFinish();
}
