package com.zenranix.elrozo.android.mine.model

/**
 * 微信服务号
 */
class MineWXServiceModel : MineBaseModel {

    override fun getMineType(): Int {
        return MineBaseModel.wxServiceType()
    }

}
