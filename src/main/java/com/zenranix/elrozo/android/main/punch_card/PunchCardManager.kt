/*
 * Tracks daily punch-card progress with top-level functions. reportPractice and reportStudyTime
 * upload rounded durations for a logged-in user, cache the returned PlanTaskModel as JSON under a
 * per-user preference key, and broadcast the new progress locally. reportPractice may also
 * broadcast a share-dialog request at most once per day. showShareCardDialog opens
 * CardShareDialogFragment for a given activity and model. getTodayProgress prefers the cached
 * model when it is dated today and otherwise asks the server.
 */
package com.zenranix.elrozo.android.main.punch_card

import android.app.Activity
import android.content.Intent
import android.support.annotation.WorkerThread
import android.support.v4.app.FragmentActivity

import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.DateUtils
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.core.utils.PreferenceUtils2
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.synchronization.style.SolraTix
import prefs.SolraTixManager

import com.alibaba.fastjson.JSON
import com.zenranix.elrozo.android.main.punch_card.model.CardShareModel
import com.zenranix.elrozo.android.main.punch_card.model.PlanTaskModel
import com.zenranix.elrozo.android.main.punch_card.model.PunchCardInfoData

import dayrunner.DayRunnerManager
import punchcard.api.PunchCardApi

import java.util.Date

const val ACTION_PROGRESS_CHANGED = "__action_punch_card_progress_changed__"
/**
 * Key for the PunchCardInfoData carried by ACTION_PROGRESS_CHANGED.
 */
const val EXTRA_CHANGED_DATA = "__extra_punch_card_changed_data__"
const val ACTION_SHOW_SHARE_DIALOG = "__action_punch_card_show_dialog__"
/**
 * Used as the extra key for the CardShareModel in the ACTION_SHOW_SHARE_DIALOG broadcast.
 */
const val ACTION_SHOW_SHARE_DIALOG_COMPAT = "__action_punch_card_show_dialog__"
private const val SHARE_NAME_KEY = "__punch_card_share_name__"

/**
 * 上报练习时长
 */
fun reportPractice(pointId: Long, duration: Long, practiceMode: Int) {
    if (!AccountManager.getInstance().isLogin) return
    // Only practice modes 1, 2, 3 and 7 are reported; any other mode returns without uploading.
    if (practiceMode != 2 && practiceMode != 3
        && practiceMode != 1 && practiceMode != 7) return

    // Rounds half up to whole thousands, so 1499 gives 1 and 1500 gives 2.
    val durationSecond = (500 + duration) / 1000

    CallalinConfig.execute {
        // The third argument is left at 0 here and filled only by reportStudyTime. A null response
        // skips the cache, the broadcast and the dialog.
        val updateModel = PunchCardApi().uploadPracticeData(pointId, durationSecond, 0)
        if (updateModel != null) {
            saveToCache(updateModel)
            sendProgressBroadcast(updateModel)
            showShareDialogIfNeeded(updateModel, practiceMode)
        }
    }
}

private fun sendProgressBroadcast(updateModel: PlanTaskModel) {
    // Only target and practiceTime reach listeners.
    val dt = PunchCardInfoData(updateModel.target, updateModel.practiceTime)
    val intent = Intent(ACTION_PROGRESS_CHANGED)
    intent.putExtra(EXTRA_CHANGED_DATA, dt)
    CallalinConfig.getLocalBroadcastManager().sendBroadcast(intent)
}

/**
 * 上报学习时长
 */
fun reportStudyTime(duration: Long) {
    if (!AccountManager.getInstance().isLogin
    ) return

    val durationSecond = (500 + duration) / 1000

    CallalinConfig.execute {
        // Study time goes in the third argument, with pointId and practice duration both 0.
        val updateModel = PunchCardApi().uploadPracticeData(0, 0, durationSecond)
        if (updateModel != null) {
            saveToCache(updateModel)
            sendProgressBroadcast(updateModel)
        }
    }
}

fun saveToCache(updateModel: PlanTaskModel?) {
    if (updateModel != null) {
        // Each successful upload overwrites the previous cached model for the same user.
        PreferenceUtils2.putString(SHARE_NAME_KEY, cacheKey(), JSON.toJSONString(updateModel))
    }
}

fun showShareDialogIfNeeded(updateModel: PlanTaskModel, practiceMode: Int) {
    // No share request is sent unless today's card has succeeded.
    if (!updateModel.isCardSucceedToday) return
    // The named day task limits the request to once per day; it is marked only after the broadcast
    // is sent, and a null task sends nothing.
    val task = DayRunnerManager.DayRunnerTask.obtain(CallalinConfig.getContext(), "share_name_punch_card_share_dialog")
    if (task != null) {
        if (!task.hasRunToday()) {
            // Null counts or time become 0 so the model can always be built.
            val cardShareModel = CardShareModel(updateModel.finishCount ?: 0, updateModel.finishCount ?: 0, updateModel.practiceTime ?: 0L, practiceMode)
            val intent = Intent(ACTION_SHOW_SHARE_DIALOG)
            intent.putExtra(ACTION_SHOW_SHARE_DIALOG_COMPAT, cardShareModel)
            CallalinConfig.getLocalBroadcastManager().sendBroadcast(intent)
            task.markRunToday()
        }
    }
}

fun showShareCardDialog(activity: Activity?, shareData: CardShareModel?) {
    // The dialog is only shown for XIAO_CHE; a null model or an activity that is not a
    // FragmentActivity also returns silently.
    if (SolraTix.XIAO_CHE != SolraTixManager.getInstance().getSolraTix()) return
    if (shareData == null) return
    if (activity !is FragmentActivity) return

    val fm = activity.supportFragmentManager
    // Skipped once the fragment manager has saved its state, since adding a fragment after that
    // point is not allowed.
    if (fm.isStateSaved) return
    CardShareDialogFragment.show(activity, activity.supportFragmentManager, shareData)
}

/**
 * 获取今日打卡数据，优先读取本地缓存
 */
@WorkerThread
fun getTodayProgress(): PunchCardInfoData? {
    // Falls back to the network when the cache is empty, stale or unreadable. The fallback is a
    // blocking call, hence the worker-thread requirement.
    val localData = loadCachedProgress()
    return localData ?: fetchRemoteProgress()
}

private fun fetchRemoteProgress(): PunchCardInfoData? {
    return PunchCardApi().getTodayCardInfo()
}

fun loadCachedProgress(): PunchCardInfoData? {
    try {
        val saveData = PreferenceUtils2.getString(SHARE_NAME_KEY, cacheKey(), "")
        if (StringUtils.isNotEmpty(saveData)) {
            val shareModel = JSON.parseObject<PlanTaskModel>(saveData, PlanTaskModel::class.java)
            // A missing date becomes time 0, which is never today, so such a cache entry is
            // ignored.
            val date = Date(shareModel.date ?: 0L)
            val isToday = DateUtils.isSameDay(Date(), date)
            return if (isToday) {
                PunchCardInfoData(shareModel.target, shareModel.practiceTime)
            } else {
                null
            }
        }
    } catch (e: Exception) {
        LogUtils.i("PunchCardManager", "get saveData is error")
    }
    return null
}

private fun cacheKey(): String {
    val user = AccountManager.getInstance().currentUser
    // The key includes the current user's id so different accounts keep separate caches.
    return "punch_card_" + (user?.callalinId ?: null)
}
