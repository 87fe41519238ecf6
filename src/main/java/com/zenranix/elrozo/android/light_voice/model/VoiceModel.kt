/*
 * Pairs a count, which defaults to 0, with optional orderContent text.
 */
package com.zenranix.elrozo.android.light_voice.model

import cn.callalin.android.ui.framework.mvp.BaseModel

class VoiceModel(var count: Int = 0,
                 var orderContent: String? = null) : BaseModel
