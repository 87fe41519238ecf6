package com.zenranix.elrozo.android.practice.specific_practice.service

import com.zenranix.elrozo.android.practice.specific_practice.model.SpecificKnowledgeModel
import java.util.Comparator

// 比较两个知识点的错误率
object ErrorRateComparator: Comparator<SpecificKnowledgeModel> {
    /**
     * A zero rate on either side compares as equal. Otherwise higher rates sort first, and equal
     * non-zero rates return -1.
     */
    override fun compare(h1: SpecificKnowledgeModel, h2: SpecificKnowledgeModel): Int {
        val r1 = h1.errorRate
        val r2 = h2.errorRate
        return if (r1 == 0.0 || r2 == 0.0) {
            // 有一个错误率为0，就认为两个相等
            0
        } else {
            // 降序：错误率高的放在前面
            if (r1 >= r2) -1 else 1
        }
    }
}
