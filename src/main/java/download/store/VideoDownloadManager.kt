/*
 * Drives video downloads through the shared DownloadManager and mirrors their state in
 * VideoDownloadDb. startDownload runs its checks and, possibly after a mobile-network confirmation
 * dialog, hands off to downloadVideo. downloadVideo reuses a completed row, attaches a listener to
 * an unfinished row, or enqueues a new request whose id arrives later in DownloadIdCallback. The
 * listener classes forward progress to the caller's DownloadCallback, and on completion
 * markDownloaded stores status 32 and the file path, then broadcasts. The load and refresh methods
 * check unfinished rows against the manager's group query before returning lists.
 */
package download.store

import android.content.DialogInterface
import android.content.Intent
import android.os.StatFs
import hash.HashUtils
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.NetworkUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.download.DownloadEntity
import cn.callalin.android.download.client.DownloadManager
import cn.callalin.android.download.client.DownloadValueCallback
import com.zenranix.elrozo.android.download_center.model.VideoDownload
import com.zenranix.elrozo.android.download_center.model.VideoDownloadInfoModel
import com.zenranix.elrozo.android.utils.ElrozoUtils
import download.listener.AbstractDownloadListener
import download.listener.DownloadCallback
import java.io.File

/**
 * The init block runs once, on first access to the object, so the concurrency limit is set before
 * this object enqueues any request.
 */
object VideoDownloadManager {

    /**
     * Both actions go out through the app's broadcast manager: the first after each successful
     * completion, the second once per deleteDownloads call with a non-empty list.
     */
    const val ACTION_VIDEO_DOWNLOADED = "__action_jk_video_downloaded__"
    const val ACTION_VIDEO_DELETED = "__action_jk_video_deleted__"
    /**
     * Every request is tagged with this group, and both list queries filter on it, so only this
     * object's downloads are checked against the rows.
     */
    private const val DOWNLOAD_GROUP = "elrozo:video"

    init {
        DownloadManager.getInstance().setMaxConcurrentTasks(1)
    }

    /**
     * 开始下载
     */
    fun startDownload(download: VideoDownload?, callback: DownloadCallback?) {
        // The checks run in a fixed order, and each failure shows a toast, reports onFailed and
        // returns, so at most one message appears per call.
        if (download == null || StringUtils.isEmpty(download.downloadUrl)) {
            UiThreadUtils.toast("获取下载地址失败，暂时无法下载 ~_~")
            callback?.onFailed()
            return
        }

        // 判断网络是否可用
        if (!NetworkUtils.isNetworkAvailable()) {
            UiThreadUtils.toast("网络连接失败，请检查网络设置")
            callback?.onFailed()
            return
        }

        // 判断存储空间是否充足
        if (!hasEnoughSpace(download.videoSize * 2)) {
            UiThreadUtils.toast("您手机存储空间不足，请清理后再试！")
            callback?.onFailed()
            return
        }

        // 非WiFi状态下先确认是否继续下载
        if (NetworkUtils.isMobileNetwork()) {
            ElrozoUtils.showConfirmDialog(
                CallalinConfig.getCurrentActivity(),
                "您当前处于非WIFI状态下，是否继续下载?",
                "确定", "取消", DeleteConfirmClickListener(download, callback), null
            )
            return
        }

        downloadVideo(download, callback)
    }

    private fun downloadVideo(download: VideoDownload, callback: DownloadCallback?) {
        // Progress is reset to zero before any lookup, so the caller sees a start even when an
        // existing completed row answers at once.
        callback?.onProgress(0, download.videoSize)
        // 先判断下载数据库中，是否存在同一个视频
        val existing = VideoDownloadDb.getInstance().findCompletedByVideoId(download.videoId)
        // A completed row for the same videoId ends the call early: its id, path and status are
        // copied into the caller's object, and success is reported without touching the manager.
        if (existing != null) {
            download.downloadId = existing.downloadId
            download.storePath = existing.storePath
            download.downloadStatus = existing.downloadStatus
            callback?.onSuccess()
            return
        }
        // The file name comes from the URL's MD5, so repeated requests for one URL resolve to the
        // same path.
        val file = File(
            CallalinConfig.getContext().getExternalFilesDir(null),
            buildFileName(download.downloadUrl)
        )
        val downloadTask = VideoDownloadTask(
            download,
            DownloadCompletionCallback(download, file, callback)
        )
        val existingDownload = VideoDownloadDb.getInstance().findByVideoId(download.videoId)
        // An unfinished row means the manager already has a task, so instead of enqueuing again, a
        // listener is attached for the stored downloadId and progress and completion still reach
        // the caller.
        if (existingDownload != null) {
            download.downloadId = existingDownload.downloadId
            download.storePath = existingDownload.storePath
            download.downloadStatus = existingDownload.downloadStatus

            callback?.onProgress(0, download.videoSize)
            DownloadManager.getInstance().addDownloadListener(
                TrackedDownloadCallback(download, file, callback, download.downloadId)
            )
            return
        }

        // A new request is built only when neither lookup found a row for this videoId.
        val request = DownloadManager.Request(download.downloadUrl)
            .setGroup(DOWNLOAD_GROUP)
            .setAllowedNetworkTypes(3)
            .setDestination(file)

        // The listener is added right after enqueue; DownloadIdCallback fills in the task's id
        // when the manager returns it, and that callback also inserts the database row.
        DownloadManager.getInstance().enqueue(request, DownloadIdCallback(download, downloadTask))
        DownloadManager.getInstance().addDownloadListener(downloadTask)
    }

