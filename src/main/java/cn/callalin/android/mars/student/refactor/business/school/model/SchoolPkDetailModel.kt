package cn.callalin.android.mars.student.refactor.business.school.model

import callback.Callback
import cn.callalin.android.mars.student.refactor.business.apply.model.LabelModel
import cn.callalin.android.ui.framework.mvp.BaseModel

/**
 * One class serves every row kind. type decides which fields matter, and the 1/2 suffixes hold the
 * two compared schools.
 */
class SchoolPkDetailModel : BaseModel {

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

        private val COURSE = 0
        private var TITLE = 1
        private var COMMENT = 2
        private var INFORMATION = 3
        private var DIVIDER = 4
        private var SHARE = 5

        /**
         * The type is stored as given with no check against the known values.
         */
        fun newModelWithType(type: Int): SchoolPkDetailModel {
            val model = SchoolPkDetailModel()
            model.type = type
            return model
        }

        /**
         * These getters read the private values on every call rather than caching them.
         */
        val courseType: Int
            get() = COURSE

        val titleType: Int
            get() = TITLE

        val commentType: Int
            get() = COMMENT

        val informationType: Int
            get() = INFORMATION

        val dividerType: Int
            get() = DIVIDER

        val shareType: Int
            get() = SHARE
    }

}
