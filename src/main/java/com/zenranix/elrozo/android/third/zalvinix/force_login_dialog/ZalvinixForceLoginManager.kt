/*
 * Starts a forced-login flow and finishes real-name certification through a broadcast.
 * startLoginFlow runs the force-login check off the main thread and then switches to the UI
 * thread. A signed-out user gets the login dialog. A signed-in but uncertified user causes this
 * singleton receiver to register for ACTION and start certification with that action. onReceive
 * unregisters itself, takes the name from the broadcast extra and syncs it in the background.
 * receiverRegistered keeps registration and unregistration paired.
 */
package com.zenranix.elrozo.android.third.zalvinix.force_login_dialog

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentActivity

import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.UiThreadUtils

import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.utils.ElrozoUtils

/**
 * 描述 : 强制登陆开始
 */

object ZalvinixForceLoginManager : BroadcastReceiver() {
    private const val ACTION = "com.zenranix.elrozo.ZalvinixForceLoginManager"
    /**
     * Guards against registering the singleton twice and against unregistering it when it is not
     * registered.
     */
    private var receiverRegistered = false

    override fun onReceive(context: Context?, intent: Intent?) {
        // Unregisters before handling, so each certification run delivers at most one broadcast to
        // this receiver.
        if (ACTION == intent?.action) {
            if (receiverRegistered) {
                CallalinConfig.getContext().unregisterReceiver(this)
                receiverRegistered = false
            }
            val extra = intent.getStringExtra("__account_login_extra_data__")
            if (extra != null) {
                // Only the first comma-separated field is used: "A,B" gives "A", and an extra with
                // no comma is used whole.
                val split = extra.split(",")
                val realName = split[0]
                // The name sync and its event run on the background executor rather than in
                // onReceive.
                CallalinConfig.execute {
                    LoginStatusApi().syncUserName(realName)
                    ElrozoUtils.onEvent("买车线索实名认证-提交成功")
                }
            }
        }
    }

    @JvmStatic
    fun startLoginFlow(activity: FragmentActivity) {
        CallalinConfig.execute {
            val loginStatusApi = LoginStatusApi()
            ElrozoUtils.onEvent("买车线索用户请求")
            // Nothing happens when the check says login is not enforced, or when the user is
            // already signed in and certified.
            loginStatusApi.checkForceLogin { ensureForceLogin, title, content ->
                if (ensureForceLogin) {
                    UiThreadUtils.post(Runnable {
                        try {
                            val authUser = AccountManager.getInstance().currentUser
                            // 如果没有登陆，显示登陆弹窗
                            if (authUser == null) {
                                // title and content come from the check callback and are passed
                                // straight into the dialog.
                                val dialogFrag = ZalvinixForceLoginDialog(title, content)
                                dialogFrag.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.elrozo_full_screen_dialog)
                                dialogFrag.show(activity.supportFragmentManager, null)
                                ElrozoUtils.onEvent("买车线索收集弹窗展示")
                            } else if (!authUser.isCertified) {
                                // 实名认证
                                if (!receiverRegistered) {
                                    CallalinConfig.getContext().registerReceiver(ZalvinixForceLoginManager, IntentFilter(ACTION))
                                    receiverRegistered = true
                                }
                                // ACTION is handed to certification, so a matching broadcast can
                                // reach the receiver registered above.
                                AccountManager.getInstance().startCertification(activity, true, ACTION)
                                ElrozoUtils.onEvent("买车线索实名认证展示")
                            }
                        } catch (e: Exception) {
                            // Any exception while showing UI is printed and swallowed, so the flow
                            // just stops without crashing.
                            e.printStackTrace()
                        }
                    })
                }
            }
        }
    }
}
