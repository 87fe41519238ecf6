/*
 * Header data for the pass-rate analysis, made of a rate and an optional description.
 */
package com.zenranix.elrozo.android.paid_vip.vip_guide.model

import cn.callalin.android.ui.framework.mvp.BaseModel

class AnalyseHeaderModel(
    var passRate: Float = 0f,
    var desc: String? = "") : BaseModel {
}
