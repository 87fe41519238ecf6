/*
 * Defines the interface every mine row model implements and the integer type codes 1 to 9 that
 * each model reports as mineType.
 */
package com.zenranix.elrozo.android.mine.model

import cn.callalin.android.ui.framework.mvp.BaseModel

interface MineBaseModel : BaseModel {

    /**
     * Each model returns one of the companion codes below.
     */
    val mineType: Int


    companion object {

        @JvmStatic
        fun kemuDataType() = 1
        //广告（会员）
        @JvmStatic
        fun adType() = 2
        //通用类型
        @JvmStatic
        fun commonType() = 3
        //驾校教练
        @JvmStatic
        fun schoolCoachType() = 4
        //分割线
        @JvmStatic
        fun dividerType() = 5

        @JvmStatic
        fun userTitleType() = 6

        @JvmStatic
        fun couponType() = 7

        @JvmStatic
        fun shareType() = 8

        @JvmStatic
        fun wxServiceType() = 9
    }

}
