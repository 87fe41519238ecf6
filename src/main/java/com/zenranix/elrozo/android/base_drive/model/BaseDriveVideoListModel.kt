/*
 * Row model wrapping one video record, tagged VIDEO_LIST.
 */
package com.zenranix.elrozo.android.base_drive.model

/**
 * 基础驾驶-视频列表Model
 */
class BaseDriveVideoListModel(val baseDriveDetailModel: BaseDriveDetailModel) : BaseDriveBaseModel {

    /**
     * Current course; starts empty and is set after construction.
     */
    var currentCourse: String? = ""

    override fun getBaseDriveType(): BaseDriveBaseModel.BaseDriveType {
        return BaseDriveBaseModel.BaseDriveType.VIDEO_LIST
    }
}
