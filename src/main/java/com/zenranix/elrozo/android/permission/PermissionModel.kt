/*
 * Holds one permission result: PermissionApi sets name, and isPermissionValid checks status and
 * the validity window.
 */
package com.zenranix.elrozo.android.permission

import cn.callalin.android.ui.framework.mvp.BaseModel

data class PermissionModel(
        var name: String = "",
        var status: Int = 0,
        var validEndTime: Long = 0,
        var validStartTime: Long = 0,
        var message: String? = ""
) : BaseModel
