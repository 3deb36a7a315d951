package com.example.yougusdk.bean

/**
 * 提词器作品更新
 */
data class UploadWord(
    var opusId: Int
)
