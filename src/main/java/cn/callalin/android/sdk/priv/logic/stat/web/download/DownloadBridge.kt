package cn.callalin.android.sdk.priv.logic.stat.web.download

import android.support.annotation.RestrictTo

/**
 * 下载桥接器
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
internal interface DownloadBridge {

    /**
     * 开始下载
     */
    fun startDownload(url: String)

    /**
     * 设置下载事件监听器
     */
    fun setListener(downloadListener: DownloadListener2)
}
