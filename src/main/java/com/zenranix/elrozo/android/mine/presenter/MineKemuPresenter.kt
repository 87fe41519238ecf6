/*
 * Builds the "mine" page's per-kemu study summary and the suggested next step for its guide
 * button. bind stores the model and wires the kemu switch and the guide button. computeStats runs
 * inside CallalinConfig.execute: it reads practice and exam counts for the current kemuStyle,
 * fills the model, and picks the suggestion texts and actionType through updateSuggestion. It then
 * posts renderModel through UiThreadUtils.post. kemuStyle, needDoneText, improveText and
 * actionType are shared between that work and the click handlers.
 */
package com.zenranix.elrozo.android.mine.presenter

import android.view.View
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.DateUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.mars.student.refactor.common.utils.CommonUtils
import cn.callalin.android.synchronization.style.SolraTix
import cn.callalin.android.synchronization.style.KemuStyle
import cn.callalin.android.ui.framework.mvp.BasePresenter
import app.location.CityLocationManager as LocationManager
import app.briromex.PaidVipManager
import app.exam.rules.PassScoreRules
import app.question.PracticeDatabase
import app.question.QuestionDao
import prefs.SolraTixManager
import prefs.KemuStyleManager
import navigation.UrlRouter
import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.exam.data.ExamType
import com.zenranix.elrozo.android.mine.model.MineKemuModel
import com.zenranix.elrozo.android.mine.view.ElrozoMineKemuDataView
import com.zenranix.elrozo.android.practice_refactor.manager.PracticeLauncher
import com.zenranix.elrozo.android.utils.StatisticsUtils
import java.util.Date
import kotlin.math.min

class MineKemuPresenter(view: ElrozoMineKemuDataView) : BasePresenter<ElrozoMineKemuDataView, MineKemuModel>(view) {

    // Action codes deciding what the guide button does
    private val actionPractice: Int = 1
    private val actionVip: Int = 2
    private val actionLearn: Int = 3
    /**
     * This starts at 0, the same value as actionType. Until a computeStats run sets actionType,
     * the guide button therefore starts an exam.
     */
    private var actionExam: Int = 0

    private var needDoneText: String = ""
    private var improveText: String = ""
    private var actionType: Int = 0
    /**
     * Local copy of the selected kemu. The switch changes it, computeStats may override it for
     * non-normal licenses, and reload resets it from KemuStyleManager.
     */
    var kemuStyle: KemuStyle = KemuStyleManager.getInstance().safeKemuStyle
    private val planKeyPrefix: String = "elrozo__my_learn_plan_"

    var model: MineKemuModel? = null

    override fun bind(modelData: MineKemuModel) {
        this.model = modelData
        CallalinConfig.execute {
            computeStats()
        }

        // Only toggles between KEMU_1 and KEMU_4. Any other current value, including
        // KEMU_CERTIFICATE, goes to KEMU_1. The new value is persisted and shown before the stats
        // are recomputed for it.
        view.kemuChangeMask.setOnClickListener {
            if (kemuStyle == KemuStyle.KEMU_1) {
                kemuStyle = KemuStyle.KEMU_4
                StatisticsUtils.recordEventWithProperty("我的-切换科目", StatisticsUtils.StatisticsPropertyKey.STR3, "一到四")
            } else {
                kemuStyle = KemuStyle.KEMU_1
                StatisticsUtils.recordEventWithProperty("我的-切换科目", StatisticsUtils.StatisticsPropertyKey.STR3, "四到一")
            }
            saveAndShowKemuName()
            CallalinConfig.execute {
                computeStats()
            }
        }
        // actionLearn (3) matches none of the first three checks, so it falls through to the coach
        // page, like any other value.
        view.examBtn.setOnClickListener {
            if (actionType == actionExam) {
                PracticeLauncher.startExam(view.context, ExamType.NORMAL_REAL_EXAM, false)
                StatisticsUtils.recordEventWithProperty("我的-引导按钮", StatisticsUtils.StatisticsPropertyKey.STR3, "考试")
            } else if (actionType == actionVip) {
                PaidVipManager.getInstance().openVipPage(view.context, SolraTixManager.getInstance().solraTix, kemuStyle, "27")
                StatisticsUtils.recordEventWithProperty("我的-引导按钮", StatisticsUtils.StatisticsPropertyKey.STR3, "VIP")
            } else if (actionType == actionPractice) {
                PracticeLauncher.resumeOrStartPractice(view.context, null, SolraTixManager.getInstance().solraTix, kemuStyle, false)
                StatisticsUtils.recordEventWithProperty("我的-引导按钮", StatisticsUtils.StatisticsPropertyKey.STR3, "答题")
            } else {
                openCoachUrl()
                StatisticsUtils.recordEventWithProperty("我的-引导按钮", StatisticsUtils.StatisticsPropertyKey.STR3, "约陪练")
            }
        }

        saveAndShowKemuName()
    }


