package cn.callalin.android.sdk.priv.logic.stat.web.download

interface DownloadListener2 {
    fun onDownloadStarted(url: String)
    fun onDownloadPaused(url: String)
    fun onDownloadCompleted(url: String, filePath: String)
    fun onDownloadFailed(url: String)
}
