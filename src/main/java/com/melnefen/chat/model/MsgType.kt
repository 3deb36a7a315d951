package com.melnefen.chat.model

/**
 * 消息类型
 */
enum class MsgType {
    /**
     * Renaming or reordering constants changes their name() and ordinal values.
     */
    TEXT, // 文本
    PICTURE, //图片
    VIDEO,//视频
    AUDIO,//语音
    LIVE, //直播
    SETTING, //设置
}
