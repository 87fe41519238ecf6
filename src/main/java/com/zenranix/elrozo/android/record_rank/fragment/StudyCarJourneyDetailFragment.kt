/*
 * Shows a learner's driving-study journey: a completion header, account greeting, practice
 * statistics, first-pass exam, mock-exam chart, practice time and best topics, plus share buttons.
 * onViewCreated records the open time, reads an optional StudyCarTimeModel from the arguments and
 * builds practiceInfo via PracticeReport. It then calls initView, which binds views and wires
 * listeners, and then initData, which fills the header and runs the three refresh methods. A
 * section without enough data is hidden together with its matching bgImage decoration. styleText
 * highlights a computed character range in several labels, and onDestroyView reports how long the
 * page was open.
 */
package com.zenranix.elrozo.android.record_rank.fragment

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.DateUtils
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.image.view.CallalinCircleImageView
import cn.callalin.android.share.refactor.ShareChannel

import app.practice.report.PracticeReport
import app.practice.share.QuestionShareAnswerPresenter
import app.ranking.PracticeTimeStore

import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.core.ElrozoBaseFragment
import com.zenranix.elrozo.android.exam.data.ExamRecordModel
import com.zenranix.elrozo.android.practice_refactor.data.practice.QuestionShareData
import com.zenranix.elrozo.android.practice_refactor.view.QuestionShareAnswerView
import com.zenranix.elrozo.android.record_rank.StudyCarJourneyActivity
import com.zenranix.elrozo.android.record_rank.model.Describable
import com.zenranix.elrozo.android.record_rank.model.Entity
import com.zenranix.elrozo.android.record_rank.model.PracticeInfoModel
import com.zenranix.elrozo.android.record_rank.model.StudyCarTimeModel
import com.zenranix.elrozo.android.record_rank.view.LineChartView
import com.zenranix.elrozo.android.utils.ElrozoUtils

import java.util.Calendar
import java.util.Date

class StudyCarJourneyDetailFragment : ElrozoBaseFragment() {

    private lateinit var avatarView: CallalinCircleImageView
    private lateinit var bgImage3: ImageView
    private lateinit var bgImage4: ImageView
    private lateinit var bgImage5: ImageView
    private lateinit var bgImage6: ImageView
    private lateinit var bgImage7: ImageView
    private lateinit var dayCountView: TextView
    private lateinit var nameView: TextView
    /**
     * Set in onViewCreated; onDestroyView subtracts it from the current time to report page
     * duration in milliseconds.
     */
    private var createTime = 0L
    /**
     * Null when the arguments hold no record under StudyCarJourneyActivity.timeKey; initData then
     * switches the header to the unfinished layout.
     */
    private var studyCarTime: StudyCarTimeModel? = null
    /**
     * Built once per view creation and read by refreshPracticeStats and refreshBestTopics; when
     * null, refreshPracticeStats changes nothing and refreshBestTopics treats the error count as
     * 0.
     */
    private var practiceInfo: PracticeInfoModel? = null
    private lateinit var yearView: TextView
    private lateinit var monthView: TextView
    private lateinit var dayView: TextView
    private lateinit var weixinButton: RelativeLayout
    private lateinit var weixinMomentButton: RelativeLayout
    private lateinit var qqButton: RelativeLayout
    private lateinit var qqZoneButton: RelativeLayout
    private lateinit var successTimeView: TextView
    private lateinit var doneCountView: TextView
    private lateinit var correctRateView: TextView
    private lateinit var collectionCountView: TextView
    private lateinit var errorCountView: TextView
    private lateinit var answerShareView: QuestionShareAnswerView
    private lateinit var chartView: LineChartView
    private lateinit var goodAtView: TextView
    private lateinit var errorPracticeView: TextView
    private lateinit var practiceTimeView: View
    private lateinit var firstTimeView: TextView
    private lateinit var firstResultView: TextView
    private lateinit var examCountInfoView: TextView
    private lateinit var playAppTimeView: TextView
    private lateinit var playAppTimeInfoView: TextView
    private lateinit var shareButton: View
    private lateinit var scrollView: ScrollView
    private lateinit var backView: View
    private lateinit var shareView: View
    private lateinit var startTimeView: TextView
    private lateinit var topLayout: RelativeLayout
    private lateinit var practiceAnswerLayout: View
    private lateinit var practiceExamLayout: View
    private lateinit var practiceExamCountLayout: View
    private lateinit var practiceFailView: TextView
    private lateinit var shareLayout: View
    private lateinit var startLayout: LinearLayout
    private lateinit var undoneLayout: LinearLayout
    private lateinit var tuziImage: ImageView
    private lateinit var typeView: TextView
    private lateinit var nabenCardLayout: LinearLayout

