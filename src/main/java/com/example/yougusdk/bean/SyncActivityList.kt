package com.example.yougusdk.bean

/**
 * 同步投票列表（主题）
 */
data class SyncActivityList(
        var id: Int,
        var activityName: String
) {
}
