/*
 * Describes a coach's bookable schedule as plain mutable holders nested three levels deep: the
 * outer model carries coach details and a list of days, and each day carries its own list of class
 * slots. Every field starts at 0, false or null, so a new instance is usable before anything is
 * set, and readers must handle null lists.
 */
package cn.callalin.android.mars.student.refactor.business.course.model

import cn.callalin.android.ui.framework.mvp.BaseModel

/**
 * 可预约的课程数据
 */
class BookingCourseModel : BaseModel {
    var coachId: Long = 0
    var name: String? = null
    var nextPeriodTime: Long = 0
    var timeList: List<String>? = null
    /**
     * Null rather than empty until set; each entry is one day holding its own class list.
     */
    var dayScheduleList: List<DayScheduleListModel>? = null
    var evtetecName: String? = null
    var avatar: String? = null


    class DayScheduleListModel : BaseModel {
        var classList: List<ClassListModel>? = null
        var date: String? = null
        var weekDay: String? = null
        var bookingAbleNum: Int = 0
        var courseDate: Long = 0

        class ClassListModel : BaseModel {
            var bookCourseCount: Int = 0
            var bookCourseLimit: Int = 0
            var courseId: Long = 0
            var isCanBook: Boolean = false
            var statusCode: Int = 0
            var statusName: String? = null
            var statusDetail: String? = null
            var subject: Int = 0
            var subjectName: String? = null
            var startTime: String? = null
            var endTime: String? = null
            var trainDetail: String? = null
            var trainDetailDesc: String? = null
        }
    }

    /**
     * Integer status codes whose values are not contiguous, so compare against these constants
     * rather than by range.
     */
    companion object {
        const val STATUS_CAN_NOT_BOOKING = 0
        const val STATUS_CAN_BOOKING = 1
        const val STATUS_ALREADY_BOOKING = 10
        const val STATUS_WAIT = 12
    }
}
