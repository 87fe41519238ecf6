/*
 * Bottom row of the pass-rate list, reported as PASS_RATE_BOTTOM and carrying its exam type.
 */
package com.zenranix.elrozo.android.paid_vip.vip_guide.model

import com.zenranix.elrozo.android.exam.data.ExamType

class PassRateBottomModel(var examType: ExamType) : PassRateBaseModel {
    override fun getPassRateType(): PassRateType {
        return PassRateType.PASS_RATE_BOTTOM
    }
}
