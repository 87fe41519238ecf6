/*
 * Decides whether to show one of several upsell dialogs (pass-rate analysis, short video,
 * back-to-main, pending order) or to load an ad, for non-VIP users of the SolraTix.XIAO_CHE style.
 * showGuide runs after an answered question. It tries the pass-rate dialog first and falls through
 * to the short-video dialog only when that one was not shown and backToMain is false.
 * showOrderGuide checks a saved order number in a background runnable and posts the dialog back to
 * the UI thread. Once-per-day limits come from DayRunnerManager tasks, while the pending order and
 * the never-show flag live in preferences.
 */
package app.zalvavo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v4.app.FragmentActivity
import app.analyse.AnalysePassRateDialog
import app.analyse.PaidVipOrderToPayDialog
import app.analyse.PracticeBackToMainDialog
import app.analyse.ZalvaVoVideoDialog
import app.promo.CoursewareRemoteConfig
import app.question.PracticeDatabase
import app.vip.api.VipApi
import app.briromex.PaidVipManager
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.DateUtils
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.core.utils.PreferenceUtils2
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.synchronization.style.SolraTix
import com.zenranix.elrozo.android.practice_refactor.manager.QuestionShortVideoManager
import com.zenranix.elrozo.android.utils.ElrozoUtils
import dayrunner.DayRunnerManager
import java.util.Date
import prefs.SolraTixManager
import prefs.KemuStyleManager

/**
 * Decides which VIP guide dialog, if any, to show. Only users of the SolraTix.XIAO_CHE style who
 * are not VIP get one. Flags and the pending order number persist in the SHARE_NAME preferences.
 */
object PaidZalvaVoDialogManager {
    @JvmField
    val instance = this

    private var SHARE_NAME = "PaidZalvaVoDialogManager.VIP"

    /**
     * Preference key for a flag that, once true, stops the short-video dialog for good;
     * setShortVideoNeverShow is the only method here that writes it.
     */
    private var shortVideoNeverShowKey = "__key_short_video_never_show__"

    /**
     * Preference key holding the order number still to be paid; an empty string means none is
     * pending.
     */
    private var orderNumberToPayKey = "__key_order_number_to_pay_guide__"

    init {
        SHARE_NAME = "PaidZalvaVoDialogManager.VIP"
        orderNumberToPayKey = "__key_order_number_to_pay_guide__"
        shortVideoNeverShowKey = "__key_short_video_never_show__"
    }

    /**
     * Each early return leaves every dialog unshown, so the order matters. Style, VIP state and
     * question type gate everything; the pass-rate dialog wins if it shows; backToMain blocks only
     * the short-video dialog. For example, type 2 with backToMain true can still show the
     * pass-rate dialog but never the video one.
     */
    fun showGuide(context: Context?, shortVideoQuestionId: Int, backToMain: Boolean, type: Int, from: String? = "", position: Int) {
        if (SolraTix.XIAO_CHE != SolraTixManager.getInstance().solraTix) {
            return
        }
        if (PaidVipManager.getInstance().isVip) {
            return
        }
        val answerTrueType = isBackToMainType(type)
        if (!answerTrueType) {
            return
        }
        // Returns true only when the pass-rate dialog was actually shown, so at most one dialog
        // appears per call.
        if (showPassRateAnalyseGuide(context)) {
            return
        }
        if (backToMain) {
            return
        }
        // Remote switch parsed from the jk_zalvavo_popup config on every call.
        if (!PaidZalvaVoRemoteUtils.isShowShortVideoPop()) {
            return
        }

        tryShowShortVideoGuide(context, shortVideoQuestionId, from, position)
    }

    /**
     * On the main page: an order left unpaid brings up its guide.
     */
    fun prepare(activity: Activity?) {
        showOrderGuide(activity)
    }

    /**
     * Does no network work itself. A non-empty stored order number is handed to
     * OrderGuideRunnable, which decides whether to show the dialog or clear the number.
     */
    fun showOrderGuide(context: Context?) {
        if (SolraTix.XIAO_CHE != SolraTixManager.getInstance().solraTix) {
            return
        }
        if (PaidVipManager.getInstance().isVip) {
            return
        }
        val orderNumber = getOrderNumberToPay()
        if (!StringUtils.isEmpty(orderNumber)) {
            CallalinConfig.execute(OrderGuideRunnable(orderNumber, context))
        }
    }