    override fun getLayoutId(): Int {
        return R.layout.fragment_study_car_journey_detail
    }

    override fun getStatName(): String {
        return "学车历程详情页"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        createTime = System.currentTimeMillis()
        val arguments = arguments
        if (arguments != null) {
            // A missing key yields null through the nullable cast; a stored value of another type
            // throws ClassCastException.
            studyCarTime = arguments
                    .getSerializable(StudyCarJourneyActivity.timeKey) as StudyCarTimeModel?
        }
        // Must be assigned before initData, because the refresh methods read it synchronously.
        practiceInfo = PracticeReport.buildPracticeInfo()

        // initView must run first: initData writes to lateinit views, and reading one before it is
        // assigned throws UninitializedPropertyAccessException.
        initView()
        initData()
    }

    private fun initView() {
        val view = getView()
        // getView() is non-null here because onViewCreated has been called; each non-null cast
        // throws if an id is missing from the layout or is bound to another view type.
        undoneLayout = view?.findViewById<View>(R.id.sc_start_undone) as LinearLayout
        tuziImage = view?.findViewById<View>(R.id.sc_tuzi) as ImageView
        typeView = view?.findViewById<View>(R.id.sc_type) as TextView
        nabenCardLayout = view?.findViewById<View>(R.id.sc_naben_card) as LinearLayout


        successTimeView = view?.findViewById<View>(R.id.sc_success_time) as TextView
        startLayout = view?.findViewById<View>(R.id.sc_start) as LinearLayout
        doneCountView = view?.findViewById<View>(R.id.sc_done_count) as TextView
        correctRateView = view?.findViewById<View>(R.id.sc_correct_rate) as TextView
        collectionCountView = view?.findViewById<View>(R.id.sc_collection_count) as TextView
        errorCountView = view?.findViewById<View>(R.id.sc_error_count) as TextView
        answerShareView = view?.findViewById<View>(R.id.practice_answer_share_mask) as QuestionShareAnswerView
        chartView = view?.findViewById<View>(R.id.sc_chart_view) as LineChartView
        goodAtView = view?.findViewById<View>(R.id.sc_practice_good_at) as TextView

        // The mask ids do not follow channel order: the second mask is WEIXIN, the first is
        // WEIXIN_MOMENT, the third is QQ and the fourth is QQ_ZONE.
        weixinButton = view?.findViewById<View>(R.id.second_button_mask) as RelativeLayout
        weixinMomentButton = view?.findViewById<View>(R.id.first_button_mask) as RelativeLayout
        qqButton = view?.findViewById<View>(R.id.third_button_mask) as RelativeLayout
        qqZoneButton = view?.findViewById<View>(R.id.fourth_button_mask) as RelativeLayout

        yearView = view?.findViewById<View>(R.id.sc_complete_time_year) as TextView
        monthView = view?.findViewById<View>(R.id.sc_complete_time_month) as TextView
        dayView = view?.findViewById<View>(R.id.sc_complete_time_day) as TextView
        errorPracticeView = view?.findViewById<View>(R.id.sc_error_practice) as TextView

        avatarView = view?.findViewById<View>(R.id.study_car_avatar) as CallalinCircleImageView
        nameView = view?.findViewById<View>(R.id.study_car_name) as TextView
        dayCountView = view?.findViewById<View>(R.id.study_car_desc) as TextView
        firstTimeView = view?.findViewById<View>(R.id.sc_first_time) as TextView
        firstResultView = view?.findViewById<View>(R.id.sc_first_result) as TextView
        examCountInfoView = view?.findViewById<View>(R.id.sc_practice_exam_count_info) as TextView
        playAppTimeView = view?.findViewById<View>(R.id.sc_play_app_time) as TextView
        playAppTimeInfoView = view?.findViewById<View>(R.id.sc_play_app_time_info) as TextView
        practiceTimeView = view?.findViewById<View>(R.id.sc_practice_time) as View

        practiceAnswerLayout = view?.findViewById<View>(R.id.sc_practice_answer_ll) as View
        practiceExamLayout = view?.findViewById<View>(R.id.sc_practice_exam_ll) as View
        practiceExamCountLayout = view?.findViewById<View>(R.id.sc_practice_exam_count) as View
        practiceFailView = view?.findViewById<View>(R.id.sc_practice_fail) as TextView
        shareButton = view?.findViewById<View>(R.id.sc_share_button) as View
        scrollView = view?.findViewById<View>(R.id.sc_scrollview) as ScrollView
        backView = view?.findViewById<View>(R.id.top_back) as View
        bgImage3 = view?.findViewById<View>(R.id.sc_bg_qiu3) as ImageView
        bgImage4 = view?.findViewById<View>(R.id.sc_bg_qiu4) as ImageView
        bgImage5 = view?.findViewById<View>(R.id.sc_bg_qiu5) as ImageView
        bgImage6 = view?.findViewById<View>(R.id.sc_bg_qiu6) as ImageView
        bgImage7 = view?.findViewById<View>(R.id.sc_bg_qiu7) as ImageView
        shareView = view?.findViewById<View>(R.id.sc_share) as View
        shareLayout = view?.findViewById<View>(R.id.sc_share_ll) as View
        startTimeView = view?.findViewById<View>(R.id.sc_start_time) as TextView
        topLayout = view?.findViewById<View>(R.id.sc_top) as RelativeLayout

        // Hide the floating share button while the share area at the bottom is visible
        scrollView.viewTreeObserver?.addOnScrollChangedListener {
            // getLocalVisibleRect overwrites the rect and returns true while any part of
            // shareLayout is on screen, so the floating button shows only when the bottom share
            // row is scrolled out of view.
            val scrollBounds = Rect()
            scrollView.getHitRect(scrollBounds)
            if (shareLayout.getLocalVisibleRect(scrollBounds)) {
                shareButton.visibility = View.GONE
            } else {
                shareButton.visibility = View.VISIBLE
            }
        }
        // The floating button passes a null channel, unlike the four channel buttons below, and
        // leaves the choice to PracticeReport.share.
        shareButton.setOnClickListener { share(null) }

        weixinButton.setOnClickListener { share(ShareChannel.WEIXIN) }
        weixinMomentButton.setOnClickListener { share(ShareChannel.WEIXIN_MOMENT) }
        qqButton.setOnClickListener { share(ShareChannel.QQ) }
        qqZoneButton.setOnClickListener { share(ShareChannel.QQ_ZONE) }
        backView.setOnClickListener { activity?.finish() }

        // 设置开始时间
        val firstLaunchDate = DateUtils.parse(CallalinConfig.getFirstLaunchDate(),
                "yyyy-MM-dd")
        startTimeView.text = DateUtils.format(firstLaunchDate, "yyyy年MM月dd日")

    }

