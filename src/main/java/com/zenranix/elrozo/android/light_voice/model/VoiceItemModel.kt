/*
 * Mutable record for one voice item's texts, code, count and defaultInstruction flag, with every
 * field nullable.
 */
package com.zenranix.elrozo.android.light_voice.model

import cn.callalin.android.ui.framework.mvp.BaseModel

/**
 * pattern is a String here but an Int in ElrozoCoachVoiceModel, so copying it across needs a
 * conversion.
 */
class VoiceItemModel(var solution: String? = null,
                     var code: Int? = null,
                     var count: Int? = null,
                     var defaultInstruction: Boolean? = false,
                     var explanation: String? = null,
                     var content: String? = null,
                     var pattern: String? = null,
                     var title: String? = null) : BaseModel
