/*
 * Shows the result screen after a first practice session, a first mock exam or an ad-driven entry,
 * filling one PracticeResultView from the launching intent and from share text fetched in the
 * background. onCreate binds clicks in initView, starts the background share fetch in getData, and
 * then has initData read the extras and pick one of three display modes. The ad flag outranks the
 * exam flag, and the screen counts as an exam whenever no exit data was passed. Click handlers
 * lead to sharing, to the rank and record pages, or to a practice of the wrong questions, and
 * sharing does nothing until the fetched share data has arrived.
 */
package com.zenranix.elrozo.android.practice.activity

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.format.DateUtils
import android.view.View

import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.DateUtils as CoreDateUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.share.refactor.ShareChannel
import cn.callalin.android.synchronization.style.SolraTix
import cn.callalin.android.synchronization.style.KemuStyle

import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.base.login.model.ElrozoLoginSmsModel
import com.zenranix.elrozo.android.core.ElrozoCoreBaseActivity
import com.zenranix.elrozo.android.exam.data.ExamRecord
import com.zenranix.elrozo.android.exam.data.ExamResultBaseInfo
import com.zenranix.elrozo.android.practice.data.FirstPracticeExitData
import com.zenranix.elrozo.android.practice.data.FirstPracticeShareData
import com.zenranix.elrozo.android.practice.view.PracticeResultView
import com.zenranix.elrozo.android.practice_refactor.manager.PracticeLauncher
import com.zenranix.elrozo.android.practice_refactor.view.practice.QuestionExplainBottomShareMask
import com.zenranix.elrozo.android.record_rank.RankAndExamRecordActivity
import com.zenranix.elrozo.android.record_rank.model.RankInfoModel
import com.zenranix.elrozo.android.utils.ElrozoUtils
import com.zenranix.elrozo.android.utils.LoginHelper

import practice.share.FirstPracticeShareApi
import app.practice.chapter.FirstPracticeResultShare
import app.rank.api.RankApi
import prefs.SolraTixManager
import prefs.KemuStyleManager
import app.question.PracticeDatabase
import app.exam.rules.PassScoreRules

class FirstPracticeResultActivity : ElrozoCoreBaseActivity() {

