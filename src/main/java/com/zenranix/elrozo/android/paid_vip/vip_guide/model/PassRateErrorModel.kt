/*
 * Row wrapping one exam error list item, reported as PASS_RATE_EXAM_ERROR. Its data is null until
 * it is set.
 */
package com.zenranix.elrozo.android.paid_vip.vip_guide.model

import com.zenranix.elrozo.android.exam.result.data.ExamResultErrorListItemData

class PassRateErrorModel(var data: ExamResultErrorListItemData? = null) : PassRateBaseModel {
    override fun getPassRateType(): PassRateType {
        return PassRateType.PASS_RATE_EXAM_ERROR
    }
}
