/*
 * Carries a title, a count text and a question list, and reports PASS_RATE_UNDONE as its type.
 */
package com.zenranix.elrozo.android.paid_vip.vip_guide.model

import com.zenranix.elrozo.android.practice.data.Question

class PassRateUndoneModel(
        var title: String? = null,
        var num: String? = null,
        var questionList: List<Question>? = emptyList()
) : PassRateBaseModel {
    override fun getPassRateType(): PassRateType {
        return PassRateType.PASS_RATE_UNDONE
    }
}
