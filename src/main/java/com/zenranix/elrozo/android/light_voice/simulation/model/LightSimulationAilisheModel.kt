package com.zenranix.elrozo.android.light_voice.simulation.model

class LightSimulationAilisheModel : LightSimulationBaseModel() {
    var bg_close: String? = null
    var bg_close_f: String? = null
    var bg_far: String? = null
    var bg_far_f: String? = null
    var bg_fog: String? = null
    var bg_wide: String? = null
    var meter_Bfog: String? = null
    var meter_Ffog: String? = null
    var meter_close: String? = null
    var meter_far: String? = null
    var meter_wide: String? = null
    var slide_close__Bfog: String? = null
    var slide_close__Ffog: String? = null
    var slide_default_Bfog: String? = null
    var slide_default_Ffog: String? = null
    var slide_default_default: String? = null
    var slide_first_close: String? = null
    var slide_first_wide: String? = null
    var slide_wide__Bfog: String? = null
    var slide_wide__Ffog: String? = null
    var switch_far: String? = null
    var switch_far_l: String? = null
    var switch_far_r: String? = null
    var switch_flash_l: String? = null
    var switch_flash_r: String? = null
    var switch_l: String? = null
    var switch_r: String? = null
    var turn_light_l: String? = null
    var turn_light_r: String? = null
}
