package com.zenranix.elrozo.android.practice.specific_practice.service

import com.zenranix.elrozo.android.practice.specific_practice.model.SpecificKnowledgeModel
import java.util.Comparator

// 比较两个知识点的错误率
object ErrorRateComparator: Comparator<SpecificKnowledgeModel> {
    /**
     * A zero rate sorts after non-zero rates, and two zero rates compare as equal. Otherwise higher
     * rates sort first, and equal non-zero rates compare as equal.
     */
    override fun compare(h1: SpecificKnowledgeModel, h2: SpecificKnowledgeModel): Int {
        val r1 = h1.errorRate
        val r2 = h2.errorRate
        return if (r1 == 0.0 || r2 == 0.0) {
            // 错误率为0的放在后面，两个都为0则认为相等
            r2.compareTo(r1)
        } else {
            // 降序：错误率高的放在前面
            r2.compareTo(r1)
        }
    }
}
