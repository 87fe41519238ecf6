package com.zenranix.elrozo.android.third.zalvinix.force_login_dialog

import cn.callalin.android.ui.framework.mvp.BaseModel

/**
 * 描述 : 强制登陆页面数据结构
 */

data class ZalvinixForceLoginData(
        val title: String?,
        val content: String?,
        val callback: () -> Unit
): BaseModel
