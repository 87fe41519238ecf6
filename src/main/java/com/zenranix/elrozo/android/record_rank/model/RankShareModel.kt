/*
 * Holds the inputs for sharing a rank: an optional rank entry, its title, the user, and a
 * finalTitle that starts empty.
 */
package com.zenranix.elrozo.android.record_rank.model

import cn.callalin.android.account.data.AuthUser
import cn.callalin.android.ui.framework.mvp.BaseModel

class RankShareModel(
        val rankInfoModel: RankInfoModel?,
        val rankTitle: RankTitle,
        val user: AuthUser,
        var finalTitle: String = ""
) : BaseModel