    /**
     * The steps run in order: status and path are set, the row is saved, the caller is told, and
     * then the broadcast goes out, so receivers that read the database see the finished row.
     */
    private fun markDownloaded(download: VideoDownload, file: File, callback: DownloadCallback?) {
        // 32：下载完成
        download.downloadStatus = 32
        download.storePath = file.absolutePath
        VideoDownloadDb.getInstance().save(download)
        callback?.onSuccess()
        CallalinConfig.getBroadcastManager().sendBroadcast(Intent(ACTION_VIDEO_DOWNLOADED))
    }

    /**
     * The same URL always yields the same name, and the extension is fixed whatever the media
     * actually is.
     */
    private fun buildFileName(downloadUrl: String): String {
        return "${HashUtils.md5(downloadUrl)}.mp4"
    }

    /**
     * The row is updated before the manager is asked to pause, so a list reload right after this
     * call already shows the paused state.
     */
    fun pauseDownload(downloadInfo: VideoDownload) {
        // 16：已暂停
        downloadInfo.downloadStatus = 16
        VideoDownloadDb.getInstance().save(downloadInfo)
        DownloadManager.getInstance().pause(downloadInfo.downloadId)
    }

    /**
     * Like pauseDownload, this saves status 1 first and then has the manager resume the task with
     * the stored downloadId.
     */
    fun resumeDownload(downloadInfo: VideoDownload) {
        // 1：下载中
        downloadInfo.downloadStatus = 1
        VideoDownloadDb.getInstance().save(downloadInfo)
        DownloadManager.getInstance().resume(downloadInfo.downloadId)
    }

    /**
     * With no unfinished rows, the finished list is returned at once; otherwise unfinished rows
     * are first checked against the manager's group query, and the listener still receives the
     * finished list.
     */
    fun loadDownloads(listener: (List<VideoDownload?>?) -> Unit) {
        val downloads = VideoDownloadDb.getInstance().loadUnfinishedDownloads()
        if (downloads.isNullOrEmpty()) {
            listener.invoke(VideoDownloadDb.getInstance().loadFinishedDownloads())
        } else {
            DownloadManager.getInstance().query(
                DownloadManager.Query().setGroup(DOWNLOAD_GROUP),
                SyncAndReturnAllDownloads(listener, downloads)
            )
        }
    }

    /**
     * Unlike loadDownloads, this returns the unfinished rows after checking them, and passes null
     * when there are none.
     */
    fun refreshDownloads(listener: (List<VideoDownload?>?) -> Unit) {
        val downloads = VideoDownloadDb.getInstance().loadUnfinishedDownloads()
        if (downloads.isNullOrEmpty()) {
            listener.invoke(null)
        } else {
            DownloadManager.getInstance().query(
                DownloadManager.Query().setGroup(DOWNLOAD_GROUP),
                SyncAndReturnListedDownloads(listener, downloads)
            )
        }
    }

    /**
     * findDownload, findExistingDownload and hasDownload all query only completed rows, so a video
     * still in progress counts as absent.
     */
    fun findDownload(videoId: Int): VideoDownload? {
        return VideoDownloadDb.getInstance().findCompletedByVideoId(videoId)
    }

    fun findExistingDownload(videoId: Int): VideoDownload? {
        return VideoDownloadDb.getInstance().findCompletedByVideoId(videoId)
    }

    fun hasDownload(videoId: Int): Boolean {
        return VideoDownloadDb.getInstance().findCompletedByVideoId(videoId) != null
    }

    /**
     * Models without a videoDownload are skipped; the rows are deleted in one batch before each
     * task is removed from the manager, and a single ACTION_VIDEO_DELETED broadcast follows.
     */
    fun deleteDownloads(list: List<VideoDownloadInfoModel>?) {
        if (list.isNullOrEmpty()) {
            return
        }
        val downloads = mutableListOf<VideoDownload>()
        list.forEach {
            val download = it.videoDownload
            if (download != null) {
                downloads.add(download)
            }
        }
        VideoDownloadDb.getInstance().deleteVideoDownloads(downloads)
        downloads.forEach {
            DownloadManager.getInstance().remove(it.downloadId)
        }
        CallalinConfig.getBroadcastManager().sendBroadcast(Intent(ACTION_VIDEO_DELETED))
    }

    private fun hasEnoughSpace(limit: Long): Boolean {
        return getAvailableSpace() > limit
    }

    private fun getAvailableSpace(): Long {
        val file = CallalinConfig.getContext().getExternalFilesDir(null)
        val stat = StatFs(file.absolutePath)
        // Both factors are widened to Long before multiplying; 4096-byte blocks times 1,000,000
        // free blocks is 4,096,000,000, which would overflow Int.
        return stat.blockSize.toLong() * stat.availableBlocks.toLong()
    }

