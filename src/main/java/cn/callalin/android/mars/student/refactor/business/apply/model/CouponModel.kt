/*
 * One coupon entry with three nullable text fields, all null until assigned.
 */
package cn.callalin.android.mars.student.refactor.business.apply.model

import cn.callalin.android.ui.framework.mvp.BaseModel

class CouponModel : BaseModel {

    var evtetecName: String? = null
    var coachName: String? = null
    var activityPrivilege: String? = null

}
