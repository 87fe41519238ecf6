/*
 * Carries three optional texts and an optional pass rate, and reports PASS_RATE_TOP as its
 * pass-rate type.
 */
package com.zenranix.elrozo.android.paid_vip.vip_guide.model

class PassRateTopModel(
        var desc: String? = null,
        var tips: String? = null,
        var progressDesc: String? = null,
        var passRate: Float? = null
) : PassRateBaseModel {
    override fun getPassRateType(): PassRateType {
        return PassRateType.PASS_RATE_TOP
    }
}
