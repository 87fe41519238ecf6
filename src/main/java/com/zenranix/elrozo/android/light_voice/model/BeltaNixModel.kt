/*
 * Mutable holder for a titled entry with an icon, a playing flag and an optional list of
 * VoiceModel items.
 */
package com.zenranix.elrozo.android.light_voice.model

import cn.callalin.android.ui.framework.mvp.BaseModel

class BeltaNixModel(var content: String? = null,
                      var iconUrl: String? = null,
                      var title: String? = null,
                      var playing: Boolean = false,
                      var contentList: List<VoiceModel>? = null) : BaseModel
