package com.zenranix.elrozo.android.base_drive.model

import cn.callalin.android.ui.framework.mvp.BaseModel

/**
 * 基础驾驶-视频列表-元素Model
 */
class BaseDriveVideoListItemModel(
        val videoDetailModel: BaseDriveDetailModel,
        var selected: Boolean = false
) : BaseModel