    /**
     * Only a FragmentActivity whose fragment state is not yet saved gets anything. The two guards
     * below use disjoint day numbers (days 1, 3, 5, 7 and 9 versus all others), so on a given day
     * at most one of them can pass. Both share one daily runner, so whichever passes marks the day
     * and blocks repeats until the next day.
     */
    fun showZalvaVoDialogs(context: Context?) {
        if (SolraTix.XIAO_CHE != SolraTixManager.getInstance().solraTix) {
            return
        }
        if (PaidVipManager.getInstance().isVip) {
            return
        }
        if (context is FragmentActivity) {
            val fragmentManager = (context as FragmentActivity).supportFragmentManager
            if (fragmentManager.isStateSaved) {
                return
            }
            // The remote flag is checked first, so when it is off the daily runner is not marked.
            if (PaidZalvaVoRemoteUtils.isVipBackToMain() && shouldShowBackToMainGuide()) {// 天数
                PracticeBackToMainDialog.show(context,
                    (context as FragmentActivity).supportFragmentManager)
            }
            if (PaidZalvaVoRemoteUtils.isAdPopupEnabled() && shouldShowEvenDayGuide()) {
                AdLoader.loadAd(context)
            }
        }
    }

    /**
     * Type 7 broadcasts too, although isBackToMainType rejects it. The broadcast goes through the
     * application context, so it does not need a live activity.
     */
    fun notifyBackToMain(type: Int) {
        if (isBackToMainType(type) || 7 == type) {
            CallalinConfig.getApplicationContext().sendBroadcast(Intent(PracticeActions.actionBackToMain))
        }
    }

    /**
     * Returns true only if the video dialog was shown. It needs a FragmentActivity with unsaved
     * state, the persisted never-show flag off, a valid remote position, remaining videos, the
     * today-runner not yet run, and a question model with at least one video.
     */
    private fun tryShowShortVideoGuide(context: Context?, shortVideoQuestionId: Int, from: String? = "", position: Int): Boolean {
        if (context is FragmentActivity) {
            val fragmentManager = (context as FragmentActivity).supportFragmentManager
            if (fragmentManager.isStateSaved) {
                return false
            }
        } else {
            return false
        }

        if (isShortVideoNeverShow()) {
            return false
        }
        val remotePosition = PaidZalvaVoRemoteUtils.getShortVideoPosition()
        if (remotePosition < 0) {
            return false
        }
        // The current position must be strictly past the remote one: with a remote value of 5,
        // position 5 is refused and 6 goes on.
        if (position <= remotePosition) {
            return false
        }

        val count = CoursewareRemoteConfig.getShortVideoCountValue()
        if (count < 1) {
            return false
        }
        // Remaining plays are count minus played. For example, count 3 with 3 played leaves 0,
        // which sets the never-show flag, so later calls stop at the flag check without reading
        // counts again.
        if (count - QuestionShortVideoManager.getPlayedCount() < 1) {
            setShortVideoNeverShow()
            return false
        }

        // This method only reads whether the runner has run today; nothing here marks it.
        val videoFilterRunner = DayRunnerManager.DayRunnerTask.create(CallalinConfig.getContext(),
            "share_name_vip_guide_runner_today_never_show")
        if (videoFilterRunner != null && videoFilterRunner.hasRunToday()) {
            return false
        }

        val model = QuestionShortVideoManager.getKejianVideo(shortVideoQuestionId)
        if (model?.commonVideoData != null && CollectionUtils.isNotEmpty(model.commonVideoData?.videos)) {
            ZalvaVoVideoDialog.show(
                context,
                (context as FragmentActivity).supportFragmentManager,
                model,
                count, from
            )
            return true
        }
        return false
    }

    /**
     * The fragment-state check comes before the database and config lookups, so nothing is read
     * when the dialog could not be shown.
     */
    private fun showPassRateAnalyseGuide(context: Context?): Boolean {
        if (context is FragmentActivity) {
            val fragmentManager = (context as FragmentActivity).supportFragmentManager
            if (fragmentManager.isStateSaved) {
                return false
            }
        } else {
            return false
        }

        val kemuStyle = KemuStyleManager.getInstance().safeKemuStyle
        // The returned type decides whether the guide is supported (only 100 or 300), which flag
        // key is read and which dialog variant is shown.
        val type = PracticeDatabase.countErrorsInChapters(
            SolraTixManager.getInstance().solraTix,
            kemuStyle
        )
        if (!PaidZalvaVoRemoteUtils.isVipPassRate() || !isPassRateSupported(type)) {
            return false
        }
        // The flag key combines the style value and the type, so each style/type pair has its own
        // one-shot flag; it is cleared right after the dialog is shown.
        val showOnce =
            ElrozoUtils.readFlagOnce("__vip_guide_analyse_pass_rate_first_" + kemuStyle.value + "_" + type,
                false)
        if (showOnce) {
            AnalysePassRateDialog.show(context,
                (context as FragmentActivity).supportFragmentManager,
                type)
            ElrozoUtils.clearFlag("__vip_guide_analyse_pass_rate_first_" + kemuStyle.value + "_" + type)
            return true
        }
        return false
    }

    private fun isPassRateSupported(type: Int): Boolean {
        if (type == 100 ||
            type == 300) {
            return true
        }
        return false
    }

