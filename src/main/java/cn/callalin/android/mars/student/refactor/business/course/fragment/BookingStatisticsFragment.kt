/*
 * Shows the student's booking statistics for two subjects, with combined totals in the title bar
 * and per-subject counts, hours, required hours and a reminder. fetchStatistics supplies the model
 * through loadData, and bindStatistics fills the views from onDataLoaded. The change button opens
 * ChangeBookingInfoActivity for a result, and a matching OK result reloads the statistics.
 */
package cn.callalin.android.mars.student.refactor.business.course.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.booking.StatLogger
import app.ui.loading.AsyncLoadFragment
import cn.callalin.android.mars.student.refactor.business.course.activity.ChangeBookingInfoActivity
import cn.callalin.android.mars.student.refactor.business.course.model.BookingStatisticsModel
import cn.callalin.android.mars.student.refactor.business.course.view.BookingStatisticsKemuView
import cn.callalin.android.mars.student.refactor.business.course.view.FragmentBookingStatisticsView
import course.booking.api.BookingCourseApi
import jiakaokeyi.app.good.R
import org.jetbrains.anko.textColor

class BookingStatisticsFragment : AsyncLoadFragment<Any>() {

    lateinit var fragmentView: FragmentBookingStatisticsView
    /**
     * Passed to ChangeBookingInfoActivity.launchForResult and compared in onActivityResult.
     */
    private val requestCode = 1

    override fun onDataLoaded(result: Any?) {
        bindStatistics(result as BookingStatisticsModel?)
    }

    override fun loadData(): Any? {
        return fetchStatistics()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and other request codes leave the shown data unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == this.requestCode) {
            onStartLoading()
        }
    }

    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        fragmentView = findViewById(R.id.content_view) as FragmentBookingStatisticsView

        fragmentView.titleView.ivBack.setOnClickListener {
            activity?.onBackPressed()
        }
        fragmentView.ke2View.tvTitle.text = "科二约课统计"
        fragmentView.ke3View.tvTitle.text = "科三约课统计"

        fragmentView.explainView.tvChange.setOnClickListener{

            activity?.let {
                ChangeBookingInfoActivity.launchForResult(it, requestCode)
            }
            StatLogger.logDefaultEvent("约课-修改-练车统计页")
        }
    }

    protected fun fetchStatistics(): BookingStatisticsModel? {
        return BookingCourseApi().classHourStatistics
    }

    protected fun bindStatistics(model: BookingStatisticsModel?) {
        // A null model leaves every view as it was.
        if (model != null) {
            // A missing subject is replaced by an empty SubjectModel, so the totals and the
            // per-subject views are still filled.
            val kemu2 = model.subject2 ?: BookingStatisticsModel.SubjectModel()
            val kemu3 = model.subject3 ?: BookingStatisticsModel.SubjectModel()

            val bookingCount = kemu2.bookingCount + kemu3.bookingCount
            val classHour = kemu2.classHour + kemu3.classHour
            // Totals carry no unit and keep their text colour; a zero total still shows "暂无".
            setCountText(bookingCount, fragmentView.titleView.tvPracticeTimes, "",false)
            setCountText(classHour, fragmentView.titleView.tvPracticeHour, "",false)

            bindSubject(fragmentView.ke2View, kemu2)
            bindSubject(fragmentView.ke3View, kemu3)

        }
    }

    private fun bindSubject(view: BookingStatisticsKemuView, model: BookingStatisticsModel.SubjectModel) {
        setCountText(model.bookingCount, view.tvTimes, "次",true)
        setCountText(model.classHour, view.tvHour, "课时",true)
        setCountText(model.limitClassHour, view.tvRequireNum, "课时",true)
        // Hours still needed to reach the limit. For example, a limit of 16 with 13 hours gives 3
        // and the red "再练3课时即可约考". With 16 or more hours the value is 0 or less and the blue met
        // text is shown. A gap of 5 or more hides the reminder.
        val diff = model.limitClassHour - model.classHour

        if (diff <= 4) {
            view.tvRemind.visibility = View.VISIBLE
            if (diff > 0) {
                view.tvRemind.text = "*再练${diff}课时即可约考"
                view.tvRemind.textColor = 0xFFFE4848.toInt()
            } else {
                view.tvRemind.text = "*已符合约考要求"
                view.tvRemind.textColor = 0xFF1DACF9.toInt()
            }
        } else {
            view.tvRemind.visibility = View.GONE
        }
    }

    private fun setCountText(count: Int, view: TextView, tip: String,useColor : Boolean) {
        // Zero shows "暂无" instead of a count. Any other value, negative included, is shown as the
        // number plus the unit. With useColor, zero turns grey and other values dark; without it
        // the colour is left unchanged.
        val text = if (count == 0) {
            if (useColor) {
                view.textColor = 0xFF999999.toInt()
            }
            "暂无"
        } else {
            if (useColor) {
                view.textColor = 0xFF333333.toInt()
            }
            count.toString() + tip
        }

        view.text = text
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_booking_statistics
    }
}
