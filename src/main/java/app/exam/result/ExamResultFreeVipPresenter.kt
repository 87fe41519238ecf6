/*
 * Presents an exam result section that stays partly locked for non-VIP users. It offers either a
 * rewarded video that unlocks the analysis for the rest of the day, or a VIP purchase. bindData
 * stores the model, wires three buttons, starts a reward-ad load raced against a timeout, and
 * fills the pass rate and two summary titles through updateViews. The ad callbacks and the timeout
 * share adLoaded and timedOut to choose which unlock button shows. pendingDialog and
 * rewardEligible gate the dialog shown from onResume, and the day trial is a start timestamp kept
 * in preferences.
 */
package app.exam.result

import android.app.Activity
import android.app.AlertDialog
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.RelativeLayout
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.config.RemoteConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.PreferenceUtils2
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.AdListener
import cn.callalin.android.sdk.advert.ad.AdManager
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.synchronization.style.SolraTix
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter
import com.zenranix.elrozo.android.exam.data.ExamType
import com.zenranix.elrozo.android.exam.result.data.ExamResultFreeVipModel
import com.zenranix.elrozo.android.exam.result.view.ExamResultFreeVipView
import com.zenranix.elrozo.android.paid_vip.vip_guide.activity.VipPassRateActivity
import com.zenranix.elrozo.android.paid_vip.vip_guide.model.PassRateQuestionModel
import com.zenranix.elrozo.android.practice.data.Question
import com.zenranix.elrozo.android.ui.DrawableSpan
import com.zenranix.elrozo.android.utils.ElrozoUtils
import app.briromex.PaidVipManager
import prefs.SolraTixManager
import prefs.KemuStyleManager
import passrate.analysis.PassRateAnalyzer
import app.question.QuestionDao
import jiakaokeyi.app.good.R
import java.util.Calendar

class ExamResultFreeVipPresenter(view: ExamResultFreeVipView) : BasePresenter<ExamResultFreeVipView, BaseModel>(view) {

    /**
     * Preference file name under which saveStartTime and isFreeTrialValid share the "startTime"
     * key; renaming it drops any running trial.
     */
    private val SHARE_NAME = "ExamResultFreeVipPresenter.share_name"
    /**
     * Product id passed unchanged to openVipPage when the VIP button is tapped.
     */
    private val productId = "59"
    private var model: ExamResultFreeVipModel? = null
    /**
     * Set by either ad callback, success or error, so it means "the load has answered" rather than
     * "an ad is ready".
     */
    private var adLoaded: Boolean = false
    /**
     * Set only by the timeout runnable; once true, later ad callbacks leave the buttons alone.
     */
    private var timedOut: Boolean = false
    /**
     * Never reset, so the delayed auto-open after a reward runs at most once per presenter after
     * any manual open.
     */
    private var analysisOpened: Boolean = false
    /**
     * Becomes true only when an ad list actually arrived before the timeout; showRewardDialog
     * needs it.
     */
    private var rewardEligible: Boolean = false
    /**
     * Raised when the VIP page is opened and cleared by the dialog or refreshOnReturn, so the
     * dialog appears only on the next resume after that.
     */
    private var pendingDialog: Boolean = false
    /**
     * 激励视频入口的灰度配置
     */
    private val incentiveEnabled: Boolean = RemoteConfig.getInstance().getBoolean("jk-Incentive-video-ABtest", false)
    /**
     * 广告加载超时时间，单位 ms
     */
    private val adTimeoutMillis: Long = 3000


    override fun bind(model: BaseModel?) {
        bindData(model as ExamResultFreeVipModel?)
    }

    /**
     * Order matters: loadAdForVideo resets timedOut and sets button states before updateViews
     * reads adLoaded and timedOut.
     */
    fun bindData(model: ExamResultFreeVipModel?) {
        ElrozoUtils.onEvent("考试结果页-激励视频-展示")
        this.model = model
        view.btnVipVideo.setOnClickListener {
            showRewardAd()
            ElrozoUtils.onEvent("考试结果页-看广告免费查看")
        }

        view.btnVip.setOnClickListener {
            PaidVipManager.getInstance().openVipPage(view.context, SolraTixManager.getInstance().solraTix, KemuStyleManager.getInstance().getSafeKemuStyle(), productId)
            pendingDialog = true
            ElrozoUtils.onEvent("考试结果页-购买VIP永久查看")
        }

        view.btnAnalyse.setOnClickListener {
            openAnalysisPage()
        }
        loadAdForVideo()
        updateViews()
    }

