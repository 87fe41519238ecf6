/*
 * Plain mutable holder for one coupon's display data, with three integer constants in the
 * companion and an optional no-argument callback stored in refreshFun.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.model

import cn.callalin.android.ui.framework.mvp.BaseModel

class CouponModel : BaseModel {
    var status: Int = 0
    var privilege: Int = 0
    var privilegeInfo: String? = null
    var remainingTime: Long = 0
    var coachName: String? = null
    var userName: String? = null
    var activityId: Long = 0
    var refreshFun: (() -> Unit)? = null

    companion object {
        const val WATTING = 0
        const val ACQUIRED = 1
        const val OVERDUE = 2
    }
}
