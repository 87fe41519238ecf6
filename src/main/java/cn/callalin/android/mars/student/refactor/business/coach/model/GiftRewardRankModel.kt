/*
 * Holds four integer ranking figures for gift rewards, each starting at zero.
 */
package cn.callalin.android.mars.student.refactor.business.coach.model

import cn.callalin.android.ui.framework.mvp.BaseModel

class GiftRewardRankModel : BaseModel {
    var score: Int = 0
    var rankNum: Int = 0
    var normalScore: Int = 0
    var giftRewardCount: Int = 0
}
