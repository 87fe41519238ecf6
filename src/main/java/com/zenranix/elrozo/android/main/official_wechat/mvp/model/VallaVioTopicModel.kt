package com.zenranix.elrozo.android.main.official_wechat.mvp.model

import cn.callalin.android.ui.framework.mvp.BaseModel

/**
 * VallaVioH5Activity reads this back with getSerializableExtra, so every property must stay
 * serializable.
 */
data class VallaVioTopicModel(
        var title: String? = null,
        var label: String? = null,
        var createTime: Long? = null,
        var actionUrl: String? = null,
        var iconUrl: String? = null,
        var imageUrl: String? = null,
        var id: Long? = null,
        var isHideDivider: Boolean? = false,
        var viewCount: Int = 0,
        var gteOperation: Boolean = false,
        var showPopCount: Int = 0
):BaseModel
