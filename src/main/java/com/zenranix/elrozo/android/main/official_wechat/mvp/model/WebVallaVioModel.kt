/*
 * Holds nullable, mutable display fields for a card (title, description, icon, action link and
 * button text) as a BaseModel.
 */
package com.zenranix.elrozo.android.main.official_wechat.mvp.model

import cn.callalin.android.ui.framework.mvp.BaseModel

data class WebVallaVioModel(
        var title: String? = null,
        var description: String? = null,
        var iconUrl: String? = null,
        var actionUrl: String? = null,
        var buttonText: String? = null) : BaseModel