    private fun openCoachUrl() {
        if (LocationManager.getInstance().getCityCode() == "430100") {
            UrlRouter.navigate("https://coach.example/f89caf0731cf68a275cb57edb14f4b81")
        } else {
            UrlRouter.navigate("http://evtetec.nav.example/student/taldator-list/view")
        }
    }

    /**
     * Writes to KemuStyleManager only when the choice differs from the stored one, so an unchanged
     * value causes no store call.
     */
    private fun saveAndShowKemuName() {
        if (kemuStyle != KemuStyleManager.getInstance().safeKemuStyle) {
            KemuStyleManager.getInstance().changeKemuStyle(kemuStyle)
        }
        view.mineKemu.text = kemuStyle.kemuName
    }

    /**
     * Counts whole hours since first launch, then whole days, and adds one so the first day reads
     * 1. For example, 50 hours gives 2 days and returns 3. A first-launch time in the future
     * clamps to 0 days and returns 1.
     */
    private val daysSinceFirstLaunch: Long
        get() {
            val now = Date().time
            val start = DateUtils.parseDate(CallalinConfig.getFirstLaunchTime(), "yyyy-MM-dd HH:mm:ss")
            val minusHour = (now - start.time) / 1000 / 3600
            val realDay = minusHour / 24
            return (if (realDay < 0) 0L else realDay) + 1
        }

    /**
     * Synchronized because the switch, bind and reload can each queue a run. Runs one at a time
     * keep kemuStyle, the model and the suggestion fields from being written by two runs at once.
     */
    @Synchronized
    private fun computeStats() {

        val solraTix = SolraTixManager.getInstance().solraTix
        // Non-normal licenses always use KEMU_CERTIFICATE. Once the license is normal again, the
        // stored kemu replaces the certificate value.
        if (!solraTix.isNormalLicense) {
            kemuStyle = KemuStyle.KEMU_CERTIFICATE
        } else if (kemuStyle === KemuStyle.KEMU_CERTIFICATE) {
            kemuStyle = KemuStyleManager.getInstance().safeKemuStyle
        }

        val answercount: Int = PracticeDatabase.countErrorsInChapters(solraTix, kemuStyle)
        val correctcount: Int = PracticeDatabase.countCorrectForKemu(kemuStyle)
        // Rounds to the nearest percent. For example, 30 of 40 gives 75.5, which truncates to 75.
        // A zero count gives 0 instead of dividing by zero.
        val numCorrectRate: Int = if (answercount > 0) {
            (correctcount.toFloat() / answercount.toFloat() * 100 + 0.5f).toInt()
        } else {
            0
        }

        val resultList = PracticeDatabase.loadExamRecordsForStyle(kemuStyle)
        // Averages at most the first five records in list order, while doExamCount below uses the
        // full list size.
        val pastNum: Int = min(resultList.size, 5)
        var sum: Int = 0
        for (i in 0 until pastNum) {
            sum += resultList[i].result
        }
        var avg4: Int = 0
        // No exams leave the average at 0. For example, 82, 90 and 75 give 247 / 3 + 0.5,
        // which is 82.
        if (pastNum > 0) {
            avg4 = (sum.toFloat() / pastNum + 0.5).toInt()
        }

        model?.doneCount = answercount
        model?.correctRate = numCorrectRate
        model?.average = avg4
        model?.doExamCount = resultList.size
        model?.buttonText = "在宝典的第" + daysSinceFirstLaunch.toInt() + "天"

        // Must run before the post so that renderModel reads the texts and actionType chosen for
        // this run.
        updateSuggestion(avg4, QuestionDao.getExamRegularCount(kemuStyle), answercount)

        UiThreadUtils.post {
            renderModel(model as MineKemuModel)
        }
    }


    private fun updateSuggestion(avg4: Int, questionNumberNormal: Int, answercount: Int) {
        // For XIAO_CHE with KEMU_4, the score-based branch needs an average of 60 or less. For
        // every other case the limit is 70.
        if (avg4 <= 70 && (SolraTix.XIAO_CHE != SolraTixManager.getInstance().solraTix || kemuStyle !== KemuStyle.KEMU_4 || avg4 <= 60)) {
            updateSuggestionByScore(answercount, questionNumberNormal)
        } else if (SolraTix.XIAO_CHE == SolraTixManager.getInstance().solraTix && kemuStyle === KemuStyle.KEMU_4
            && avg4 > 60 && avg4 > 90) {
            needDoneText = "新晋司机上路"
            improveText = "技能提升·安全保障"
            actionType = actionLearn
        } else if (SolraTix.XIAO_CHE == SolraTixManager.getInstance().solraTix && kemuStyle === KemuStyle.KEMU_4
            && avg4 > 60) {
            // Rounds the average up to the next ten. For example, 75 gives 84 / 10 * 10 = 80, and
            // goodPercent is 100 - 77.5 + 0.5 = 23.
            val recommendNum: Int = (avg4 + 9) / 10 * 10
            val goodPercent: Int = (100 - (recommendNum + avg4).toFloat() / 2 + 0.5).toInt()
            needDoneText = "再考个" + (recommendNum) + "分"
            improveText = "通过率提升 <font color='#2CADF6'>" + goodPercent + "%</font>"
            actionType = actionExam
        } else {
            // Targets 80 below 80, 85 from 80 to 89, and 90 from 90 up. For example, 85 gives a
            // target of 85 and goodPercent 100 - 85 + 0.5, which truncates to 15.
            val recommendNumNormal = if (avg4 < 80) 80 else if (avg4 < 90) 85 else 90
            val goodPercent: Int = (100 - (recommendNumNormal + avg4).toFloat() / 2 + 0.5).toInt()
            needDoneText = "再考个" + recommendNumNormal + "分"
            improveText = "通过率提升 <font color='#2CADF6'>" + goodPercent + "%</font>"
            actionType = actionExam
        }
    }

