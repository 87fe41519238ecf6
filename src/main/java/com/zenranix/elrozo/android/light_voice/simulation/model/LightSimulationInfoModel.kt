package com.zenranix.elrozo.android.light_voice.simulation.model

/**
 * The server's answer on the light simulation resources of a car type.
 */
class LightSimulationInfoModel(
        var needUpdate: Boolean? = null,
        var url: String? = null,
        var md5: String? = null,
        var version: Long? = null)
