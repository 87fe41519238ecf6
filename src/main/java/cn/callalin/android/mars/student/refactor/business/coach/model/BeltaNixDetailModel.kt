/*
 * Holds one detail entry as mutable fields that start at null, zero or false, including an
 * isPlaying flag alongside the text and image fields.
 */
package cn.callalin.android.mars.student.refactor.business.coach.model

import cn.callalin.android.ui.framework.mvp.BaseModel

/**
 * 闪光灯语音详情model
 *
 */
class BeltaNixDetailModel : BaseModel{
    var index: Int = 0
    var title: String? = null
    var content: String? = null
    var explanation: String? = null
    var solution: String? = null
    var images: Array<String>? = null
    var pattern: Int = 0
    var isPlaying: Boolean = false
}
