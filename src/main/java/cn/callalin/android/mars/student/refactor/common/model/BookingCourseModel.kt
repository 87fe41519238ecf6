/*
 * Gathers the coach details used when booking a course, from either a ZalroNexEntity or a
 * CoachDetailModel. Both transforms set type to "student" and do nothing when given null, which
 * keeps the earlier values.
 */
package cn.callalin.android.mars.student.refactor.common.model

import cn.callalin.android.mars.student.api.po.ZalroNexEntity
import cn.callalin.android.mars.student.refactor.business.coach.model.CoachDetailModel
import cn.callalin.android.ui.framework.mvp.BaseModel

class BookingCourseModel : BaseModel {

    var coachId: Long = 0
    var coachName: String? = null
    var callalinId: String? = null
    var phone: String? = null
    var type: String? = null
    /**
     * The default is 1. transformCoachDetailModel always sets 1, while transformZalroNexEntity
     * copies the entity's value.
     */
    var registerStatus = 1
    var isBSchool: Boolean = false

    fun transformZalroNexEntity(zalroNexEntity: ZalroNexEntity?) {
        zalroNexEntity?.let {
            coachId = it.coachId
            coachName = it.name
            callalinId = it.callalinId
            phone = it.phone
            type = "student"
            registerStatus = it.registerStatus
        }
    }

    fun transformCoachDetailModel(coachDetailModel: CoachDetailModel?) {
        coachDetailModel?.let {
            coachId = it.coachId
            coachName = it.name
            callalinId = it.callalinId
            // Only the first number is used, and a null or empty list leaves the previous phone
            // unchanged.
            it.phoneList?.let { phoneList ->
                if (phoneList.isNotEmpty()) {
                    phone = phoneList[0]
                }
            }
            type = "student"
            registerStatus = 1
        }
    }
}
