package cn.callalin.android.sdk.priv.logic.stat.web.download

import app.ad.stat.StatListener

interface DownloadService {
    fun setDownloadListener(downloadListener: DownloadListener2?)
    fun setInstallListener(installListener: StatListener?)
    fun download(url: String)
}
