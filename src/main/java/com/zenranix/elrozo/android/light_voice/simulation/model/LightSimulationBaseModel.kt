package com.zenranix.elrozo.android.light_voice.simulation.model

import cn.callalin.android.ui.framework.mvp.BaseModel

/**
 * Image file names of a car's light panel, read from the downloaded config.json.
 */
open class LightSimulationBaseModel : BaseModel {
    var bg_default: String? = null
    var frame: String? = null
    var meter: String? = null
    var switch: String? = null
    var warn_off: String? = null
    var warn_on: String? = null
    var tips_image: String? = null
}
