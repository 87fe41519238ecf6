/*
 * Row model for the header, carrying title, subtitle and current car type; tagged TITLE_VIEW.
 */
package com.zenranix.elrozo.android.base_drive.model

/**
 * 基础驾驶-标题Model
 */
class BaseDriveTitleModel(
        val title: String? = "",
        val subTitle: String? = "",
        val currentCarType: String? = ""
) : BaseDriveBaseModel {
    override fun getBaseDriveType(): BaseDriveBaseModel.BaseDriveType {
        return BaseDriveBaseModel.BaseDriveType.TITLE_VIEW
    }
}
