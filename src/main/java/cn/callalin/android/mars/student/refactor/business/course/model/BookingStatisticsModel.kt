/*
 * Holds booking counts and class-hour usage for two subjects, each in its own nullable
 * SubjectModel.
 */
package cn.callalin.android.mars.student.refactor.business.course.model

import cn.callalin.android.ui.framework.mvp.BaseModel

class BookingStatisticsModel : BaseModel {
    var subject2: SubjectModel? = null
    var subject3: SubjectModel? = null

    class SubjectModel : BaseModel {
        var bookingCount: Int = 0
        var classHour: Int = 0
        var limitClassHour: Int = 0
    }
}
