/*
 * Groups VoiceTypeModel subjects under one package; subjectList defaults to an empty list and
 * packageId to 0.
 */
package com.zenranix.elrozo.android.light_voice.model

import cn.callalin.android.ui.framework.mvp.BaseModel

class CityListVoiceModel(
    var subjectList: MutableList<VoiceTypeModel>? = arrayListOf(),
    var packageName: String? = null,
    var packageId: Int? = 0) : BaseModel