    private fun initData() {
        // With a completion record, the year, month and day labels are filled, and the cost in
        // days is wrapped in <big> so Html.fromHtml enlarges it.
        studyCarTime?.let {

            yearView.text = it.year
            monthView.text = it.month
            dayView.text = it.day

            successTimeView.text = Html.fromHtml("历时<big>" + it.costDay + "</big>天 成功拿本！")

        } ?: run {
            nabenCardLayout.visibility = View.GONE
            tuziImage.visibility = View.GONE
            typeView.visibility = View.GONE
            startLayout.visibility = View.GONE
            undoneLayout.visibility = View.VISIBLE
            topLayout.setBackgroundResource(R.drawable.elrozo_bg_toubu_weinaben_y)
        }

        val accountManager = AccountManager.getInstance()
        val account = accountManager.getCurrentUser()
        // Without a logged-in user, only the plain greeting is set and the avatar keeps its layout
        // default.
        if (account == null) {
            nameView.text = "HI"
        } else {
            avatarView.displayImage(account.avatar, -1)
            nameView.text = "HI,${account.nickname}"
        }

        // The day number comes from PracticeReport, measured against the current time in
        // milliseconds.
        dayCountView.text = "今天是你在驾考宝典的第" +
                PracticeReport.daysSinceFirstLaunch(Date().time) +
                "天"

        refreshPracticeStats()
        refreshPracticeTime()
        refreshBestTopics()
    }

