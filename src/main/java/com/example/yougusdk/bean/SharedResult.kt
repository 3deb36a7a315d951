package com.example.yougusdk.bean

/**
 * 分享
 */
data class SharedResult(
        var title: String,
        var content: String,
        var imageUrl: String,
        var shared: String//分享链接
)