    companion object Launcher {
        val shareKey="first_practice_share_key"
        val practiceKey="first_practice_key"
        val adKey="first_practice__ad_key"
        val showOnceKey="first_practice_result_show_once_key"

        /**
         * Passing null data makes the screen show an exam result, because initData derives the
         * exam mode from the absence of exit data.
         */
        @JvmStatic
        fun start(context:Context,data: FirstPracticeExitData?,
                  ad:Boolean = false){
            val intent = Intent(context,
                    FirstPracticeResultActivity::class.java)
            intent.putExtra(practiceKey, data)
            intent.putExtra(adKey, ad)
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Stays null until the background fetch in getData returns, and shareResult ignores taps while
     * it is null.
     */
    private var shareData:FirstPracticeShareData? = null
    private lateinit var resultView:PracticeResultView
    private var exitData:FirstPracticeExitData?=null
    private var examResult: ExamResultBaseInfo? = null
    private var isAd=false
    /**
     * Set in initData as exitData == null, so it becomes true even when no exam result extra is
     * present.
     */
    private var isExam=false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initView must run first, because getData and initData both write into the lateinit
        // resultView.
        initView()
        getData()
        initData()
    }

    private fun getData(){
        CallalinConfig.execute {
            // Runs on the CallalinConfig worker, and the posted block below applies the result to
            // views on the UI thread.
            shareData = FirstPracticeShareApi().fetchFirstPracticeShare()
            UiThreadUtils.post {
                shareData?.let {
                    // A saved number takes precedence over the freshly fetched count. For example,
                    // with nothing saved (0) and a fetched count of 1200, the screen shows
                    // "No.1200" and saves 1200. Later visits show the saved 1200 whatever count
                    // the server returns.
                    val num=FirstPracticeResultShare.getElrozoNum()
                    if (num>0){
                        resultView.startNum.text = "No.$num"
                    }else{
                        resultView.startNum.text = "No.${it.count}"
                        FirstPracticeResultShare.setElrozoNum(it.count.toLong())
                    }
                    resultView.tabTitle.text = "${it.title}"
                    resultView.tabDesc.text = "${it.content}"
                }
            }
        }
    }

    private fun initData() {
        exitData = intent.getParcelableExtra(practiceKey)
        examResult= intent.getParcelableExtra("ExamResult_BASE_INFO")
        isAd = intent.getBooleanExtra(adKey,false)
        isExam = exitData==null
        val currentYear= CoreDateUtils.currentYear()
        resultView.startYear.text = "是${currentYear}年"
        resultView.startTime.text = CoreDateUtils.formatDate(System.currentTimeMillis())
        // The branches are checked in order, so an ad launch shows the ad layout even when exit
        // data or an exam result was also passed.
        when{
            isAd -> {
                ElrozoUtils.onEvent("广告位-第一次下载引导分享页-展示")
                resultView.subContent.visibility = View.INVISIBLE
                resultView.result.visibility = View.GONE
                resultView.resultDesc.visibility = View.GONE
                resultView.topTitle.text = "开启拿本之旅"
            }
            isExam -> {
                ElrozoUtils.onEvent("第一次模拟考试结果页-展示")
                examResult?.let {
                    resultView.result.text = "${it.examScore}"
                    resultView.resultDesc.text = "分"
                    resultView.time.text = it.usedSecond
                    // The pass label is only set on success; otherwise resultType keeps whatever
                    // text the layout gives it.
                    if (PassScoreRules.isPassed(it.examScore,it.examType))
                    resultView.resultType.text = "合格"
                }
                // Fills resultScore and resultRank asynchronously, after the score and time above
                // are already shown.
                loadExamScore()
            }
            else -> {
                ElrozoUtils.onEvent("第一次顺序练习考试结果页-展示")
                resultView.resultTypeLl.visibility = View.GONE
                resultView.resultRankLl.visibility = View.GONE
                resultView.correctTypeLl.visibility = View.VISIBLE
                exitData?.let {
                    val number = it.doneCount // 答题数
                    val resultCount = number.toString()
                    resultView.result.text = resultCount
                    resultView.resultDesc.text = "题"

                    // The correct count is derived because the exit data only carries the done and
                    // error counts.
                    val correctCount = it.doneCount-it.errorCount // 正确数
                    val maxProgress = it.doneCount // 总共数

                    // Adding 0.5 before truncating rounds to the nearest percent. For example, 7
                    // correct of 9 gives 77.78 + 0.5, which becomes 78. With doneCount 0, the
                    // float division yields NaN, which toInt turns into 0.
                    val progress = (correctCount * 1.0f / maxProgress * 100 + 0.5).toInt()
                    resultView.correctType.text = "$progress%"

                    //时间
                    resultView.time.text = DateUtils.formatElapsedTime(it.duration / 1000)
                    //错题数
                    resultView.resultScore.text = it.errorCount.toString()
                    // In practice mode, the score slot is reused to show the error count instead
                    // of an exam score.
                    resultView.resultScoreDesc.text = "错题数"

                    resultView.timeDesc.text = "练习时间"

                    resultView.topTitle.text = "本次答题结果"
                }
            }
        }
    }

    fun initView(){
        hideHeader()
        resultView = findViewById(R.id.result_view)
        resultView.btnFinish.setOnClickListener {
            finish()
        }
        resultView.shareInterest.setOnShareClickListener(object : QuestionExplainBottomShareMask.OnShareClickListener{
            override fun onChannelSelected(channel: ShareChannel) {
                shareResult(channel)
            }
        })
        resultView.resultRankLl.setOnClickListener {
            openExamRecordPage()
        }
        // The same row serves two roles: in exam mode it opens the rank page, and in practice mode
        // it leads to the wrong questions.
        resultView.resultScoreLl.setOnClickListener {
            if (isExam)
                openRankPage()
            else{
                if (exitData?.errorCount==0){
                    UiThreadUtils.toast("当前错题为空！")
                }
                else{
                    val manager= AccountManager.getInstance()
                    if (!manager.isLogin)
                        // Without a login, the wrong questions open when the login dialog is
                        // dismissed, so they open on any dismissal.
                        showLoginDialog(DialogInterface.OnDismissListener { openWrongQuestions() },"同步最新错题数据")
                    else openWrongQuestions()
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_practice_result_view
    }

    /**
     * 加载最好的排名信息
     * 1. 考试最高分数
     * 2. 排名（前30名以内）
     */
    private fun loadExamScore() {
        // Reads the best stored exam for the current kemu style and requests the user's rank on a
        // worker thread, then posts both results to the UI thread.
        CallalinConfig.execute {
            val solraTix: SolraTix = SolraTixManager.getInstance().solraTix
            val kemuStyle: KemuStyle = KemuStyleManager.getInstance().getSafeKemuStyle()

            val examRecord: ExamRecord? = PracticeDatabase.loadBestExam(kemuStyle)
            val rankInfo: RankInfoModel? = RankApi().getMyRank(solraTix, kemuStyle)

            UiThreadUtils.post {
                // 1.得到最高分数
                val score = if (examRecord != null) { // 数据库中最高成绩
                    // Takes the larger of the stored best and this exam's score, with a missing
                    // current score counting as 0. For example, a stored 85 and a current 92 give
                    // 92.
                    if (examRecord.result < (examResult?.examScore ?: 0)) examResult?.examScore ?: 0 else examRecord.result
                } else { // 本次考分
                    examResult?.examScore ?: 0
                }
                resultView.resultScore.text = "${score}分"

                // 2.得到排名信息
                // 排名大于0且在30名以内，并且考试得分不低于80时才显示排名
                if (rankInfo != null && rankInfo.rank > 0 && rankInfo.rank <= 30 && score >= 80) {
                    val rank = rankInfo.rank
                    resultView.resultRank.text = "第" + rank + " 名"
                } else {
                    // Shown when no qualifying rank exists.
                    resultView.resultRank.text = "点击查看"
                }
            }
        }
    }

    private fun openRankPage() {
        val intent = Intent(this@FirstPracticeResultActivity, RankAndExamRecordActivity::class.java)
        // The tab extra is 0 here, while openExamRecordPage opens the same activity with 1.
        intent.putExtra("__extra_tab_choose__", 0)
        startActivity(intent)
    }

    private fun openExamRecordPage() {
        val intent = Intent(this@FirstPracticeResultActivity, RankAndExamRecordActivity::class.java)
        intent.putExtra("__extra_tab_choose__", 1)
        startActivity(intent)
    }

    private fun showLoginDialog(listener: DialogInterface.OnDismissListener, description: String) {
        val fragmentManager = supportFragmentManager
        // If no fragment manager is available, no dialog is created and the dismiss listener never
        // fires, so the wrong questions are not opened.
        if (fragmentManager!=null) {
            val requestData = ElrozoLoginSmsModel("practice", null, description)
            val loginDialog = LoginHelper.createLoginFragment(fragmentManager, requestData)
            loginDialog.setDismissListener(listener)
        }
    }

    /**
     * 打开本次练习中做错的题目
     */
    private fun openWrongQuestions() {
        // Keeps only questions that were both finished and answered wrongly. A null exitData
        // passes a null list to the launcher.
        val list = exitData?.allDoneLists?.filter {
            it.isFinished && it.isWrong()
        }
        PracticeLauncher.startTagPractice(this@FirstPracticeResultActivity, "我的错题", list)
        // Closes this screen so that going back from the wrong-question practice does not return
        // here.
        finish()
    }

    /**
     * 分享我的练题结果
     */
    private fun shareResult(channel: ShareChannel) {
        shareData?.let {
            // Picks the event label with the same priority as initData, so ad mode wins over exam
            // mode.
            val action = when {
                isAd -> "广告位-第一次下载引导分享"
                isExam -> "第一次模拟考试结果分享"
                else -> "第一次顺序练习考试结果分享"
            }
            it.setChangeImage(false)
            FirstPracticeResultShare.share(it,action,null,null,channel)
        }
    }

    /**
     * The name this screen is reported under for statistics.
     */
    override fun getStatName(): String {
        return "首次练习或考试结果页"
    }
}
