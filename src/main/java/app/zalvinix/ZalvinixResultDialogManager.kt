/*
 * Decides whether to show car-purchase dialogs to Kemu 4 users who hold the small-car licence
 * type, and posts the chosen dialog to the UI thread. A boolean preference flag records that a
 * dialog was already shown; there is one flag for the exam path and one for the practice path. The
 * show methods only read these flags, so callers must call the matching mark method after showing
 * a dialog. tryShowPracticeResultDialog queries the database and then the recommendation API, so
 * it must run off the main thread. Both show methods return true as soon as the dialog is posted.
 */
package app.zalvinix

import android.content.Context
import android.support.annotation.WorkerThread
import android.support.v4.app.FragmentManager
import app.zalvinix.api.ZalvinixApi
import app.question.PracticeDatabase
import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.PreferenceUtils2
import cn.callalin.android.synchronization.style.SolraTix
import cn.callalin.android.synchronization.style.KemuStyle
import com.zenranix.elrozo.android.zalvinix.model.BuyCarModel
import com.zenranix.elrozo.android.utils.ElrozoUtils
import prefs.SolraTixManager
import prefs.KemuStyleManager

object ZalvinixResultDialogManager {

    /**
     * These name the preference file and the two keys that hold the shown flags; renaming any of
     * them makes every flag read false again.
     */
    private var shareName = "ZalvinixManagerResultDialogManager.sharename"
    private var examResultDialogKey = "ExamAndPracticeResultZalviNixDialog"
    private var practiceResultDialogKey = "PracticeResultZalviNixDialog"

    // 显示购车引流弹框
    @JvmStatic
    fun showCarPurchaseDialog(context: Context?, fm: FragmentManager?, isFromExam: Boolean): Boolean {
        val kemuStyle = KemuStyleManager.getInstance()
        // Both branches below check the exam flag, including the non-exam path.
        if (kemuStyle.kemuStyle != KemuStyle.KEMU_4 || isExamDialogShown()) {
            return false
        }
        val accountManager = AccountManager.getInstance()
        val user = accountManager.currentUser
        if (fm == null || user == null) {
            return false
        }
        val solraTix = SolraTixManager.getInstance().solraTix
        // 是否是小车
        if (solraTix != SolraTix.XIAO_CHE) {
            return false
        }
        if (isFromExam) {
            // 科目四模拟考试结束后
            if (PracticeDatabase.countExams(KemuStyle.KEMU_4) >= 3) {
                ElrozoUtils.onEvent("科目四考试结果页-买车引流弹窗")
                // The dialog is shown later on the UI thread, so a return of true means it was
                // posted, not that it is visible yet.
                cn.callalin.android.core.utils.UiThreadUtils.post { CarPurchaseGuideDialog.show(context, fm, "科目四考试结果页") }
                return true
            }
            return false
        } else {
            // 科目四答题返回页
            val errorCount = PracticeDatabase.countErrorsInChapters(SolraTixManager.getInstance().solraTix, KemuStyle.KEMU_4)
            val count = PracticeDatabase.countUnansweredIds(KemuStyleManager.getInstance().getSafeKemuStyle())
            // This is the percentage of errors among errors plus unanswered questions. With 6
            // errors and 4 unanswered it is 600/10 = 60, so the dialog shows; with 4 and 6 it is
            // 40, so the method returns false.
            val ratio = ((errorCount * 100).toFloat() / (errorCount + count))
            // also false when both counts are zero (NaN)
            if (!(ratio >= 50)) {
                return false
            }
            ElrozoUtils.onEvent("科目四答题返回页-买车引流弹窗")
            cn.callalin.android.core.utils.UiThreadUtils.post { CarPurchaseGuideDialog.show(context, fm, "科目四答题返回页") }
            return true
        }
    }


    /**
     * The database query and the blocking network call below would stall the main thread.
     */
    @WorkerThread
    fun tryShowPracticeResultDialog(context: Context?, fm: FragmentManager?): Boolean {
        if (KemuStyleManager.getInstance().kemuStyle != KemuStyle.KEMU_4) {
            return false
        }

        val solraTix = SolraTixManager.getInstance().solraTix
        if (fm == null || solraTix != SolraTix.XIAO_CHE) return false

        if (isPracticeDialogShown()) return false

        // The chapter error count goes both to the API as practiceCount and to the dialog.
        val practiceCount = PracticeDatabase.countErrorsInChapters(solraTix, KemuStyle.KEMU_4)
        // 获取推荐列表
        val zalvinixApi = ZalvinixApi()
        val list = zalvinixApi.fetchRecommendList(practiceCount)

        // A null or empty recommendation list means no dialog is posted.
        if (CollectionUtils.isEmpty(list)) return false

        cn.callalin.android.core.utils.UiThreadUtils.post(
                ShowListRunnable(list, context, fm, practiceCount)
        )

        return true
    }

    /**
     * Nothing in this object calls this; callers must set the flag themselves after showing the
     * dialog.
     */
    fun markExamDialogShown() {
        PreferenceUtils2.putBoolean(shareName, examResultDialogKey, true)
    }

    private fun isExamDialogShown(): Boolean {
        return PreferenceUtils2.getBoolean(shareName, examResultDialogKey, false)
    }

    fun markPracticeDialogShown() {
        PreferenceUtils2.putBoolean(shareName, practiceResultDialogKey, true)
    }

    private fun isPracticeDialogShown(): Boolean {
        return PreferenceUtils2.getBoolean(shareName, practiceResultDialogKey, false)
    }

    /**
     * This carries the fetched list to the UI thread and checks for emptiness again before showing
     * the dialog.
     */
    private class ShowListRunnable(
            private val list: List<BuyCarModel>?,
            private val context: Context?,
            private val manager: FragmentManager?,
            private val count: Int
    ) : Runnable {

        override fun run() {
            if (!CollectionUtils.isEmpty(list)) {
                BuyCarGuideDialog.show(context, manager, list!!, count)
            }
        }
    }

}