    private fun refreshBestTopics() {
        // A null practiceInfo or at most 100 total errors shows the placeholder; range 7..9
        // highlights its last two characters, indexes 7 and 8.
        if ((practiceInfo?.allErrorCount ?: 0) <= 100) {
            practiceFailView.visibility = View.VISIBLE
            goodAtView.visibility = View.GONE
            practiceFailView.text = styleText("擅长的试题类型成谜", 7, 9)
        } else {
            practiceFailView.visibility = View.GONE
            goodAtView.visibility = View.VISIBLE
            // Tag rates are fetched through CallalinConfig.execute, and the label is set inside
            // UiThreadUtils.post. With fewer than two rates, goodAtView stays visible with
            // whatever text the layout gave it.
            CallalinConfig.execute {
                val tagRates = PracticeReport.getTagRates()
                if (!CollectionUtils.isEmpty(tagRates) && tagRates.size >= 2) {
                    UiThreadUtils.post {
                        // The range starts at 0 and covers both tag names plus the one-character
                        // separator. For tags of 2 and 3 characters it is 0..6, so only the
                        // trailing 最擅长 stays plain. A second value that is not a String throws
                        // ClassCastException.
                        goodAtView.text = styleText(
                                (tagRates[0].second as String) + "、" + (tagRates[1].second as String) + "最擅长",
                                0,
                                (tagRates[0].second as String).length + (tagRates[1].second as String).length + 1)
                    }
                }
            }
        }
    }

    private fun refreshPracticeTime() {
        // A stored time of 0 or less means none was recorded, so the section and bgImage7 are
        // hidden.
        if (PracticeTimeStore.getPracticeTime() <= 0) {
            practiceTimeView.visibility = View.GONE
            bgImage7.visibility = View.GONE
        } else {
            val date = DateUtils.format(Date(PracticeTimeStore.getPracticeTime()), "yyyy年MM月dd日")
            playAppTimeView.text = "${date}这天"

            val calendar = Calendar.getInstance()
            // The calendar is cleared and then set from the stored millis; HOUR_OF_DAY is 0–23 in
            // the device's default time zone.
            calendar.clear()
            calendar.time = Date(PracticeTimeStore.getPracticeTime())
            val hour = calendar.get(Calendar.HOUR_OF_DAY)
            val min = calendar.get(Calendar.MINUTE)
            // Both fields are zero-padded to two digits, so hour 7 and minute 5 give "07:05",
            // which always has 5 characters.
            val time = (if (hour < 10) "0$hour" else hour.toString()) + if (min < 10) ":0$min" else ":$min"
            // Only hours 5 through 9 count as early morning; every other hour, afternoon included,
            // gets the late-night wording.
            if (hour in 5..9) {
                // 你清晨 is 3 characters, so the time starts at index 3; "07:05" yields range 3..8.
                playAppTimeInfoView.text = styleText("你清晨$time" + "初醒,坚持早鸟练题", 3, time.length + 3)
            } else {
                // 你熬到深夜 is 5 characters, so the time occupies 5..10 for a 5-character time.
                playAppTimeInfoView.text = styleText("你熬到深夜$time" + ",还在挑灯练题", 5, time.length + 5)
            }
        }
    }