    /**
     * Wraps the current result in a PassRateQuestionModel, defaulting score to 0 and exam type to
     * NORMAL_REAL_EXAM when the model or its fields are null.
     */
    private fun openAnalysisPage() {
        val model = PassRateQuestionModel(this.model?.questionList,
                this.model?.isShowError,
                this.model?.score ?: 0,
                this.model?.examType ?: ExamType.NORMAL_REAL_EXAM)
        VipPassRateActivity.launch(view.context, model)
        analysisOpened = true
    }

    /**
     * In trial or VIP, the analysis button is shown and the mask hidden. Otherwise the analysis
     * button is hidden only after the ad load answered or timed out.
     */
    private fun updateViews() {
        if (isFreeTrialValid()) {
            view.btnAnalyse.visibility = View.VISIBLE
            view.btnVipVideo.visibility = View.GONE
            view.btnVip.visibility = View.INVISIBLE
            view.noVipMask.visibility = View.GONE
        } else {
            if (adLoaded || timedOut) {
                view.btnAnalyse.visibility = View.GONE
            }
            view.noVipMask.visibility = View.VISIBLE
        }
        var og = ""
        val analyzer = PassRateAnalyzer()
        fillPassRate(analyzer)

        // The top title shows the tag count and up to two tag names. For example, tags A (3
        // questions), B (5) and C give "3项" and "A(3题)、B(5题)". With no tags, a fixed placeholder
        // is used.
        val model = analyzer.buildUndoneAnalyse()
        val list = model.tagList
        val undoneCount = list?.size ?: 0
        if (undoneCount > 0) {
            view.topTitleCount.text = "${undoneCount}项"
            list?.let {
                if (it.isNotEmpty()) {
                    it[0].let {
                        val count = it.questionList?.size ?: 0
                        og += "${it.tagName}(${count}题)"
                    }
                }
            }
            list?.let {
                if (it.size > 1) {
                    list[1].let {
                        val count = it.questionList?.size ?: 0
                        og += "、${it.tagName}(${count}题)"
                    }
                }
            }
        }else{
            view.topTitleCount.text = "50项"
            og = "标志（15题）、交警手势（20题）…"
        }


        if (isFreeTrialValid()) {
            view.topSubTitle.text = og
        }else {
            // Locked text hides the numbers behind images. In "标志( 题)" index 3 is the space before
            // 题, and after appending "、 （20题）..." index 7 is the space after 、, so each span
            // covers exactly one space.
            val spannableStringBuilder = SpannableStringBuilder()
            spannableStringBuilder.append("标志( 题)")
            var drawable = CallalinConfig.getContext()?.resources!!.getDrawable(R.drawable.elrozo_pic_cjjg_ksfx_zz_1)
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            spannableStringBuilder.setSpan(DrawableSpan(drawable), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableStringBuilder.append("、 （20题）...")
            drawable = CallalinConfig.getContext()?.resources!!.getDrawable(R.drawable.elrozo_pic_cjjg_ksfx_zz_2)
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            spannableStringBuilder.setSpan(DrawableSpan(drawable), 7, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            view.topSubTitle.text = spannableStringBuilder
        }

        fillBottomTitle()
    }

    private fun fillPassRate(analyzer: PassRateAnalyzer) {
        // passRate is shown as-is in the text, while the progress bar receives it divided by 100.
        val resultPassRate = analyzer.buildHeaderModel().passRate
        view.passRateProgress.setProgress(resultPassRate / 100)
        view.passRateTerminal.visibility = View.VISIBLE
        view.passRateTv.text = "$resultPassRate"
    }

    private fun fillBottomTitle() {
        // Only finished and wrong questions count. Tag count becomes "N条", and the largest group
        // size fills the subtitle; e.g. groups {1:[a,b], 2:[c]} give "2条" and "（2题）".
        val qsLi:List<Question>? =  model?.questionList?.filter {
            it.isFinished && it.isWrong()
        }
        val categoryMap = groupQuestionsByTag(qsLi)
        var og = ""
        var maxCount = 0
        categoryMap.size.let {
            if(it > 0){
                for ((_, questions) in categoryMap) {
                    val count = questions?.size ?: 0
                    if (count > maxCount) {
                        maxCount = count
                    }
                }
                view.bottomTitleCount.text = "${it}条"
                og = "做题页秘籍详解及讲堂视频（${maxCount}题）"
            }else{
                og = "做题页秘籍详解及讲堂视频（8题）"
                view.bottomTitleCount.text ="15条"
            }
        }


        if (isFreeTrialValid()) {
            view.bottomSubTitle.text = og
        }else {
            val spannableStringBuilder = SpannableStringBuilder()
            spannableStringBuilder.append("做题页秘籍详解及讲堂视频（ 题）")
            val dra = CallalinConfig.getContext()?.resources!!.getDrawable(R.drawable.elrozo_pic_cjjg_ksfx_zz_1)
            dra.setBounds(0, 0, dra.intrinsicWidth, dra.intrinsicHeight)
            // The template is 16 characters long, so length − 3 = 13 is the space before 题, the
            // only character covered by the image.
            spannableStringBuilder.setSpan(DrawableSpan(dra), "做题页秘籍详解及讲堂视频（ 题）".length - 3, "做题页秘籍详解及讲堂视频（ 题）".length - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            view.bottomSubTitle.text = spannableStringBuilder
        }
    }

    fun onResume() {
        showRewardDialog()
    }

    /**
     * Clears pendingDialog, so if it runs before onResume the reward dialog is skipped for that
     * return.
     */
    fun refreshOnReturn() {
        updateViews()
        pendingDialog = false
    }

    /**
     * Null or empty lists are ignored entirely. A new list is stored, but the views are refreshed
     * only while the context is an Activity that is not finishing.
     */
    fun updateQuestions(questionList: List<Question>?) {
        if (!CollectionUtils.isEmpty(questionList)) {
            model?.questionList = questionList
            val activity = view.context as? Activity
            if (activity != null && !activity.isFinishing) {
                updateViews()
            }
        }
    }

    private fun showRewardDialog() {
        // All four conditions must hold: an ad was loaded, the VIP page was opened, the style
        // equals XIAO_CHE, and the user is still not VIP.
        if (!rewardEligible) return
        if (!pendingDialog) return
        if (SolraTix.XIAO_CHE != SolraTixManager.getInstance().solraTix) return
        if (PaidVipManager.getInstance().isVip) return
        AlertDialog.Builder(CallalinConfig.getCurrentActivity())
                .setTitle("")
                .setMessage("恭喜你获得免费查看专业考试分析的机会\n错过将有挂科风险哦～\n看广告即可免费试用1天～")
                .setCancelable(false)
                .setPositiveButton("观看广告") { _, _ ->
                    showRewardAd()
                    ElrozoUtils.onEvent("激励视频-考试结果页弹窗-观看广告")
                }
                .setNegativeButton("取消") { _, _ ->
                    ElrozoUtils.onEvent("考试结果页-vip返回弹窗-取消")
                }
                .create()
                .show()
        ElrozoUtils.onEvent("激励视频-考试结果页弹窗-展示")
        // Cleared after showing so the dialog appears once per VIP-page visit.
        pendingDialog = false
    }

    private fun loadAdForVideo() {
        // Reset before a new race so a timeout from an earlier load cannot block this one.
        timedOut = false
        if (isFreeTrialValid()) {
            view.btnAnalyse.visibility = View.VISIBLE
            view.btnVipVideo.visibility = View.GONE
            view.btnVip.visibility = View.INVISIBLE
        } else {
            view.btnAnalyse.visibility = View.GONE
            // 广告加载超时处理
            UiThreadUtils.postDelayed2(Runnable {
                // If neither callback has answered within adTimeoutMillis, the ad path is
                // abandoned and only the permanent unlock button is offered.
                if (!adLoaded) {
                    timedOut = true
                    unlockPermanently()
                }
            }, adTimeoutMillis)

            // 预加载激励视频
            view.loadingView.visibility = View.VISIBLE
            view.btnVip.visibility = View.INVISIBLE
            AdManager.getInstance().loadRewardAd(AdOptions.AdOptionsBuilder(357).build(), object : AdListener {
                override fun onAdDismiss() {
                }

                override fun onLeaveApp() {
                }

                // An error before the timeout switches straight to the permanent unlock; after the
                // timeout, that switch was already made.
                override fun onReceiveError(throwable: Throwable?) {
                    adLoaded = true
                    if (!timedOut) {
                        unlockPermanently()
                    }
                }

                override fun onAdLoaded(list: List<AdItemHandler>?) {
                    adLoaded = true
                    // A late or empty result leaves the permanent unlock UI in place and
                    // rewardEligible false.
                    if (timedOut || CollectionUtils.isEmpty(list)) {
                        return
                    }
                    rewardEligible = true
                    if (incentiveEnabled) {
                        // 灰度用户，显示两个按钮
                        view.btnVip.visibility = View.VISIBLE

                    } else {
                        // 非灰度用户，只显示一个按钮
                        view.btnVip.visibility = View.GONE
                        val p = view.btnVipVideo.layoutParams as? RelativeLayout.LayoutParams
                        p?.setMargins(0, 0, 0, 0)
                        view.btnVipVideo.layoutParams = p
                    }
                    view.btnVipVideo.visibility = View.VISIBLE
                    view.loadingView.visibility = View.GONE
                    ElrozoUtils.onEvent("考试结果页-看广告当天使用-展示")
                    // The button uses the first ad's title when non-empty, otherwise a fixed
                    // label.
                    val title = list?.get(0)?.contentTitle
                    if (StringUtils.isEmpty(title)) {
                        view.btnVipVideo.text = "看广告免费查看"
                    } else {
                        view.btnVipVideo.text = title
                    }
                }
            })

        }
    }

    /**
     * Swaps the video button and spinner for the purchase button; used by the timeout and by load
     * errors.
     */
    private fun unlockPermanently() {
        view.btnVip.visibility = View.VISIBLE
        ElrozoUtils.onEvent("考试结果页-永久解锁-展示")
        view.btnVipVideo.visibility = View.GONE
        view.loadingView.visibility = View.GONE
    }

    private fun showRewardAd() {
        // Casts the view context to Activity, so the view must be hosted directly by one.
        val loadingDialog = ElrozoUtils.showProgressDialog(view.context as Activity, "正在加载")
        AdManager.getInstance().showRewardAd(CallalinConfig.getCurrentActivity(), AdOptions.AdOptionsBuilder(357).build(), object : AdListener {
            override fun onAdLoaded(list: List<AdItemHandler>) {
                ElrozoUtils.dismissSafely(loadingDialog)
            }

            override fun onReceiveError(throwable: Throwable) {
                ElrozoUtils.dismissSafely(loadingDialog)
                UiThreadUtils.toast("获取失败请重试")
            }

            override fun onLeaveApp() {
            }

            // Dismissal alone starts the day trial; the code does not check here whether the video
            // was watched to the end.
            override fun onAdDismiss() {
                // 保存免费使用开始时间
                saveStartTime()
                // 刷新界面
                updateViews()
                UiThreadUtils.toast("考试分析当天试用已开通")
                ElrozoUtils.onEvent("考试结果页-激励视频-当天开通TOAST")

                // Three seconds later, opens the analysis automatically unless the current
                // activity is gone or the page was already opened.
                UiThreadUtils.postDelayed2(Runnable {
                    val activity = CallalinConfig.getCurrentActivity()
                    if (activity != null && !activity.isFinishing) {
                        if (analysisOpened) {
                            return@Runnable
                        }
                        openAnalysisPage()
                    }
                }, 3000)
            }
        })
    }

    fun saveStartTime() {
        PreferenceUtils2.putLong(SHARE_NAME, "startTime", System.currentTimeMillis())
    }

    /**
     * VIP always passes. Otherwise the trial runs from the stored start until 23:59 of that
     * calendar day in the default time zone, with seconds taken from the current clock. A start at
     * 10:00 is valid until about 23:59 that day, and false the next day or if the clock is earlier
     * than the start.
     */
    fun isFreeTrialValid(): Boolean {
        if (PaidVipManager.getInstance().isVip) {
            return true
        }
        val startTime = PreferenceUtils2.getLong(SHARE_NAME, "startTime", 0L)
        if (startTime <= 0) {
            return false
        }
        val startCalendar = Calendar.getInstance()
        startCalendar.timeInMillis = startTime
        val endCalendar = Calendar.getInstance()
        endCalendar.set(startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH), startCalendar.get(Calendar.DAY_OF_MONTH), 23, 59)
        val endTime = endCalendar.timeInMillis
        val currentTime = System.currentTimeMillis()
        return startTime <= currentTime && endTime >= currentTime
    }

    /**
     * 将题目按标签分组
     *
     * @param ogQList 题目列表
     */
    private fun groupQuestionsByTag(ogQList: List<Question>?): Map<Int, MutableList<Question>> {
        val categoryMap = mutableMapOf<Int, MutableList<Question>>()

        ogQList?.let {
            if (it.isNotEmpty()) {
                // Each pair is read as (question id, tag id); both casts to Int throw if the DAO
                // returns another type.
                var pairs = QuestionDao.getTagPairsForQuestions(ogQList)
                pairs?.let { pairs2 ->
                    for (pair in pairs2) {
                        val tagId: Int = pair.second as Int
                        val qid: Int = pair.first as Int
                        val questions = categoryMap[tagId]
                        // Lists are never stored empty, so an existing tag list is reused and
                        // extended. Each entry is a new Question built from the id alone, and a
                        // repeated pair adds a repeated entry.
                        val list = if (questions.isNullOrEmpty()) {
                            ArrayList<Question>()
                        } else {
                            questions
                        }
                        list.add(Question(qid))
                        categoryMap[tagId] = list
                    }
                }

            }
        }

        return categoryMap
    }
}
