/*
 * Shows a screen of the user's progress toward a driving licence: a greeting with avatar and
 * nickname, the number of days since the app was first launched, and a choice between having
 * passed and not yet passed. Once the view exists, initView binds the views, wires the click
 * listeners and fills in today's date. Choosing the passed option reveals a date section. There
 * pickDate opens a date dialog whose callback works out the days from first launch to the chosen
 * date, stores them in a StudyCarTimeModel and sets passed. The start button opens the detail
 * activity with that model only after the callback has run.
 */
package com.zenranix.elrozo.android.record_rank.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView

import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.DateUtils
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.image.view.CallalinCircleImageView

import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.record_rank.StudyCarJourneyDetailActivity
import com.zenranix.elrozo.android.record_rank.model.StudyCarTimeModel
import com.zenranix.elrozo.android.spurt.DatePickerDialog
import com.zenranix.elrozo.android.utils.ElrozoUtils
import com.zenranix.elrozo.android.core.ElrozoBaseFragment
import app.practice.report.PracticeReport

import java.util.Calendar
import java.util.Date

class StudyCarJourneyFragment : ElrozoBaseFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_study_car_journey

    override fun getStatName(): String = "学车历程"

    private var avatarView: CallalinCircleImageView? = null
    private var nameView: TextView? = null
    private var descView: TextView? = null
    private var typeView: TextView? = null
    private var cardTitleView: TextView? = null
    private var completeView: View? = null
    private var undoneView: View? = null
    private var timeView: View? = null
    private var timeChooseView: View? = null
    private var timeDescView: TextView? = null
    private var yearView: TextView? = null
    private var monthView: TextView? = null
    private var dayView: TextView? = null
    private var nabenTypeView: View? = null
    private var startView: View? = null


    /**
     * Stays false until a date is chosen in the pickDate callback, and gates the start button.
     */
    private var passed: Boolean = false
    /**
     * Assigned only in the pickDate callback and handed to the detail activity when the start
     * button is pressed.
     */
    private var studyCarTime: StudyCarTimeModel? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The lookups in initView read the fragment's view, so they must run after
        // super.onViewCreated.
        initView()
    }

    private fun initView() {
        findViewById(R.id.top_back).setOnClickListener {
            activity?.finish()
        }
        avatarView = view?.findViewById<View>(R.id.study_car_avatar) as CallalinCircleImageView
        nameView = view?.findViewById<View>(R.id.study_car_name) as TextView
        descView = view?.findViewById<View>(R.id.study_car_desc) as TextView
        typeView = view?.findViewById<View>(R.id.sc_type) as TextView
        cardTitleView = view?.findViewById<View>(R.id.sc_card_naben_title) as TextView
        completeView = view?.findViewById<View>(R.id.sc_complete) as View
        undoneView = view?.findViewById<View>(R.id.sc_undone) as View
        timeView = view?.findViewById<View>(R.id.sc_time) as View
        timeDescView = view?.findViewById<View>(R.id.sc_time_desc) as TextView
        startView = view?.findViewById<View>(R.id.sc_start) as View
        yearView = view?.findViewById<View>(R.id.sc_time_year) as TextView
        monthView = view?.findViewById<View>(R.id.sc_time_mm) as TextView
        dayView = view?.findViewById<View>(R.id.sc_time_dd) as TextView
        nabenTypeView = view?.findViewById<View>(R.id.sc_naben_type) as View
        timeChooseView = view?.findViewById<View>(R.id.sc_time_choose) as View

        // Only swaps the visible section and texts; passed stays false until a date is actually
        // picked.
        completeView?.setOnClickListener {
            nabenTypeView?.visibility = View.GONE
            timeView?.visibility = View.VISIBLE
            cardTitleView?.text = "请选择您的拿本日期"
            typeView?.text = "典典恭喜您成功拿本，Get驾驶技能"
        }
        // The not-yet-passed path opens the detail activity without a model.
        undoneView?.setOnClickListener {
            context?.let { context ->
                ElrozoUtils.onEvent("学车历程页-还未通过")
                StudyCarJourneyDetailActivity.launch(context)
            }
        }
        startView?.setOnClickListener {
            // With no picked date, the user gets a prompt instead of the detail activity.
            if (!passed) {
                UiThreadUtils.toast("请输入您的拿本日期")
            } else {
                context?.let { context ->
                    ElrozoUtils.onEvent("学车历程页-我已通过")
                    StudyCarJourneyDetailActivity.launch(context, studyCarTime)
                }
            }
        }

        timeChooseView?.setOnClickListener {
            pickDate()
        }

        // Until a date is picked, the fields show today; Calendar months are zero-based, so March
        // (2) is shown as 3.
        val calendar = Calendar.getInstance()
        yearView?.text = calendar[Calendar.YEAR].toString()
        monthView?.text = (calendar[Calendar.MONTH] + 1).toString()
        dayView?.text = calendar[Calendar.DATE].toString()

        val now = Date()
        // Counts days from the stored first launch up to the current time in milliseconds.
        val firstPracticeTime = PracticeReport.daysSinceFirstLaunch(now.time)
        descView?.text = "今天是你在驾考宝典的第" + firstPracticeTime + "天"

        val accountManager = AccountManager.getInstance()
        val account = accountManager.getCurrentUser()
        // With no signed-in user, the avatar is not loaded and the greeting has no nickname.
        if (account == null) {
            nameView?.text = "HI"
        } else {
            avatarView?.loadImage(account.avatar, -1)
            nameView?.text = "HI," + account.nickname
        }
    }

    private fun pickDate() {
        try {
            val today = Calendar.getInstance()
            // The maximum date is today, so a date in the future cannot be chosen.
            DatePickerDialog.Builder(context)
                    .setCancelable2(true)
                    .setTitleText("请选择拿本时间")
                    .setMaxDate(today.timeInMillis)
                    .setCallback(object : DatePickerDialog.OnDateSelectedListener {
                        // The first launch date is parsed as yyyy-MM-dd at midnight, and integer
                        // division truncates: a gap of 216,000,000 ms gives
                        // 216000000/1000/60/60/24 = 2 days.
                        override fun onDateSelected(selectedDate: Long) {
                            // Whole days between the first launch and the chosen date, never negative
                            val days = Math.max(0L, (selectedDate - DateUtils.parseDate(CallalinConfig.getFirstLaunchDate(), "yyyy-MM-dd").time) / 1000 / 60 / 60 / 24)
                            timeDescView?.let {
                                it.text = "历时" + days + "天 成功拿本！"
                            }

                            val calendarSelected = Calendar.getInstance()
                            // Clears every field before the selected milliseconds are applied, so
                            // nothing is left over from the instance's creation time.
                            calendarSelected.clear()
                            calendarSelected.time = Date(selectedDate)

                            // Year, month (one-based, so zero-based 11 becomes "12") and day are
                            // stored as strings with the day count.
                            studyCarTime = StudyCarTimeModel(calendarSelected[Calendar.YEAR].toString(), (calendarSelected[Calendar.MONTH] + 1).toString(), calendarSelected[Calendar.DATE].toString(), days)

                            yearView?.text = studyCarTime?.year
                            monthView?.text = studyCarTime?.month
                            dayView?.text = studyCarTime?.day
                            // Set only after studyCarTime is assigned, so the start button always
                            // passes the model built here.
                            passed = true
                        }
                    })
                    .create()
                    .show()
        } catch (e: Exception) {
            // Failures in building or showing the dialog are logged and swallowed; the screen
            // keeps its current state.
            LogUtils.debugThrowable("zz", e)
        }

    }

}