    /**
     * True only on days 1, 3, 5, 7 and 9 since first launch, and only for the first call that day;
     * that call marks the shared runner.
     */
    private fun shouldShowBackToMainGuide(): Boolean {
        val count = getDaysSinceFirstLaunch()
        if (count.toInt()!= 1 && count.toInt() != 3 && count.toInt() != 5 && count.toInt() != 7 && count.toInt() != 9) {
            return false
        }

        val runner = DayRunnerManager.DayRunnerTask.create(CallalinConfig.getContext(),
            "share_name_vip_guide_back_to_main")
        if (runner != null && !runner.hasRunToday()) {
            runner.markRunToday()
            return true
        }
        return false
    }

    /**
     * Mirror of shouldShowBackToMainGuide for every other day number, such as day 2 or day 10 and
     * beyond, and it uses the same runner key.
     */
    private fun shouldShowEvenDayGuide(): Boolean {
        val count = getDaysSinceFirstLaunch()
        if (count.toInt()== 1 || count.toInt() == 3 || count.toInt() == 5 || count.toInt() == 7 || count.toInt() == 9) {
            return false
        }
        val runner = DayRunnerManager.DayRunnerTask.create(CallalinConfig.getContext(),
            "share_name_vip_guide_back_to_main")
        if (runner != null && !runner.hasRunToday()) {
            runner.markRunToday()
            return true
        }
        return false
    }

    // The day of the first launch counts as day 1
    private fun getDaysSinceFirstLaunch(): Long {
        // Counts whole 24-hour periods since the stored first-launch time, not calendar days.
        // Example: 30 hours after first launch gives 108,000,000 / 86,400,000 = 1, so the result
        // is day 2. A current time earlier than the first launch is clamped to 0 and reports day
        // 1.
        val currentDate = Date()
        var firstLaunchDate: Date =
            DateUtils.parse(CallalinConfig.getFirstLaunchTime(), "yyyy-MM-dd HH:mm:ss")
        val dayTime = 1000 * 3600 * 24
        var differenceInMills = currentDate.time - firstLaunchDate.time

        var differenceInDays = differenceInMills / dayTime
        if (differenceInDays < 0) {
            differenceInDays = 0
        }
        return differenceInDays + 1
    }

    /**
     * Question types 1, 2, 3 and 16 gate both showGuide and notifyBackToMain; every other value
     * returns false.
     */
    fun isBackToMainType(type: Int): Boolean {
        return when (type) {
            1,
            2,
            3,
            16 -> true
            else -> false
        }
    }

    /**
     * Runs on a background thread via CallalinConfig.execute because both API calls block. The
     * dialog is posted back to the UI thread.
     */
    private class OrderGuideRunnable(private val orderNumber: String, private val context: Context?) : Runnable {
        /**
         * The number is cleared when the order is already paid, when the fetched order is null or
         * not marked to show, or after the dialog is shown. If the context is not a
         * FragmentActivity, its state is saved, or a call throws, the number stays stored and the
         * next showOrderGuide checks it again.
         */
        override fun run() {
            try {
                if (!VipApi().isOrderPaid(orderNumber)) {
                    val orderModel = VipOrderGuideApi().fetchUnpaidOrder(orderNumber)
                    if (orderModel?.show == true) {
                        // The model is fetched off the UI thread, but the dialog must be shown on
                        // it. The state check is repeated inside because the activity may have
                        // changed while the network calls ran.
                        UiThreadUtils.post {
                            if (context is FragmentActivity) {
                                val fragmentManager = (context as FragmentActivity).supportFragmentManager
                                if (fragmentManager.isStateSaved) {
                                    return@post
                                }
                                PaidVipOrderToPayDialog.show(context,
                                        (context as FragmentActivity).supportFragmentManager,
                                        orderModel)

                                saveOrderNumberToPay("")
                            }
                        }
                    } else {
                        saveOrderNumberToPay("")
                    }
                } else {
                    saveOrderNumberToPay("")
                }
            } catch (e:Exception) {
                LogUtils.info("PaidZalvaVoDialogManager", "order select failed")
            }
        }
    }


    /**
     * Called with no argument or "" to clear the pending order; any non-empty value makes the next
     * showOrderGuide check it.
     */
    fun saveOrderNumberToPay(orderNumber:String? = "") {
        PreferenceUtils2.putString(SHARE_NAME, orderNumberToPayKey, orderNumber)
    }

    private fun getOrderNumberToPay(): String {
        return PreferenceUtils2.getString(SHARE_NAME,orderNumberToPayKey, "")
    }

    /**
     * Read before any remote config lookup in tryShowShortVideoGuide; no code here ever resets it
     * to false.
     */
    private fun isShortVideoNeverShow():Boolean {
        return PreferenceUtils2.getBoolean(SHARE_NAME, shortVideoNeverShowKey, false)
    }

    fun setShortVideoNeverShow() {
        PreferenceUtils2.putBoolean(SHARE_NAME, shortVideoNeverShowKey, true)
    }
}
