/*
 * Holds a title and a mutable chosen flag, unchosen by default.
 */
package com.zenranix.elrozo.android.light_voice.simulation.model

import cn.callalin.android.ui.framework.mvp.BaseModel

class TelviVikModel(val title: String, var isChoose: Boolean = false) : BaseModel
