/*
 * Mutable rank entry for one user: id, name, seconds and rank; the numbers default to zero.
 */
package com.zenranix.elrozo.android.main.model

import cn.callalin.android.ui.framework.mvp.BaseModel

class MiriNexRankModel(
        var userId: String? = null,
        var seconds: Int? = 0,
        var rank: Int? = 0,
        var userName: String? = null
) : BaseModel
