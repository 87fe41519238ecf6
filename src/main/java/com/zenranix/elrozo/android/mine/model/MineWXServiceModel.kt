/*
 * Model whose type is the value returned by MineBaseModel.wxServiceType().
 */
package com.zenranix.elrozo.android.mine.model

/**
 * 微信服务号
 */
class MineWXServiceModel : MineBaseModel {

    override val mineType: Int
        get() = MineBaseModel.wxServiceType()

}
