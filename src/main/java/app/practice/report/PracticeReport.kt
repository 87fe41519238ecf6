/*
 * Gathers practice statistics from the local practice database, exam records and stored practice
 * time into a summary model, computes per-tag correct rates ranked highest first, and shares an
 * image of a scroll view's full content. The summary and rate methods read their stores
 * synchronously and return at once. Sharing first checks the network, then shows a progress dialog
 * and posts a runnable that waits two seconds before capturing the view, dismissing the dialog and
 * handing the image to the share manager. The optional callback is invoked on the early exits and
 * on the share outcomes.
 */
package app.practice.report

import android.app.ProgressDialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.Pair
import android.util.SparseArray
import android.widget.ScrollView

import app.practice.chapter.ChapterPracticeManager as QuestionCacheManager
import app.question.PracticeDatabase
import app.exam.rules.ExamRecordService
import app.ranking.PracticeTimeStore

import callback.Callback

import cn.callalin.android.core.config.CallalinActivity
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.NetworkUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.core.utils.DateUtils
import cn.callalin.android.share.callalin_share_sdk.resource.ShareImageResource
import cn.callalin.android.share.refactor.ShareChannel
import cn.callalin.android.share.refactor.ShareManager
import cn.callalin.android.share.refactor.ShareType

import com.zenranix.elrozo.android.practice.data.Question
import com.zenranix.elrozo.android.record_rank.model.PracticeInfoModel
import com.zenranix.elrozo.android.record_rank.model.PracticeQuestionListData
import com.zenranix.elrozo.android.record_rank.model.QuestionStaticticsModel
import com.zenranix.elrozo.android.utils.ElrozoUtils

import java.util.Calendar

import kotlin.jvm.JvmStatic

import shareresult.ShareResult
import sharecore.ShareCallback

object PracticeReport {
    @JvmStatic
    fun getTagRates(): List<Pair<Float, String>> {
        return computeTagRates()
    }

    /**
     * Fills a new model field by field from separate queries, so the counts come from independent
     * reads rather than one snapshot.
     */
    fun buildPracticeInfo(): PracticeInfoModel {
        val item = PracticeInfoModel()
        item.favorCount = PracticeDatabase.countAllFavorites()
        val peerPracticeCount = PracticeDatabase.countPracticedQuestions()
        val peerCorrectCount = PracticeDatabase.countAllCorrectQuestions()
        item.practiceAllCount = peerPracticeCount
        // The guard keeps the division below from dividing by zero when nothing has been
        // practiced, in which case the rate is 0.
        if (PracticeDatabase.countPracticedQuestions() <= 0) {
            item.correctRate = 0
        } else {
            // Integer arithmetic truncates the percentage, for example 7 correct of 9 practiced
            // gives 700 / 9 = 77.
            item.correctRate = peerCorrectCount * 100 / PracticeDatabase.countPracticedQuestions()
        }
        item.allErrorCount = PracticeDatabase.countAllErrors()
        val peerMostErrorId = PracticeDatabase.findMostErrorQuestion()
        // Only a positive id counts as found, and index 1 of that question's statistics array is
        // stored as its error count.
        if (peerMostErrorId > 0) {
            item.question = Question(peerMostErrorId)
            item.questionErrorCount = PracticeDatabase.getQuestionStatistics(peerMostErrorId)[1]
        }
        // Without a passed exam record, the first success time and result keep the model's
        // defaults.
        val peerFirstPassRecord = PracticeDatabase.loadPassedExam()
        if (peerFirstPassRecord != null) {
            item.firstSuccessTime = peerFirstPassRecord.createTime
            item.result = peerFirstPassRecord.result
        }
        // The pass count is read from the same service instance after its records have been
        // loaded.
        ExamRecordService().let {
            it.loadRecords(null).let { list ->
                item.examList = list
                item.examListCount = list.size
            }
            item.jigeCount = it.passCount
        }
        val peerPracticeTime = PracticeTimeStore.getPracticeTime()
        // The stored millis are set on a cleared calendar and read as hour and minute in the
        // default time zone, without zero padding, so 9 hours 5 minutes prints "9:5".
        item.practiceTime =
            Calendar.getInstance().apply {
                clear()
                timeInMillis = peerPracticeTime
            }.let {
                "${it[Calendar.HOUR_OF_DAY]}:${it[Calendar.MINUTE]}"
            }
        return item
    }

