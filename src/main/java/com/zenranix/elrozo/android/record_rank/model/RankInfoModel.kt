package com.zenranix.elrozo.android.record_rank.model

import com.zenranix.elrozo.android.exam.data.PkerInfo

class RankInfoModel : PkerInfo(), RankBaseModel {

    var distance: Long = 0

    var zanCount: Int = 0

    // 驾校榜
    var evteTecRank: Boolean = false

    /**
     * Always 0, equal to RankTypes.RANK_TYPE_ZERO, whatever evteTecRank holds.
     */
    override fun getRankType(): Int {
        return 0
    }
}
