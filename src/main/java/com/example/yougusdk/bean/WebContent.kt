package com.example.yougusdk.bean

import java.io.Serializable

/**
 * No serialVersionUID is declared, so changing fields breaks reading older serialized copies.
 */
data class WebContent(
    var resourceId: Int, //资源id
    var content: String, //内容
    var author: String, //作者
    var resName: String, //标题
    var baseUserId: String, //基础用户id
    var activityName: String?,//同步朗读活动名称
    var activityId: String?,//同步朗读活动id
    var isFreeReadRes : Int//是否可以免费阅读 小说弹阅读时1可以阅读 0否
) : Serializable
