/*
 * Decides how to start a download from the network state. On a mobile connection it asks the user
 * in a dialog that cannot be cancelled. On Wi-Fi it shows a start toast and runs the action at
 * once. With neither connection it only shows a toast. The caller's action runs only through
 * downloadOnWifi, which is reached directly on Wi-Fi or from the dialog's positive button.
 */
package cn.callalin.android.sdk.priv.logic.stat.web.download

import android.app.AlertDialog
import android.content.DialogInterface
import android.support.annotation.RestrictTo
import cn.callalin.android.sdk.priv.data.AdGlobals
import ad.util.AdUtils

@RestrictTo(RestrictTo.Scope.LIBRARY)
internal object GuidePopupChecker {

    fun startDownload(doDownloadAction: () -> Unit) {
        // The mobile check comes first, so if both checks report a connection the user is still
        // asked before downloading.
        if (AdGlobals.tool.isMobileConnected()) {
            promptMobileDownload(doDownloadAction)
        } else if (AdGlobals.tool.isWifiConnected()) {
            downloadOnWifi(doDownloadAction)
        } else {
            showNetworkError()
        }
    }

    /***
     * 当前无网络连接，提示无法下载
     */
    private fun showNetworkError() {
        AdGlobals.tool.showToast("请检查网络后再尝试下载")
    }

    /**
     * 当前为移动网络，提示用户是否进行下载
     */
    private fun promptMobileDownload(doDownloadAction: () -> Unit) {
        // The positive button dismisses the dialog and then takes the same toast-and-run path as
        // Wi-Fi.
        showMobileDialog(DialogInterface.OnClickListener { di, _ ->
            di.dismiss()
            downloadOnWifi(doDownloadAction)
        })
    }

    /**
     * 提示开始下载并执行下载
     */
    private fun downloadOnWifi(doDownloadAction: () -> Unit) {
        AdGlobals.tool.showToast("开始下载，请到通知栏查看进度")
        doDownloadAction.invoke()
    }

    /**
     * 弹框
     */
    private fun showMobileDialog(listener: DialogInterface.OnClickListener) {
        val currentActivity = AdGlobals.tool.currentActivity
        // With no usable activity no dialog is shown, so the download action is not run for this
        // request.
        if (AdUtils.isActivityUnusable(currentActivity)) {
            return
        }
        AlertDialog.Builder(currentActivity)
                .setTitle("友情提示")
                .setMessage("您当前处于移动网络，下载将消耗流量，是否下载？")
                .setNegativeButton("否", NegativeClickListener)
                .setPositiveButton("是", listener)
                .setCancelable(false)
                .create()
                .show()
    }

    /**
     * The negative button only dismisses the dialog, so declining drops the download action.
     */
    internal object NegativeClickListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, i: Int) {
            di.dismiss()
        }
    }
}
