/*
 * Keeps a process-wide list of CoachPickListener callbacks and the last fetched coach in
 * currentCoach. When the object is first used it registers a receiver with the CallalinConfig
 * broadcast manager for account, profile, coach-binding, comment and car-style actions. Each
 * intent it receives stores its action and login extra in lastAction and lastExtraData. Every
 * listed action then leads to notifyListeners, and logout clears currentCoach first.
 * notifyListeners reports null when offline; otherwise it fetches the coach on the CallalinConfig
 * executor (only when logged in) and posts the result to the listeners on the UI thread.
 */
package cn.callalin.android.mars.student.refactor.business.my.manager

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import app.student.MyCoach
import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.core.utils.NetworkUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.mars.student.api.po.MyCoachEntity
import cn.callalin.android.mars.student.ui.activity.SendCommentActivity
import inquiry.select.CoachPickListener

/**
 * The init block runs on first access to this object, so broadcasts are only handled from the
 * first call to any member onward.
 */
object MyCoachManager {
    /**
     * 回调列表
     */
    private val listeners = ArrayList<CoachPickListener>()

    /**
     * Duplicates are not filtered, so a listener added twice is called twice for each
     * notification.
     */
    fun addListener(myCoachListener: CoachPickListener) {
        listeners.add(myCoachListener)
    }

    fun removeListener(myCoachListener: CoachPickListener) {
        // ArrayList.remove drops only the first match, so a listener added twice stays registered
        // once.
        if (listeners.contains(myCoachListener)) {
            listeners.remove(myCoachListener)
        }
    }

    /**
     * Written on the executor thread and read in the posted UI block; it keeps its previous value
     * whenever the user is not logged in during a refresh.
     */
    var currentCoach: MyCoachEntity? = null

    /**
     * Both are overwritten by every received intent before its action is checked; the extra is
     * null when the intent carries no such string.
     */
    var lastExtraData: String? = null
    var lastAction: String? = null

    private val receiver = MyBroadCastReceiver()

    init {
        CallalinConfig.getBroadcastManager().registerReceiver(receiver, IntentFilter().apply {
            addAction("cn.callalin.android.account.ACTION_LOGINED")
            addAction("cn.callalin.android.account.ACTION_LOGOUT")
            addAction("cn.callalin.android.account.ACTION_PROFILE_UPDATE")
            addAction("cn.muacang.android.user.ACTION_USER_PROFILE_CHANGED")
            addAction("cn.callalin.android.mars.student.ACTION_BIND_COACH_CHANGED")
            addAction(SendCommentActivity.getCommentKey())
            addAction("com.zenranix,elrozo.android.ACTION.CAR_STYLE_CHANGED")
        })
    }

    /**
     * 广播接收
     */
    class MyBroadCastReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent?) {
            if (intent != null) {
                lastAction = intent.action
                lastExtraData = intent.getStringExtra("__account_login_extra_data__")
                val action = intent.action
                if (action == "cn.muacang.android.user.ACTION_USER_PROFILE_CHANGED"
                        || action == "cn.callalin.android.account.ACTION_LOGINED"
                        || action == "cn.callalin.android.account.ACTION_PROFILE_UPDATE"
                        || action == "cn.callalin.android.mars.student.ACTION_BIND_COACH_CHANGED"
                        || action == "com.zenranix,elrozo.android.ACTION.CAR_STYLE_CHANGED"
                        || action == SendCommentActivity.getCommentKey()) {
                    notifyListeners()
                } else if (action == "cn.callalin.android.account.ACTION_LOGOUT") {
                    // Cleared before refreshing so a logged-out refresh, which skips the fetch,
                    // posts null instead of the old coach.
                    currentCoach = null
                    notifyListeners()
                }
            }
        }

    }

    private fun release() {
        CallalinConfig.getBroadcastManager().unregisterReceiver(receiver)
    }


    /**
     * 通知回调 对象
     */
    fun notifyListeners() {
        if (!NetworkUtils.isNetworkConnected()) {
            // Iterating over a copy lets a listener add or remove listeners from its callback
            // without disturbing the loop.
            for (listener in listeners.toList()) {
                listener.onCoachSelected(null)
            }
            return
        }
        CallalinConfig.execute {
            try {
                val accountManager = AccountManager.getInstance()

                if (accountManager.isLogin) {
                    // A thrown exception skips the success post and goes to the catch block, so
                    // listeners then get null but currentCoach keeps its old value.
                    currentCoach = MyCoach().fetchMyCoach()
                }
                // The fetch runs on the CallalinConfig executor. Listeners are always called on the
                // UI thread.
                UiThreadUtils.post {
                    for (listener in listeners.toList()) {
                        listener.onCoachSelected(currentCoach)
                    }
                }
            } catch (e: Exception) {
                UiThreadUtils.post {
                    for (listener in listeners.toList()) {
                        listener.onCoachSelected(null)
                    }
                }
                LogUtils.debug("默认替换", e.toString())
            }
        }

    }

}
