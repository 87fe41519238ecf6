/*
 * Narrows the download manager's callbacks to one taskId. Progress is passed on only when the
 * total length is positive; statuses 64, 128, 256 and 512 remove the task from DownloadManager and
 * then call onFailed, and completion calls onSuccess.
 */
package download.listener

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.download.DownloadProgress
import cn.callalin.android.download.DownloadStatusChange
import cn.callalin.android.download.client.DownloadListener
import cn.callalin.android.download.client.DownloadManager

abstract class AbstractDownloadListener(val taskId: Long) : DownloadListener {

    final override fun onDownloadProgressChange(progressList: List<DownloadProgress>?) {
        if (CollectionUtils.isEmpty(progressList)) {
            return
        }
        // Takes the first entry whose id matches taskId; a batch with no such entry reports
        // nothing.
        val progress = progressList?.filter {
            it.id == taskId
        }?.firstOrNull() ?: return

        // Entries with contentLength 0 or less are skipped, so onProgress always receives a
        // positive total.
        if (progress.contentLength > 0) {
            onProgress(progress.currentLength, progress.contentLength)
        }
    }

    /**
     * Last status this listener acted on; starts at 0 and changes only to one of the statuses
     * handled below.
     */
    private var status: Int = 0

    final override fun onDownloadStatusChange(statusChange: DownloadStatusChange?) {
        if (statusChange == null || statusChange.id != taskId) return
        // 32 表示下载已完成
        if (status == 32) return
        if (statusChange.newStatus == statusChange.oldStatus) return

        when (statusChange.newStatus) {
            2, 4 -> {
                status = statusChange.newStatus
                onDownloading()
            }

            // 这些状态下移除任务并回调失败
            64, 128, 256, 512 -> {
                status = statusChange.newStatus
                DownloadManager.getInstance().remove(taskId)
                onFailed()
            }
        }
    }
    
    final override fun onDownloadCompleted(id: Long) {
        if (id != taskId || status == 32) return
        onSuccess()
    }

    fun onDownloading() {

    }

    abstract fun onSuccess()

    abstract fun onFailed()

    abstract fun onProgress(currentLength: Long, totalLength: Long)
}
