/*
 * Represents one entry of a two-school comparison list: type picks the entry kind from the TYPE_
 * constants, and fields ending in 1 or 2 hold the value for each side. newModelWithType builds an
 * entry with only its type set, and the companion properties return the same constants.
 */
package cn.callalin.android.mars.student.refactor.business.school.model

import callback.Callback
import cn.callalin.android.mars.student.refactor.business.apply.model.LabelModel
import cn.callalin.android.ui.framework.mvp.BaseModel

class SchoolPkDetailModel : BaseModel {

    /**
     * Defaults to 0, equal to TYPE_COURSE, so an instance made without newModelWithType counts as
     * a course entry.
     */
    var type = 0
    var course1: Course? = null
    var course2: Course? = null
    var labelModel1: LabelModel? = null
    var labelModel2: LabelModel? = null
    var infoFloat1 = 0f
    var infoFloat2 = 0f
    var price1: String? = null
    var price2: String? = null
    var info1: String? = null
    var info2: String? = null
    var title: String? = null
    var isLast = false
    var isReverse = false
    var shareFun: Callback<Unit>? = null

    companion object {

        const val TYPE_COURSE = 0
        const val TYPE_CONTENT_TITLE = 1
        const val TYPE_COMMENT = 2
        const val TYPE_INFO = 3
        const val TYPE_DIVIDER = 4
        const val TYPE_SHARE = 5

        /**
         * Sets only type; every other field keeps its default, so callers fill the rest
         * afterwards.
         */
        fun newModelWithType(type: Int): SchoolPkDetailModel {
            val model = SchoolPkDetailModel()
            model.type = type
            return model
        }

        /**
         * Each property returns its matching constant, for example courseType gives 0 and
         * shareType gives 5.
         */
        val courseType: Int
            get() = TYPE_COURSE

        val titleType: Int
            get() = TYPE_CONTENT_TITLE

        val commentType: Int
            get() = TYPE_COMMENT

        val informationType: Int
            get() = TYPE_INFO

        val dividerType: Int
            get() = TYPE_DIVIDER

        val shareType: Int
            get() = TYPE_SHARE
    }

}
