/*
 * Describes one gift for a coach, with its id, name, price, charge flag and image URLs, plus an
 * isSelected flag that starts false.
 */
package cn.callalin.android.mars.student.refactor.business.coach.model

import cn.callalin.android.ui.framework.mvp.BaseModel
import java.io.Serializable

class GiftModel : BaseModel, Serializable {
    var coachId: Long = 0
    var coachName: String? = null
    var id: Long = 0
    var name: String? = null
    var money: Float = 0.toFloat()
    var charge: Boolean = false
    var imageUrl: String? = null
    var shareImageUrl: String? = null

    var isSelected: Boolean = false
}
