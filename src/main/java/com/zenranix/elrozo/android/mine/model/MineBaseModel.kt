package com.zenranix.elrozo.android.mine.model

import cn.callalin.android.ui.framework.mvp.BaseModel

interface MineBaseModel : BaseModel {

    /**
     * Each model returns one of the companion constants below.
     */
    val mineType: Int


    companion object {

        /**
         * Plain int codes; keep them distinct, since each names one row kind.
         */
        val unknownType = 0
        //科目进度
        val kemuType = 1
        //广告（会员）
        val adType = 2
        //通用类型
        val commonType = 3
        //教练
        val jiaoLianType = 4
        //分割线
        val dividerType = 5

        val unusedTypeSix = 6
        val unusedTypeSeven = 7
        val unusedTypeEight = 8

    }

}
