/*
 * Loads one coach's bookable course schedule and renders it into llContent as a top section, a
 * divider and a scrolling schedule. fetchBookingCourse supplies the model through loadData, and
 * onDataLoaded hands it to bindModel, which stores it and builds the views. modelLoaded is cleared
 * when a fetch starts and set after rendering, and the scroll listener toggles the pinned
 * topScrollView only while it is set. markCoursesSelected later edits the stored model and
 * notifies the scroll presenter.
 */
package cn.callalin.android.mars.student.refactor.business.course.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.booking.StatLogger
import app.ui.loading.AsyncLoadFragment
import cn.callalin.android.core.utils.DimensionUtils
import cn.callalin.android.mars.student.refactor.business.course.activity.BookingCourseActivity
import cn.callalin.android.mars.student.refactor.business.course.model.BookingCourseModel
import cn.callalin.android.mars.student.refactor.business.course.presenter.BookingCourseScrollPresenter
import cn.callalin.android.mars.student.refactor.business.course.presenter.BookingCourseTopPresenter
import cn.callalin.android.mars.student.refactor.business.course.view.BookingCourseFragmentView
import cn.callalin.android.mars.student.refactor.business.course.view.BookingCourseScrollView
import cn.callalin.android.mars.student.refactor.business.course.view.BookingCourseTopView
import cn.callalin.android.mars.student.ui.mvp.view.CommonDividerView
import course.booking.api.BookingCourseApi
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import jiakaokeyi.app.good.R

class BookingCourseFragment2 : AsyncLoadFragment<Any>() {
    /**
     * False from the start of each fetch until a model has been rendered, so scroll events in
     * between cannot toggle topScrollView.
     */
    private var modelLoaded = false
    private var model: BookingCourseModel? = null
    /**
     * Replaced on each render that builds the scroll section; if a render skips that section, the
     * previous presenter, or null, is kept.
     */
    private var presenter: BookingCourseScrollPresenter? = null
    var coachId: Long = 0
    private val topHeight = DimensionUtils.dip2px(90f)
    private val dividerHeight = DimensionUtils.dip2px(10f)
    /**
     * Scroll offset just past the top section and the divider. For example, if dip2px gives 180
     * and 20 pixels, topScrollView appears once y exceeds 200.
     */
    private val totalHeight = topHeight + dividerHeight
    lateinit var fragmentView: BookingCourseFragmentView
    private val dateFormat = SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA)

    override fun onDataLoaded(result: Any?) {
        bindModel(result as BookingCourseModel?)
    }

    override fun loadData(): Any? {
        return fetchBookingCourse()
    }


    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        fragmentView = view?.findViewById<View>(R.id.contentView) as BookingCourseFragmentView
        val arguments = arguments
        if (arguments != null) {
            // A missing key yields 0 from getLong.
            coachId = arguments.getLong(BookingCourseActivity.coachIdExtraKey)
        }
        fragmentView.scrollView.setOnScrollChangedListener { _, y, _, _ ->
            if (modelLoaded) {
                if (y > totalHeight) {
                    if (fragmentView.topScrollView.visibility == View.GONE) {
                        fragmentView.topScrollView.visibility = View.VISIBLE
                    }
                } else {
                    if (fragmentView.topScrollView.visibility == View.VISIBLE) {
                        fragmentView.topScrollView.visibility = View.GONE
                    }
                }
            }
        }
        StatLogger.logEvent("evtetec201605", "页面-已绑定教练在线约课页")
    }


    /**
     * 标记选择的课程
     */
    fun markCoursesSelected(courseIdList: ArrayList<Long>) {
        // Sets statusCode to 1 on each listed course found in the schedule and notifies the
        // presenter for it. The loop stops early once the number of matches equals the list size.
        // Duplicate ids in the list prevent that early stop. An empty list scans the whole
        // schedule and changes nothing.
        val total = courseIdList.size
        var count = 0

        // With no stored model nothing is marked.
        val dayList = model?.dayScheduleList ?: return
        for (day in dayList) {
            val classListList = day.classList ?: continue
            for (itemListBean in classListList) {
                if (courseIdList.contains(itemListBean.courseId)) {
                    itemListBean.statusCode = 1
                    presenter?.notifyCourseUpdated(itemListBean.courseId)
                    count++
                    if (count == total) {
                        return
                    }
                }
            }
        }
    }

    protected fun fetchBookingCourse(): BookingCourseModel {
        modelLoaded = false
        return BookingCourseApi().getBookingCourses(0, coachId)
    }

    protected fun bindModel(model: BookingCourseModel?) {
        this.model = model
        if (model != null) {
            renderModel(model)
            modelLoaded = true
        }
    }

    private fun renderModel(model: BookingCourseModel) {
        // Clearing first keeps a reload from stacking a second copy of the sections. The order
        // top, divider, scroll matches the totalHeight threshold used by the scroll listener.
        fragmentView.llContent.removeAllViews()
        renderTopSection(model)
        fragmentView.llContent.addView(CommonDividerView.inflateFromParent(fragmentView.llContent))
        renderScrollSection(model)
        renderNextPeriodTime(model)
    }

    private fun renderNextPeriodTime(model: BookingCourseModel) {
        // nextPeriodTime is read as milliseconds since the epoch.
        val nextPeriodTime = Date(model.nextPeriodTime)
        val date = dateFormat.format(nextPeriodTime)
        if (date != null) {
            // The pattern contains one space, so the split yields the day part and the time part,
            // shown as "- <day>课程 <time> 开放预约".
            val dates = date.split(" ")
            if (dates.size == 2) {
                fragmentView.startTimeView.text = "- ${dates[0]}课程 ${dates[1]} 开放预约"
            }
        }
    }

    private fun renderScrollSection(model: BookingCourseModel) {
        // With no context, neither the scroll view nor a new presenter is created.
        if (context == null)
            return

        val view = BookingCourseScrollView.inflateFromParent(fragmentView.llContent)
        fragmentView.llContent.addView(view)
        presenter = BookingCourseScrollPresenter(view, fragmentView.llContent, fragmentView.topScrollView)
        presenter?.renderModel(model)
    }

    private fun renderTopSection(model: BookingCourseModel) {
        val view = BookingCourseTopView.inflateFromParent(fragmentView.llContent)
        fragmentView.llContent.addView(view)
        BookingCourseTopPresenter(view).renderModel(model)
    }

    override fun getLayoutResId(): Int {
        return R.layout.booking_course_fragment
    }

    fun reloadForCoach(coachId: Long) {
        // The id is stored before reloading so that the next fetchBookingCourse requests this
        // coach.
        this.coachId = coachId
        onStartLoading()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            // If the extra is missing, the current coach is kept but the data is still reloaded.
            reloadForCoach(intent.getLongExtra(BookingCourseActivity.coachIdExtraKey, coachId))
        }
    }

    override fun getStatName(): String {
        return "在线约课"
    }
}
