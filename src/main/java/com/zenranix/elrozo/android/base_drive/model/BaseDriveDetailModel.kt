/*
 * Serializable record of one driving video: its metadata, counters, the videoH, videoM and videoL
 * strings, and an optional list of related videos of the same shape.
 */
package com.zenranix.elrozo.android.base_drive.model

import cn.callalin.android.ui.framework.mvp.BaseModel

/**
 * 基础驾驶 数据Model
 */
class BaseDriveDetailModel : BaseModel, java.io.Serializable {

    var carType: String? = "" // 车型
    var course: String? = "" // 课程
    var createTime: Long? = 0
    var createUserId: String? = ""
    var createUserName: String? = ""
    var desc: String? = ""
    var duration: Long? = 0
    var id: Long? = 0
    var image: String? = ""
    var subTitle: String? = ""
    var tag: String? = "" // 解析标签
    var title: String? = ""
    var updateTime: Long? = 0
    var updateUserId: String? = ""
    var updateUserName: String? = ""
    var videoH: String? = ""
    var videoL: String? = ""
    var videoM: String? = ""
    var commentCount: Long? = 0
    var viewCount: Long? = 0

    var detail: String? = ""
    var from: String? = "" // 当前视频所属栏目
    /**
     * Related videos reuse this class, so each can carry its own related list; null when there are
     * none.
     */
    var relativeVideoLists: List<BaseDriveDetailModel>? = null // 相关视频列表

}
