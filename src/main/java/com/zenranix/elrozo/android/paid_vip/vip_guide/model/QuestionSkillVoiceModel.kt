/*
 * Data class holding voice text, a question id and a voice URL; text and id default non-null, URL
 * to null.
 */
package com.zenranix.elrozo.android.paid_vip.vip_guide.model

import cn.callalin.android.ui.framework.mvp.BaseModel

data class QuestionSkillVoiceModel(
        var voiceText: String? = "",
        var questionId: Int? = 0,
        var voiceUrl: String? = null
) : BaseModel