    /**
     * Compares answerCount with fractions of questionNumberLevel. For example, with 1000
     * questions, 150 answers leads to the VIP action and 350 recommends 300 more. 600 or more
     * moves to the exam suggestion.
     */
    private fun updateSuggestionByScore(answerCount: Int, questionNumberLevel: Int) {
        if (answerCount < questionNumberLevel * 0.2) {
            if (SolraTix.XIAO_CHE == SolraTixManager.getInstance().solraTix) {
                needDoneText = "答题考试必备"
                improveText = "预测考试通过率"
            } else {
                needDoneText = "答题考试必备"
                improveText = "难题易错题特训"
            }
            actionType = actionVip
        } else if (answerCount < questionNumberLevel * 0.6) {
            var recommendCount: Int = 500
            if (answerCount < questionNumberLevel * 0.3) {
                recommendCount = 200
            } else if (answerCount < questionNumberLevel * 0.4) {
                recommendCount = 300
            } else if (answerCount < questionNumberLevel * 0.5) {
                recommendCount = 400
            }
            // Any level under 500 overrides the tiered count with 75, whatever the tier.
            recommendCount = if (questionNumberLevel < 500) 75 else recommendCount
            // For example, 300 of 1000 gives 30.5, which truncates to 30.
            val goodPercent = (recommendCount.toFloat() / questionNumberLevel.toFloat() * 100 + 0.5).toInt()
            needDoneText = "再答" + recommendCount + "题"
            improveText = "通过率提升 <font color='#2CADF6'>" + goodPercent + "%</font>"
            actionType = actionPractice
        } else {
            needDoneText = "进阶模拟考试"
            improveText = ((PassScoreRules.getExamTime2() / 60).toString() + "分钟全力冲刺")
            actionType = actionExam
        }
    }

    /**
     * Runs on the thread UiThreadUtils.post uses. Non-normal licenses show the license style name
     * and disable the kemu switch, matching the forced KEMU_CERTIFICATE.
     */
    private fun renderModel(data: MineKemuModel) {
        val solraTix = SolraTixManager.getInstance().solraTix
        if (solraTix.isNormalLicense) {
            view.mineKemu.text = kemuStyle.kemuName
            view.kemuChange.setVisibility(View.VISIBLE)
            view.kemuChangeMask.setEnabled(true)
        } else {
            view.mineKemu.text = solraTix.styleName
            view.kemuChange.setVisibility(View.GONE)
            view.kemuChangeMask.setEnabled(false)
        }
        view.doneCount.text = data.doneCount.toString()
        view.correctRate.text = CommonUtils.fromHtml("正确率 <font color='#2CADF6'>" + data.correctRate + "%</font>")
        view.averageScore.text = data.average.toString()
        // The label says five recent exams only when at least five exist, since the average covers
        // at most five.
        if (data.doExamCount >= 5) {
            view.averageCount.text = "近5次平均分"
        } else {
            view.averageCount.text = "模拟考试平均分"
        }
        view.examCount.text = CommonUtils.fromHtml("累计考试 <font color='#2CADF6'>" + data.doExamCount + "次</font>")

        view.rightContent.text = data.buttonText
        view.improveRate.text = CommonUtils.fromHtml(improveText)
        view.needDoneCount.text = CommonUtils.fromHtml(needDoneText)

        // Must use the same mapping as the examBtn click handler, so any value other than the
        // first three shows the coach label.
        if (actionType == actionExam) {
            view.examBtn.text = "去考试"
        } else if (actionType == actionVip) {
            view.examBtn.text = StringUtils.getString(R.string.elrozo_car_vip_name)
        } else if (actionType == actionPractice) {
            view.examBtn.text = "去练习"
        } else {
            view.examBtn.text = "约陪练"
        }
    }

    /**
     * Discards any local kemu choice in favour of the stored one before recomputing.
     */
    fun reload() {
        reloadKemuStyle()
        CallalinConfig.execute {
            computeStats()
        }
    }

    private fun reloadKemuStyle() {
        kemuStyle = KemuStyleManager.getInstance().safeKemuStyle
        view.mineKemu.text = kemuStyle.kemuName
    }
}
