/*
 * Mutable data holder for a knowledge point's display style, usable as a BaseModel in the MVP
 * framework. Every field has a default, so it can be built with no arguments, and nullable fields
 * start as empty strings or zero rather than null.
 */
package com.zenranix.elrozo.android.practice.knowledge.model

import cn.callalin.android.ui.framework.mvp.BaseModel

data class KnowledgeStyleModel(
        // 标题
        var title: String? = "",
        // 第一张图展示时长
        var firstDuration: Long? = 0L,
        // 第一张图
        var firstImage: String? = "",
        // 知识点 id
        var knowledgeId: Int = 0,
        // 拼音
        var pinyin: String? = "",
        // 第二张图展示时长
        var secondDuration: Long? = 0L,
        // 第二张图
        var secondImage: String? = "",
        // 样式
        var style: String? = "",
        // 摘要
        var summary: String? = "",
        // 详情
        var description: String? = "",
        // 是否隐藏底部按钮
        var hideBottomButton: Boolean = false
) : BaseModel
