/*
 * Opens a page link held by PageCipherManager when an activity resumes, but only while the pending
 * flag is set. Nothing here resets that flag, so it stays set until setPendingCheck(false) is
 * called. The check is posted to the UI thread. When a cipher model exists, the clipboard is
 * cleared first, then the model's URL is routed. A matching nav link whose path the router does
 * not support instead gets an update dialog that opens the app's market page.
 */
package com.zenranix.elrozo.android.utils

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.support.v4.app.FragmentActivity
import android.view.View
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.pagecipher.PageCipherManager
import cn.callalin.android.core.utils.UiThreadUtils
import com.zenranix.elrozo.android.utils.ElrozoUtils.onEvent
import cn.callalin.android.mars.student.refactor.business.my.openOwnMarket
import app.dialog.MessageDialog
import navigation.UrlRouter

object CommandLaunchChecker {

    private var pendingCheck = false

    fun isPendingCheck() = pendingCheck

    fun setPendingCheck(pendingCheck: Boolean) {
        this.pendingCheck = pendingCheck
    }

    fun onActivityResumed(activity: Activity?) {
        UiThreadUtils.post(Runnable {
            if (isPendingCheck()) {
                checkProtocolUrl()
            }
        })
    }

    private fun checkProtocolUrl() {
        try {
            val pageCipherManager = PageCipherManager.getInstance()
            val pageCipherModel = pageCipherManager.cipherModel
            if (pageCipherModel != null) {
                // 立即清空剪贴板
                clearClipboard()
                val pageUrl = pageCipherModel.pageUrl
                if (pageUrl != null) {
                    val pagePath = pageUrl.split("?")[0]
                    if (Regex("http[s]?://nav\\.app\\.example/.*").matches(pageUrl) && !UrlRouter.isSupportedPath(pagePath)) {//该版本检测到的地址是否支持跳转
                        val currentActivity = CallalinConfig.getCurrentActivity()
                        // The dialog needs a FragmentManager, so when the current activity is not
                        // a FragmentActivity nothing is shown.
                        if (currentActivity is FragmentActivity) {
                            val updateDialog = MessageDialog.MessageDialogBuilder()
                                    .withTitle("发现新版本")
                                    .withMessage("当前版本较低，请立即更新。")
                                    .withCancelText("暂不更新")
                                    .withSureText("立即更新")
                                    .withSureListener(View.OnClickListener { openOwnMarket() })
                                    .build()
                            updateDialog.show(currentActivity.supportFragmentManager, "更新")
                        }
                    } else {
                        // URLs outside the nav pattern and supported nav paths both go to the
                        // router; the success event is logged only when openUrl returns true.
                        if (UrlRouter.openUrl(pageUrl)) {
                            onEvent("口令调起_成功")
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception from the lookup, the clipboard or the routing is caught here and
            // recorded as an event, so it does not escape the posted task.
            onEvent("口令调起_打开口令崩溃") // 防止唤起崩溃
        }

    }

    private fun clearClipboard() {
        val clipboard = CallalinConfig.getContext().getSystemService(Context.CLIPBOARD_SERVICE)
        if (clipboard is ClipboardManager) {
            clipboard.setPrimaryClip(ClipData.newPlainText(null, ""))
        }
    }
}
