/*
 * Coupon list response whose nullable popup flag starts as false rather than null.
 */
package cn.callalin.android.mars.student.refactor.business.apply.model

import cn.callalin.android.ui.framework.mvp.BaseModel

class CouponResultModel : BaseModel {

    var itemList: List<CouponModel>? = null

    var popup: Boolean? = false
}
