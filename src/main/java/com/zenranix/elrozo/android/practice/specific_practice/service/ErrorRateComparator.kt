package com.zenranix.elrozo.android.practice.specific_practice.service

import com.zenranix.elrozo.android.practice.specific_practice.model.SpecificKnowledgeModel
import java.util.Comparator

// 比较两个知识点的错误率
object ErrorRateComparator: Comparator<SpecificKnowledgeModel> {
    /**
     * Higher rates sort first, so a zero rate sorts after non-zero rates; equal rates compare as
     * equal.
     */
    override fun compare(h1: SpecificKnowledgeModel, h2: SpecificKnowledgeModel): Int {
        // 降序：错误率高的放在前面
        return h2.errorRate.compareTo(h1.errorRate)
    }
}
