/*
 * Holds one gift record: creation time, charge flag, amount, template and coach names, and a reply
 * message.
 */
package cn.callalin.android.mars.student.refactor.business.coach.model

import cn.callalin.android.ui.framework.mvp.BaseModel

class GiftRecordModel : BaseModel {
    var createTime: Long = 0
    var charge: Boolean = false
    var money: Float = 0.toFloat()
    var templateName: String? = null
    var coachName: String? = null
    var replyMessage: String? = null
}
