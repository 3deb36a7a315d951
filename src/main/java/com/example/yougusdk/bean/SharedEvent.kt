package com.example.yougusdk.bean

/**
 * 分享
 */
data class SharedEvent(
        var title: String?,
        var content: String?,
        var imageUrl: String?,
        var shared: String?
)
