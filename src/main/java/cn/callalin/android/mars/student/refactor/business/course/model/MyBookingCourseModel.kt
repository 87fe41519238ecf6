/*
 * Lists a student's booked courses with totals; each ItemListModel is one booking and may carry
 * its own cancel callback, while the companion constants label row kinds and confirmation states.
 */
package cn.callalin.android.mars.student.refactor.business.course.model

import cn.callalin.android.ui.framework.mvp.BaseModel

/**
 * 我的预约Model
 */
class MyBookingCourseModel : BaseModel {
    var courseCount: Int = 0
    var maxCourseCount: Int = 0
    var bookingCourseMessage: String? = null
    /**
     * Mutable so entries can be added or removed in place; null until set.
     */
    var itemList: MutableList<ItemListModel>? = null

    class ItemListModel : BaseModel {
        var time: String? = null
        var date: String? = null
        var bookId: Long = 0
        var courseId: Long = 0
        var coachId: Long = 0
        var coachName: String? = null
        var coachPhone: String? = null
        var subject: Int = 0
        var subjectName: String? = null
        var finished: String? = null
        var statusName: String? = null
        var isCanCancel: Boolean = false
        var isCanDianping: Boolean = false
        var confirmStatus: Int = 0
        /**
         * Callback that receives the item itself; it is null by default, so callers must check
         * before invoking it.
         */
        var cancelBookingFun: ((ItemListModel) -> Unit)? = null
        var coachAvatar: String? = null
        var startTime: Long = 0L
        var endTime: Long = 0L
        var type: Int = 0
    }

    companion object {
        /**
         * Row kinds, kept apart from the confirmation values below even though both sets use 0 and
         * 1.
         */
        const val ITEM = 0
        const val FOOTER = 1

        const val NEED_CONFIRM = 1  // 需要确认
        const val NEED_NOT_CONFIRM = 0  // 不需要确认
    }
}
