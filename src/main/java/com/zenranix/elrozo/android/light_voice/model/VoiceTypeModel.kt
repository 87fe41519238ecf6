/*
 * Names one voice subject with its subject text and a type that defaults to 0.
 */
package com.zenranix.elrozo.android.light_voice.model

import cn.callalin.android.ui.framework.mvp.BaseModel

class VoiceTypeModel(var name: String? = null,
                     var type: Int? = 0,
                     var subject: String? = null) : BaseModel
