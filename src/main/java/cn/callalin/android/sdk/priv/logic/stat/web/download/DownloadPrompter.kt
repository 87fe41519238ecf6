package cn.callalin.android.sdk.priv.logic.stat.web.download

import android.os.Handler
import android.os.Looper

/**
 * 开始广告资源的下载：下载动作在主线程执行
 */
object DownloadPrompter {
    private val handler = Handler(Looper.getMainLooper())

    fun startDownload(doDownloadAction: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            doDownloadAction()
        } else {
            handler.post { doDownloadAction() }
        }
    }
}
