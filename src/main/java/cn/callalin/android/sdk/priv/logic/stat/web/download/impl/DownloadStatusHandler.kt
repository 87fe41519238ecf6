/*
 * Connects the download library's manager to a single DownloadListener2. It registers itself as a
 * download listener when constructed, turns status-change numbers into started, paused, completed
 * or failed callbacks, and enqueues new downloads. Each matching status change starts a query by
 * id. The callback then fires with the url of the first entity found, plus its store path on
 * completion. Progress events and onDownloadCompleted are ignored, so only status changes reach
 * the listener.
 */
package cn.callalin.android.sdk.priv.logic.stat.web.download.impl

import android.support.annotation.RestrictTo
import cn.callalin.android.download.DownloadEntity
import cn.callalin.android.download.DownloadProgress
import cn.callalin.android.download.DownloadStatusChange
import cn.callalin.android.download.client.DownloadManager
import cn.callalin.android.download.client.DownloadTask
import cn.callalin.android.download.client.DownloadValueCallback
import cn.callalin.android.sdk.priv.logic.stat.web.download.DownloadBridge
import cn.callalin.android.sdk.priv.logic.stat.web.download.DownloadListener2

@RestrictTo(RestrictTo.Scope.LIBRARY)
internal class DownloadStatusHandler : DownloadTask(), DownloadBridge {

    companion object {

        ///////////////////////////////////////////////////////////////////////////
        // 静态变量
        // 安装成功的广播事件
        ///////////////////////////////////////////////////////////////////////////

        const val INSTALL_SUCCESS_ACTION = "cn.callalin.android.adver.install_success"

        const val EXTRA_PACKAGE_NAME = "__package_name__"
    }

    ///////////////////////////////////////////////////////////////////////////
    // 成员变量
    ///////////////////////////////////////////////////////////////////////////
    private var downloadListener: DownloadListener2? = null

    ///////////////////////////////////////////////////////////////////////////
    // 构造方法
    ///////////////////////////////////////////////////////////////////////////
    init {
        // Registration happens in the constructor, so status changes can arrive as soon as the
        // object exists, even before setListener is called, and those are dropped by the null-safe
        // dispatch.
        DownloadManager.getInstance().addDownloadListener(this)
    }

    override fun onDownloadProgressChange(progress: List<DownloadProgress>?) {}

    /**
     * The four checks are separate ifs, but each compares newStatus with different numbers, so at
     * most one matches a given change; for example newStatus 32 runs only the completed branch and
     * reports url and storePath.
     */
    override fun onDownloadStatusChange(statusChange: DownloadStatusChange?) {
        if (isStartedStatus(statusChange)) {
            queryEntity(statusChange?.id) { entity -> dispatchStarted(entity.url) }
        }
        if (isPausedStatus(statusChange?.newStatus)) {
            queryEntity(statusChange?.id) { entity -> dispatchPaused(entity.url) }
        }
        if (isCompletedStatus(statusChange?.newStatus)) {
            queryEntity(statusChange?.id) { entity -> dispatchCompleted(entity.url, entity.storePath) }
        }
        if (isFailedStatus(statusChange)) {
            queryEntity(statusChange?.id) { entity -> dispatchFailed(entity.url) }
        }
    }

    override fun onDownloadCompleted(id: Long) {
        // Ignore
    }

    ///////////////////////////////////////////////////////////////////////////
    // 私有方法
    ///////////////////////////////////////////////////////////////////////////
    /**
     * 是否是下载暂停状态
     */
    private fun isPausedStatus(status: Int?): Boolean {
        return status != null && status == 16
    }

    /**
     * 是否是下载开始状态
     */
    private fun isStartedStatus(change: DownloadStatusChange?): Boolean {
        return change != null && change.newStatus == 8
    }

    /**
     * 是否是下载完成状态
     */
    private fun isCompletedStatus(status: Int?): Boolean {
        return status != null && status == 32
    }

    /**
     * 是否是下载失败状态
     */
    private fun isFailedStatus(change: DownloadStatusChange?): Boolean {
        // Any of 64, 128, 256 or 512 leads to a failed dispatch; the null check is repeated in
        // each alternative because && binds tighter than ||.
        return change != null && change.newStatus == 64
                || change != null && change.newStatus == 128
                || change != null && change.newStatus == 256
                || change != null && change.newStatus == 512
    }

    /**
     * 查询任务
     */
    private fun queryEntity(id: Long?, callback: (DownloadEntity) -> Unit) {
        // A null id, which comes from a null change, stops here without querying the manager.
        if (id == null) {
            return
        }
        val builder = DownloadManager.Query().byId(id)
        // Dispatch happens inside this callback, so the listener is called wherever and whenever
        // the manager delivers the query result.
        DownloadManager.getInstance().query(builder, object : DownloadValueCallback<List<DownloadEntity>> {
            override fun onReceivedValue(list: List<DownloadEntity>?) {
                // A null or empty result drops the event without any callback; if several entities
                // come back, only the first is used.
                if (list == null || list.size == 0) {
                    return
                }
                val entity = list[0]
                callback.invoke(entity)
            }
        })
    }

    ///////////////////////////////////////////////////////////////////////////
    // 私有方法
    ///////////////////////////////////////////////////////////////////////////
    private fun dispatchFailed(url: String) {
        downloadListener?.onDownloadFailed(url)
    }

    private fun dispatchCompleted(url: String, filePath: String) {
        downloadListener?.onDownloadCompleted(url, filePath)
    }

    private fun dispatchPaused(url: String) {
        downloadListener?.onDownloadPaused(url)
    }

    private fun dispatchStarted(url: String) {
        downloadListener?.onDownloadStarted(url)
    }

    override fun startDownload(url: String) {
        // Each request is tagged with a category, shows a notification, and is enqueued with no
        // callback, so its progress is reported only through the status events above.
        val request = DownloadManager.Request(url)
        request.setCategory("程序")
        request.setShowNotification(true)
        DownloadManager.getInstance().enqueue(request, null)
    }

    override fun setListener(downloadListener: DownloadListener2) {
        // Replaces any earlier listener, so only the latest one receives events.
        this.downloadListener = downloadListener
    }
}
