/*
 * Holds a gift-sending result in mutable serializable fields: score, surpass ratio, reward id,
 * city name, content and order number.
 */
package cn.callalin.android.mars.student.refactor.business.coach.model

import cn.callalin.android.ui.framework.mvp.BaseModel
import java.io.Serializable

class SendGiftResultModel : BaseModel, Serializable {
    var score: Int = 0
    var surpassRatio: Int = 0
    var giftRewardId: Int = 0
    var cityName: String? = null
    var content: String? = null
    var orderNumber: String? = null
}
