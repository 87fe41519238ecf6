/*
 * Decides whether to show the sign-in success dialog after a sign-in broadcast. onCreate registers
 * a receiver for the sign-in action and onDestroy unregisters it, so the two must be called in
 * pairs. Unless the user chose never to show it, requestDialog runs ConfigLoader through
 * CallalinConfig to fetch a url into the shared url field and set the JifenManager sign-in dialog
 * flag. When the broadcast arrives and url is a network url, the dialog is shown on the current
 * FragmentActivity, then url and the flag are cleared, so each fetch gives at most one dialog.
 */
package com.zenranix.elrozo.android.mine.sign_in

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.support.v4.app.FragmentActivity
import android.webkit.URLUtil
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.core.utils.PreferenceUtils2
import cn.callalin.android.jifen.lib.JifenManager

object SignInDialogManager {

    private val receiver = MyReceiver()

    private val SHARE_NAME = "elrozo__sign_in_success_dialog"
    private val neverShowKey = "__key_elrozo__sign_in_dialog_never_show__"

    /**
     * Stays empty until ConfigLoader stores a fetched network url, and clearStatus empties it
     * again after a dialog is shown.
     */
    private var url = ""

    fun onCreate() {
        initReceiver()
    }

    fun onDestroy() {
        CallalinConfig.getContext().unregisterReceiver(receiver)
    }

    fun requestDialog() {
        fetchUrlIfEnabled()
    }

    private fun fetchUrlIfEnabled() {
        if (!isNeverShow()) {
            CallalinConfig.execute(ConfigLoader)
        }
    }

    private fun initReceiver() {
        val intentFilter = IntentFilter("cn.callalin.android.account.ACTION_SIGN_IN")
        CallalinConfig.getContext().registerReceiver(receiver, intentFilter)
    }

    private fun showDialog() {
        val activity = CallalinConfig.getCurrentActivity()
        if (activity is FragmentActivity) {
            val fragmentManager = activity.supportFragmentManager
            // Showing a fragment after state is saved throws, so nothing is shown here and url
            // stays set for the next sign-in broadcast.
            if (!fragmentManager.isStateSaved) {
                SignInSuccessDialog.show(activity.supportFragmentManager, url)
                clearStatus()
            }
        }
    }

    private fun clearStatus() {
        url = ""
        JifenManager.getInstance().setSignInDialogEnabled(false)
    }

    private fun isNetworkUrl(): Boolean {
        return URLUtil.isNetworkUrl(url)
    }

    fun setNeverShow() {
        PreferenceUtils2.putBoolean(SHARE_NAME, neverShowKey, true)
    }

    private fun isNeverShow(): Boolean {
        return PreferenceUtils2.getBoolean(SHARE_NAME, neverShowKey, false)
    }

    class MyReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null && "cn.callalin.android.account.ACTION_SIGN_IN" == intent.action
                    && isNetworkUrl()) {
                showDialog()
            }
        }
    }

    private object ConfigLoader : Runnable {
        override fun run() {
            val configUrl = SignInConfigApi().fetchConfigUrl()
            LogUtils.i("SignInDialogManager", configUrl)
            // A non-network result, including the "" returned on failure, turns the flag off but
            // leaves any earlier url in place.
            if (URLUtil.isNetworkUrl(configUrl)) {
                url = configUrl
                JifenManager.getInstance().setSignInDialogEnabled(true)
            } else {
                JifenManager.getInstance().setSignInDialogEnabled(false)
            }
        }
    }
}
