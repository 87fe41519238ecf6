/*
 * Mutable holder pairing a knowledge id with an optional KnowledgeItem, an error rate and an
 * index. It extends only BaseModel, so it reports no item-type code.
 */
package com.zenranix.elrozo.android.practice.specific_practice.model

import cn.callalin.android.ui.framework.mvp.BaseModel
import knowledge.model.KnowledgeItem

class SpecificKnowledgeModel(
        var knowledgeId: Int = 0,
        var knowledgeModel: KnowledgeItem? = null,
        var errorRate: Double = 0.0,
        var index: Int = 0
) : BaseModel