    /**
     * Used when a video already has an unfinished row; it listens for the existing task id passed
     * to AbstractDownloadListener.
     */
    class TrackedDownloadCallback(
        private val download: VideoDownload,
        private val file: File,
        private val callback: DownloadCallback?,
        taskId: Long
    ) : AbstractDownloadListener(taskId) {
        override fun onSuccess() {
            // The listener unregisters itself before handling the result, so it receives no
            // further events for the finished task.
            DownloadManager.getInstance().removeDownloadListener(this)
            markDownloaded(download, file, callback)
        }

        override fun onFailed() {
            DownloadManager.getInstance().removeDownloadListener(this)
            // 64：下载失败
            download.downloadStatus = 64
            // The row is deleted rather than saved with status 64, so the next startDownload finds
            // nothing and enqueues a fresh request.
            VideoDownloadDb.getInstance().delete(download)
            callback?.onFailed()
        }

        override fun onProgress(currentLength: Long, totalLength: Long) {
            callback?.onProgress(currentLength, totalLength)
        }
    }

    private class DownloadIdCallback(
        private val download: VideoDownload,
        private val task: VideoDownloadTask
    ) : DownloadValueCallback<Long> {
        /**
         * Receives the id the manager assigned to the enqueued request; the same id goes to the
         * row and to the task, so later pause, resume and remove calls target it.
         */
        override fun onReceivedValue(id: Long?) {
            // A null id is stored as 0.
            val taskId = id ?: 0L
            download.downloadId = taskId
            task.taskId = taskId
            download.downloadStatus = 1
            VideoDownloadDb.getInstance().insert(download)
        }
    }

    /**
     * Handed to VideoDownloadTask for a new request; it has the same outcomes as
     * TrackedDownloadCallback but removes no listener itself.
     */
    class DownloadCompletionCallback(
        private val download: VideoDownload,
        private val file: File,
        private val callback: DownloadCallback?
    ) : DownloadCallback {

        override fun onSuccess() {
            markDownloaded(download, file, callback)
        }

        override fun onFailed() {
            download.downloadStatus = 64
            VideoDownloadDb.getInstance().delete(download)
            callback?.onFailed()
        }

        override fun onProgress(currentLength: Long, totalLength: Long) {
            callback?.onProgress(currentLength, totalLength)
        }
    }

    /**
     * Marks an unfinished row finished when the manager entity with the same id has status 32 and
     * a non-empty store path, then returns the finished list; a row with downloadId 7 and a
     * matching completed entity 7 moves into that list.
     */
    private class SyncAndReturnAllDownloads(
        private val listener: (List<VideoDownload>?) -> Unit,
        private val downloads: List<VideoDownload>
    ) : DownloadValueCallback<List<DownloadEntity>> {
        override fun onReceivedValue(entities: List<DownloadEntity>?) {
            // A null or empty query result skips the check, but the finished list is still
            // returned.
            if (CollectionUtils.isEmpty(entities)) {
                listener.invoke(VideoDownloadDb.getInstance().loadFinishedDownloads())
                return
            }
            downloads.forEach { current ->
                val entity = entities?.find {
                    it.downloadStatus == 32 && it.id == current.downloadId
                }
                if (entity != null && StringUtils.isNotEmpty(entity.storePath)) {
                    current.downloadStatus = 32
                    current.storePath = entity.storePath
                    VideoDownloadDb.getInstance().save(current)
                }
            }
            listener.invoke(VideoDownloadDb.getInstance().loadFinishedDownloads())
        }
    }

    private class SyncAndReturnListedDownloads(
        private val listener: (List<VideoDownload>?) -> Unit,
        private val downloads: List<VideoDownload>
    ) : DownloadValueCallback<List<DownloadEntity>> {
        /**
         * This does the same check as SyncAndReturnAllDownloads, but returns the unfinished list
         * reloaded afterwards, so rows that just completed drop out of it.
         */
        override fun onReceivedValue(entities: List<DownloadEntity>?) {
            if (CollectionUtils.isEmpty(entities)) {
                // Without entities, the original unfinished list is returned as given, not
                // reloaded.
                listener.invoke(downloads)
                return
            }
            downloads.forEach { current ->
                val entity = entities?.find {
                    it.downloadStatus == 32 && it.id == current.downloadId
                }
                if (entity != null && StringUtils.isNotEmpty(entity.storePath)) {
                    current.downloadStatus = 32
                    current.storePath = entity.storePath
                    VideoDownloadDb.getInstance().save(current)
                }
            }
            listener.invoke(VideoDownloadDb.getInstance().loadUnfinishedDownloads())
        }
    }

    private class DeleteConfirmClickListener(
        private val download: VideoDownload,
        private val callback: DownloadCallback?
    ) : DialogInterface.OnClickListener {
        /**
         * Any click that reaches this listener calls downloadVideo directly and skips
         * startDownload's checks, which already passed before the dialog was shown.
         */
        override fun onClick(dialog: DialogInterface?, which: Int) {
            downloadVideo(download, callback)
        }
    }
}