    /**
     * Statistics are indexed by question id, and each question-tag pair then adds that question's
     * statistics to its tag's list, creating the list on a tag's first hit.
     */
    private fun computeTagRates(): List<Pair<Float, String>> {
        val tagGroupData = SparseArray<PracticeQuestionListData>()
        val allList = PracticeDatabase.loadAllStatistics()
        val allSparseArray = SparseArray<QuestionStaticticsModel>()
        for (item in allList) {
            allSparseArray.put(item.questionId, item)
        }
        // Group the statistics of each question under its tag
        for (pair in PracticeTimeStore.findQuestionTags(allList)) {
            val questionId = pair.first
            val tagId = pair.second
            val tagStatisticsList = tagGroupData[tagId]
            val questionStatistics = allSparseArray[questionId]
            // Pairs whose question has no statistics are skipped, so such a tag gets no list.
            if (questionStatistics == null) {
                continue
            }
            if (tagStatisticsList != null) {
                tagStatisticsList.addQuestion(questionStatistics)
            } else {
                val list = PracticeQuestionListData()
                list.addQuestion(questionStatistics)
                tagGroupData.put(tagId, list)
            }
        }
        return buildRateList(tagGroupData)
    }

    /**
     * Chapters are visited in the order of the practice manager's data, and chapters whose tag has
     * no group are left out of the result.
     */
    private fun buildRateList(tagGroupData: SparseArray<PracticeQuestionListData>): List<Pair<Float, String>> {
        val result = ArrayList<Pair<Float, String>>()
        val practiceData = QuestionCacheManager.getInstance().practiceData
        for (item in practiceData) {
            val tagId = item.tagId
            val chapter = item.label
            val statisticsList = tagGroupData[tagId]
            if (statisticsList != null) {
                var all = 0
                var correct = 0
                for (data in statisticsList.questionList.dataList) {
                    correct += data.rightCount
                    all += data.rightCount + data.errorCount
                }
                // Float division, for example rights 3 and 1 with errors 1 and 3 give 4 / 8 = 0.5;
                // if every count is zero this yields NaN instead of throwing.
                val rate = correct * 1.0f / all
                val pair = Pair(rate, chapter)
                result.add(pair)
                // The computed rate is also written back onto the group object.
                statisticsList.rightRate = rate
            }
        }
        sortByRate(result)
        return result
    }

    // Highest rate first
    private fun sortByRate(rates: MutableList<Pair<Float, String>>) {
        // A larger first value returns -1 and sorts ahead; equal rates return 0 and keep their
        // chapter order because the sort is stable.
        rates.sortWith(Comparator { old, new ->
            when {
                old.first == new.first -> 0
                old.first > new.first -> -1
                else -> 1
            }
        })
    }

    // Number of days since the first launch, counting the first day as 1
    fun daysSinceFirstLaunch(currentTime: Long): Long {
        val firstDate =
            DateUtils.parse(CallalinConfig.getFirstLaunchTime(), "yyyy-MM-dd HH:mm:ss")
        // Whole days by integer division, so 36 hours after the first launch gives 1 and the
        // method returns 2; a current time before the first launch is clamped to day 0 and returns
        // 1.
        val day = (currentTime - firstDate.time) / 1000 / 3600 / 24
        return (if (day >= 0) day else 0L) + 1
    }

    // Renders the whole content of the scroll view, not only its visible part
    private fun captureScrollView(scrollView: ScrollView): Bitmap {
        // The height is the sum of the children's heights, so the bitmap covers the scrolled-off
        // part, while the width is the scroll view's own.
        var h = 0
        val childCount = scrollView.childCount
        for (i in 0 until childCount) {
            h += scrollView.getChildAt(i).height
        }
        val bitmap =
            Bitmap.createBitmap(scrollView.width, h, Bitmap.Config.RGB_565)
        scrollView.draw(Canvas(bitmap))
        return bitmap
    }

