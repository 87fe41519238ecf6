/*
 * Forwards download events only for URLs it was asked to download, and forwards install events to
 * an outside listener. download records the URL in pendingUrls and starts it through the bridge.
 * The bridge's callbacks are passed on only for recorded URLs, and a completed one is also handed
 * to the install worker. Completion or failure removes the URL, while start and pause keep it.
 * init must run before download: until then downloadService is null, so download only records the
 * URL.
 */
package cn.callalin.android.sdk.priv.logic.stat.web.download.impl

import android.support.annotation.RestrictTo
import cn.callalin.android.sdk.priv.logic.stat.web.download.DownloadBridge
import cn.callalin.android.sdk.priv.logic.stat.web.download.DownloadListener2
import cn.callalin.android.sdk.priv.logic.stat.web.download.DownloadService
import cn.callalin.android.sdk.priv.logic.stat.web.install.impl.AdInstallWorkerImpl
import app.ad.stat.StatListener
import app.ad.stat.StatSource

@RestrictTo(RestrictTo.Scope.LIBRARY)
internal object WebDownloadManager : DownloadService {

    ///////////////////////////////////////////////////////////////////////////
    // 成员变量
    ///////////////////////////////////////////////////////////////////////////
    private var downloadService: DownloadBridge? = null
    /**
     * Created as AdInstallWorkerImpl in checkEnv; it receives finished files through emit and
     * reports back through the listener added in init.
     */
    private var installWorker: StatSource? = null
    private var downloadListener: DownloadListener2? = null
    private var installListener: StatListener? = null
    /**
     * URLs requested through download that have not yet completed or failed; a URL is never added
     * twice.
     */
    private val pendingUrls = mutableListOf<String>()

    /**
     * checkEnv creates the bridge and worker only when they are absent, so a second init reuses
     * them and sets the listeners on them again.
     */
    fun init() {
        checkEnv()

        downloadService?.setListener(object : DownloadListener2 {
            override fun onDownloadStarted(url: String) {
                if (pendingUrls.contains(url)) {
                    downloadListener?.onDownloadStarted(url)
                }
            }

            override fun onDownloadPaused(url: String) {
                if (pendingUrls.contains(url)) {
                    downloadListener?.onDownloadPaused(url)
                }
            }

            override fun onDownloadCompleted(url: String, filePath: String) {
                if (pendingUrls.contains(url)) {
                    downloadListener?.onDownloadCompleted(url, filePath)

                    // The file goes to the install worker only for a recorded URL, and only after
                    // the outer listener has been told of completion.
                    installWorker?.emit(url, filePath)
                }

                // 删除 pendingUrls 中的事件记录
                pendingUrls.remove(url)
            }

            override fun onDownloadFailed(url: String) {
                if (pendingUrls.contains(url)) {
                    downloadListener?.onDownloadFailed(url)
                }

                // 删除 pendingUrls 中的事件记录
                pendingUrls.remove(url)
            }
        })

        // installListener is read when each event arrives, so setInstallListener works whether it
        // is called before or after init.
        installWorker?.addListener(object : StatListener {
            override fun onStat(url: String, filePath: String) {
                installListener?.onStat(url, filePath)
            }

            override fun onEvent(packageName: String) {
                installListener?.onEvent(packageName)
            }
        })
    }

    private fun checkEnv() {
        if (downloadService == null) {
            downloadService = DownloadStatusHandler()
        }
        if (installWorker == null) {
            installWorker = AdInstallWorkerImpl()
        }
    }

    override fun setDownloadListener(downloadListener: DownloadListener2?) {
        this.downloadListener = downloadListener
    }

    override fun setInstallListener(installListener: StatListener?) {
        this.installListener = installListener
    }

    override fun download(url: String) {
        if (!pendingUrls.contains(url)) {
            pendingUrls.add(url)
        }
        // A URL that is already pending is not recorded again but is still enqueued again.
        downloadService?.startDownload(url)
    }
}