    private fun refreshPracticeStats() {
        practiceInfo?.apply {
            doneCountView.text = "" + practiceAllCount
            correctRateView.text = "$correctRate%"
            collectionCountView.text = "" + favorCount
            errorCountView.text = "" + allErrorCount
            // A null count is treated as 0; fewer than 3 wrong answers on the tracked question
            // hides the answer section and bgImage4.
            if ((questionErrorCount ?: 0) < 3) {
                practiceAnswerLayout.visibility = View.GONE
                bgImage4.visibility = View.GONE
            } else {
                // The prefix is 7 characters followed by a space. Range 7..len+8 covers that space
                // and the digits, so a count of 12 highlights " 12" at 7..10.
                errorPracticeView.text = styleText("这道题你做错了 " + questionErrorCount + " 次", 7, (questionErrorCount.toString() + "").length + 8)
                // The presenter binds the tracked question into answerShareView; isClick is set to
                // false before binding, and nothing is bound when question is null.
                val presenter = QuestionShareAnswerPresenter(answerShareView)
                question?.let {
                    val shareData = QuestionShareData(it, "", 0, 0f)
                    shareData.isClick = false
                    presenter.bindQuestion(shareData)
                }
            }

            // Without a first-pass time, the first-exam section and bgImage5 are hidden.
            if (StringUtils.isEmpty(firstSuccessTime)) {
                practiceExamLayout.visibility = View.GONE
                bgImage5.visibility = View.GONE
            } else {
                // After the time string come a comma, 你, 第 and then " 1 ", so the range
                // len+3..len+6 highlights exactly " 1 ".
                firstTimeView.text = styleText(firstSuccessTime + ",你第 1 次考试及格", firstSuccessTime!!.length + 3, firstSuccessTime!!.length + 6)
                // 考试成绩 is 4 characters, so a result of 90 highlights " 90" at 4..7 and the space
                // before 分 stays plain.
                firstResultView.text = styleText("考试成绩 " + result + " 分", 4, (result.toString() + "").length + 5)
            }

            // A null count is treated as 0; fewer than 3 mock exams hides the count section, the
            // chart section and bgImage6.
            if ((examListCount ?: 0) < 3) {
                practiceExamCountLayout.visibility = View.GONE
                bgImage6.visibility = View.GONE
            } else {
                // The digits start at index 7, after six characters and a space. The appended part
                // highlights its leading space and digits from index 3, and append keeps those
                // spans relative to the appended text.
                val sp = styleText("累计模拟考试 " + examListCount + " 次", 7, (examListCount.toString() + "").length + 7)
                sp.append(styleText(" 及格 " + jigeCount + " 次", 3, (jigeCount.toString() + "").length + 4))
                examCountInfoView.text = sp

                // The chart gets one point per entry of examList, in list order.
                chartView.setData(buildChartEntities(examList))
            }
        }
    }

    private fun share(shareChannel: ShareChannel?) {
        // The share view, the share row and the back button are hidden while PracticeReport.share
        // works with scrollView; the lambda passed last makes all three visible again.
        shareView.visibility = View.INVISIBLE

        shareLayout.visibility = View.INVISIBLE

        backView.visibility = View.INVISIBLE
        PracticeReport.share(scrollView, shareChannel, {
            shareView.visibility = View.VISIBLE
            shareLayout.visibility = View.VISIBLE
            backView.visibility = View.VISIBLE
        })
    }

    /**
     * Each record becomes one Entity. Its value is the exam result as a float, or 0 when the
     * record or result is missing, and its label comes from ExamDescriptionHolder. A null list
     * returns an empty list.
     */
    private fun buildChartEntities(examList: List<ExamRecordModel>?): List<Entity> {
        val entities = ArrayList<Entity>()
        examList?.forEach {
            entities.add(Entity((it.examRecord?.result ?: 0).toFloat(), ExamDescriptionHolder(it, entities), null))
        }
        return entities
    }

    /**
     * Returns the text before the first double space; null or empty input gives a single space, so
     * the chart label is never empty.
     */
    private fun getData(time: String?): String = if (StringUtils.isEmpty(time)) " " else time!!.split("  ")[0]

    /**
     * Applies the colour, a 22dp size (the true flag means density-independent) and bold over
     * [from, to). If the indices fall outside the string, setSpan throws, the error is logged and
     * the text is returned without those styles.
     */
    private fun styleText(s: String, from: Int, to: Int): SpannableStringBuilder {
        val ssb = SpannableStringBuilder(s)
        try {
            ssb.setSpan(ForegroundColorSpan(Color.parseColor("#645ca9")), from, to, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            ssb.setSpan(AbsoluteSizeSpan(22, true), from, to, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            ssb.setSpan(StyleSpan(android.graphics.Typeface.BOLD), from, to, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        } catch (e: Exception) {
            LogUtils.error("StudyCarJourneyDetailFragment", e.toString())
        }

        return ssb
    }

    /**
     * Supplies the chart-point label for one exam record by running the record's time through
     * getData.
     */
    private inner class ExamDescriptionHolder(private val model: ExamRecordModel, private val list: ArrayList<Entity>) : Describable {
        override fun getDescription(): String {
            return getData(model.time)
        }
    }

    /**
     * Reports the milliseconds since createTime under the display-duration stat when the view is
     * torn down.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        ElrozoUtils.recordPageDuration("学车历程页-展示",
                System.currentTimeMillis() - createTime)
    }
}