    fun share(
        view: ScrollView,
        shareChannel: ShareChannel? = null,
        callback: Callback<Unit>? = null,
    ) {
        // Without a network no dialog is shown: the user gets a toast and the callback fires
        // immediately.
        if (!NetworkUtils.isNetworkConnected()) {
            UiThreadUtils.toast("网络连接失败!")
            callback?.invoke()
            return
        }
        val progressDialog =
            ElrozoUtils.showProgressDialog(CallalinConfig.getCurrentActivity(), "请稍等!")
        // The capture and share run two seconds later through the runnable, and the progress
        // dialog stays visible until then.
        UiThreadUtils.postDelayed2(
            ShareRunnable(view, shareChannel, progressDialog, callback),
            2000,
        )
    }

    /**
     * Carries everything the delayed share needs, because it runs after the caller of share has
     * returned.
     */
    private class ShareRunnable(
        private val scrollView: ScrollView,
        private val shareChannel: ShareChannel?,
        private val progressDialog: ProgressDialog,
        private val callback: Callback<Unit>?,
    ) : Runnable {
        override fun run() {
            val shareBitmap = PracticeReport.captureScrollView(scrollView)
            val params =
                ShareManager.Params().apply {
                    setShareType(ShareType.SHARE_IMAGE)
                    setShareResource(ShareImageResource.fromBitmap(shareBitmap))
                    shareChannel?.let { setShareChannel(it) }
                }
            // The dialog is dismissed before the activity checks, so it is closed on every exit
            // from this method.
            ElrozoUtils.dismissSafely(progressDialog)
            val activity = CallalinConfig.getCurrentActivity()
            // Sharing continues only if the current activity is a CallalinActivity whose fragment
            // manager has not saved its state; otherwise the callback fires and nothing is shared.
            if (activity != null && activity is CallalinActivity) {
                val fm = (activity as CallalinActivity).supportFragmentManager
                if (fm.isStateSaved) {
                    callback?.invoke()
                    return
                }
            } else {
                callback?.invoke()
                return
            }
            val listener =
                object : ShareCallback {
                    // Checks and edits the captured params rather than the argument, giving only
                    // the SINA channel a content text and setting the same title for every
                    // channel.
                    override fun beforeShare(reshareparams: ShareManager.Params?) {
                        if (params == null) {
                            UiThreadUtils.toast("分享失败")
                            callback?.invoke()
                        } else {
                            if (params.getShareChannel() == ShareChannel.SINA) {
                                params.setShareContent("练车通官方出品，助力亿万学员通关拿本。")
                            } else {
                                params.setShareContent("")
                            }
                            params.setShareTitle("练车通的分享")
                        }
                    }

                    // Each outcome invokes the callback before showing its toast.
                    override fun onComplete(shareMultiInfo: ShareResult?) {
                        callback?.invoke()
                        UiThreadUtils.toast("分享成功")
                    }

                    override fun onCancel(shareMultiBaseInfo: ShareResult?) {
                        callback?.invoke()
                        UiThreadUtils.toast("分享失败")
                    }

                    override fun onError(
                        shareMultiBaseInfo: ShareResult?,
                        errorCode: Int,
                        errorMsg: Throwable?,
                    ) {
                        callback?.invoke()
                        UiThreadUtils.toast("分享失败")
                    }

                    // Left empty, so a successful data load produces neither a callback nor a
                    // toast.
                    override fun onLoadDataComplete(reshareparams: ShareManager.Params?) {}

                    override fun onLoadDataError(
                        reshareparams: ShareManager.Params?,
                        errorMsg: Throwable?,
                    ) {
                        callback?.invoke()
                        UiThreadUtils.toast("分享失败")
                    }

                    // Shows a not-installed message instead of the generic failure toast.
                    override fun onNotInstall(
                        reshareparams: ShareManager.Params?,
                        errorMsg: Throwable?,
                    ) {
                        callback?.invoke()
                        UiThreadUtils.toast("未安装该应用")
                    }
                }
            // With no channel chosen the share goes through shareWithCallback; with a fixed
            // channel it uses shareWithLoading.
            params.setShareEvent("学车历程分享")
            if (shareChannel == null) {
                ShareManager.getInstance().shareWithCallback(params, listener)
            } else {
                ShareManager.getInstance().shareWithLoading(params, listener)
            }
        }
    }
}
