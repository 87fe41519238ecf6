/*
 * Supplies the coupon row's type code to the mine list by returning MineBaseModel.couponType().
 */
package cn.callalin.android.mars.student.refactor.business.my.model

import com.zenranix.elrozo.android.mine.model.MineBaseModel

class MineCouponModel : MineBaseModel {
    override val mineType: Int
        get() = MineBaseModel.couponType()
}
