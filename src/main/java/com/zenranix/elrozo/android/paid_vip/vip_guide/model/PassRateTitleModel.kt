/*
 * Title row with optional text and a tips flag that defaults to false.
 */
package com.zenranix.elrozo.android.paid_vip.vip_guide.model

class PassRateTitleModel(var title: String? = null, var isShowTips: Boolean? = false) : PassRateBaseModel {

    override fun getPassRateType(): PassRateType {
        return PassRateType.PASS_RATE_TITLE
    }
}
