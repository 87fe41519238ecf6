package cn.callalin.android.mars.student.refactor.business.apply.mvp.model

import cn.callalin.android.ui.framework.mvp.BaseModel

class SearchAssociateModel : BaseModel {
    var name: String? = null
    var id: Long = 0
    /**
     * type holds SCHOOL, COACH or TALDATOR, readable only through getSchool, getCoach and
     * getTaldator since the constants are private.
     */
    var type: Int = 0
    var evtetecName: String? = null
    var isMultiple: Boolean = false

    companion object {
        private var SCHOOL = 1//驾校
        private var COACH = 2//教练
        private var TALDATOR = 3//陪练

        fun getSchool(): Int {
            return SCHOOL
        }

        fun getCoach(): Int {
            return COACH
        }

        fun getTaldator(): Int {
            return TALDATOR
        }
    }
}
