package com.zenranix.elrozo.android.record_rank.fragment

import com.zenranix.elrozo.android.record_rank.model.RankBaseModel
import com.zenranix.elrozo.android.record_rank.model.RankTypes

/**
 * The row shown in place of the ranks when there are none.
 */
class RankPlaceholderItem : RankBaseModel {
    override fun getRankType(): Int = RankTypes.RANK_TYPE_ONE
}

/**
 * The last row of the rank list.
 */
class RankFooterItem : RankBaseModel {
    override fun getRankType(): Int = RankTypes.RANK_TYPE_TWO
}
