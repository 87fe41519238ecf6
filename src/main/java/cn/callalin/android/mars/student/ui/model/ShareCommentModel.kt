/*
 * Serializable data for one shared comment: author name, avatar and isSchool flag, text, pictures,
 * tags and score.
 */
package cn.callalin.android.mars.student.ui.model

import cn.callalin.android.mars.student.refactor.business.comment.model.TagStat
import cn.callalin.android.ui.framework.mvp.BaseModel
import java.io.Serializable

class ShareCommentModel : BaseModel, Serializable {
    var id: Long = 0

    var isSchool: Boolean = false

    var name: String? = null

    var avatar: String? = null

    var content: String? = null

    var picList: List<String>? = null

    /**
     * Any TagStat elements must also be Serializable, or Java serialization of this object fails.
     */
    var tagList: List<TagStat>? = null

    var score: Float = 0.toFloat()
}
