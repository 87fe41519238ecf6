/*
 * Wraps one VideoDownload record as a DownloadTask that forwards this task's manager events to a
 * DownloadCallback while writing each handled status into downloadInfo.downloadStatus. Progress,
 * status and completion use the same filters as AbstractDownloadListener, except that completion
 * sets status and downloadStatus to 32, after which later status changes and completions are
 * ignored. taskId defaults to -1, so until it is set only events for id -1 match.
 */
package download.store

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.download.DownloadProgress
import cn.callalin.android.download.DownloadStatusChange
import cn.callalin.android.download.client.DownloadManager
import cn.callalin.android.download.client.DownloadTask
import com.zenranix.elrozo.android.download_center.model.VideoDownload
import download.listener.DownloadCallback

class VideoDownloadTask constructor(
    val downloadInfo: VideoDownload,
    val downloadListener: DownloadCallback,
    var taskId: Long = -1L
) : DownloadTask() {

    override fun onDownloadProgressChange(progressList: List<DownloadProgress>?) {
        // The base handlers run first, before any taskId filter, so they see every event.
        super.onDownloadProgressChange(progressList)
        if (CollectionUtils.isEmpty(progressList)) {
            return
        }
        val progress = progressList?.filter {
            it.id == taskId
        }?.firstOrNull() ?: return

        if (progress.contentLength > 0) {
            downloadListener.onProgress(progress.currentLength, progress.contentLength)
        }
    }

    private var status = 0
    override fun onDownloadStatusChange(statusChange: DownloadStatusChange?) {
        super.onDownloadStatusChange(statusChange)
        if (statusChange == null || statusChange.id != taskId) return
        // 32 表示下载已完成
        if (status == 32) return
        if (statusChange.newStatus == statusChange.oldStatus) return

        when (statusChange.newStatus) {
            2, 4 -> {
                status = statusChange.newStatus
                downloadInfo.downloadStatus = statusChange.newStatus
            }

            // 这些状态下移除任务并回调失败
            64, 128, 256, 512 -> {
                status = statusChange.newStatus
                DownloadManager.getInstance().remove(taskId)
                // downloadInfo is only changed in memory here; nothing in this class writes it to
                // VideoDownloadDb.
                downloadInfo.downloadStatus = statusChange.newStatus
                downloadListener.onFailed()
            }
        }
    }

    override fun onDownloadCompleted(id: Long) {
        super.onDownloadCompleted(id)
        if (id != taskId || status == 32) return
        status = 32
        downloadInfo.downloadStatus = 32
        downloadListener.onSuccess()
    }
}
