package com.zenranix.elrozo.android.light_voice.simulation.model

import cn.callalin.android.ui.framework.mvp.BaseModel

/**
 * A list of light questions, with the introduction image shown for it.
 */
class BeltaNixModel(
        var examList: MutableList<BeltaNixAnswerModel>? = null,
        var bg: String? = null) : BaseModel
