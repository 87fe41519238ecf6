/*
 * Coupon badge state: a count that starts at zero and a flag for showing a red dot.
 */
package cn.callalin.android.mars.student.refactor.business.apply.model

import cn.callalin.android.ui.framework.mvp.BaseModel

class CouponRedDotModel : BaseModel {

    var number: Int = 0// 数量

    var redPoint: Boolean = false// 是否小红点
}
