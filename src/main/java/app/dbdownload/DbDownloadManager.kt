/*
 * Downloads a replacement question database file and installs it. fetchDbInfo looks up the
 * download info on the background executor and passes the result to the listener on the UI thread.
 * startDownload then checks free space and either reattaches to the task whose id is saved in
 * preferences, verifies that task's finished file, or enqueues a new download into a timestamped
 * temp file. DbDownloadListener filters download manager events by task id and, once the file is
 * complete, calls verifyDownloadedFile, which checks the MD5, installs the new database and
 * broadcasts ACTION_DB_DOWNLOADED. The downloading flag and the saved task id are shared state,
 * cleared together when verification ends or a task is discarded.
 */
package app.dbdownload

import android.content.Intent
import android.os.StatFs

import hash.HashUtils

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CloseUtils
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.core.utils.PreferenceUtils2
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.download.DownloadProgress
import cn.callalin.android.download.DownloadStatusChange
import cn.callalin.android.download.client.DownloadManager
import cn.callalin.android.download.client.DownloadTask
import cn.callalin.android.synchronization.style.SolraTix

import com.zenranix.elrozo.android.db.download.data.DBDownloadInfo

import download.api.DbDownloadApi
import download.callback.DownloadInfoCallback
import download.callback.DownloadProgressCallback

import prefs.SolraTixManager

import app.question.PracticeDatabase
import app.question.QuestionDao
import app.question.QuestionDbFileManager
import app.question.QuestionDbVersion

import java.io.File
import java.io.FileInputStream

object DbDownloadManager {

    private const val SHARE_NAME = "DBDownloadManager.SHARE_NAME"
    private const val DOWNLOAD_GROUP = "DBDownloadManager.DOWNLOAD_GROUP"
    /**
     * Preference key for the download task id, kept across restarts; -1, the default when loading,
     * means there is no pending task.
     */
    private const val KEY_TASK_ID = "__key_downloading_task_id__"

    const val ACTION_DB_DOWNLOADED = "__action_elrozo_db_downloaded__"

    /**
     * Read by isDownloading. startDownload sets it only after the space check passes; it is
     * cleared by fetchDbInfo, on failure statuses, on a null status change and when verification
     * finishes.
     */
    private var downloading = false

    //1.获取下载链接
    fun fetchDbInfo(solraTix: SolraTix, currentVersion: Long, listener: DownloadInfoCallback) {
        // Clears any stale flag before a new lookup starts.
        setDownloading(false)
        CallalinConfig.execute {
            val downloadInfo = DbDownloadApi().fetchDownloadInfo(solraTix, currentVersion)
            // A missing result and an empty dbUrl are handled alike: a toast, then onFail on the
            // UI thread.
            if (downloadInfo != null && StringUtils.isNotEmpty(downloadInfo.dbUrl)) {
                UiThreadUtils.post { listener.onInfoReady(downloadInfo) }
            } else {
                UiThreadUtils.toast("网络连接失败！")
                UiThreadUtils.post { listener.onFail() }
            }
        }
    }

    //2.开始下载数据库文件
    fun startDownload(downloadInfo: DBDownloadInfo, downloadListener: DownloadProgressCallback) {
        //判断空间是否足够
        val dbSize = downloadInfo.dbSize!!
        // The check asks for three times the reported size, so a 20,000,000-byte file needs more
        // than 60,000,000 free bytes; a size of zero or less falls back to 104,857,600 bytes.
        val requiredSize = if (dbSize > 0) dbSize * 3 else 100 * 1024 * 1024L
        val hasEnoughSpace = hasEnoughSpace(requiredSize)
        if (!hasEnoughSpace) {
            UiThreadUtils.toast("您手机存储空间不足，请清理后再试！")
            downloadListener.onFail()
            return
        }
        //空间足够开始下载
        setDownloading(true)
        // A positive saved id means an earlier task may still exist, and its status decides
        // whether to reattach, verify or start over.
        val lastTaskId = loadTaskId()
        if (lastTaskId > 0L) {
            DownloadManager.getInstance().getDownloadEntity(lastTaskId) { entity ->
                if (entity != null) {
                    when (entity.downloadStatus) {
                        // For these statuses a listener is reattached to the existing task and its
                        // store path, and no new request is made.
                        1,
                        2,
                        4,
                        8 -> {//重新下载
                            val dbTask = DbDownloadListener(
                                downloadInfo,
                                File(entity.storePath),
                                downloadListener,
                                entity.id
                            )
                            DownloadManager.getInstance().addDownloadListener(dbTask)
                        }

                        // The task's file is already present, so it goes straight to verification;
                        // an empty file gets a fresh download instead.
                        32 -> {//判断下文件,是否可用
                            val dbFile = File(entity.storePath)
                            if (dbFile.length() > 0) {
                                verifyDownloadedFile(downloadInfo, dbFile, downloadListener)
                            } else {//下载文件出问题，重新创建下载
                                enqueueDownload(downloadInfo, downloadListener)
                            }
                        }

                        else -> {//重新下载
                            // For any other status the old task is dropped before a new one
                            // replaces its saved id.
                            DownloadManager.getInstance().remove(entity.id)
                            enqueueDownload(downloadInfo, downloadListener)
                        }
                    }

                } else {
                    enqueueDownload(downloadInfo, downloadListener)
                }
            }
        } else {
            enqueueDownload(downloadInfo, downloadListener)
        }
        // Reports zero progress at once; a null size gives a total of 1.
        downloadListener.onProgress(0, downloadInfo.dbSize ?: 1L)
    }

    /**
     * The timestamp in the name gives each enqueue its own file in the database directory.
     */
    private fun createTempFile(): File {
        return File(
            QuestionDbFileManager.getDbDir().absolutePath,
            "other_car_temp_${System.currentTimeMillis()}.db"
        )
    }

    /**
     * Starts a fresh task. The listener is registered with taskId -1 and matches no progress or
     * status entry until the enqueue callback fills in the real id, which is also persisted for a
     * later startDownload.
     */
    private fun enqueueDownload(downloadInfo: DBDownloadInfo, downloadListener: DownloadProgressCallback) {
        val dbFile = createTempFile()
        val dbListener = DbDownloadListener(downloadInfo, dbFile, downloadListener)
        DownloadManager.getInstance()
            .enqueue(DownloadManager.Request(downloadInfo.dbUrl)
                .setGroup(DOWNLOAD_GROUP)
                .setPriority(3)
                .setDestination(dbFile), {
                dbListener.taskId = it
                saveTaskId(it)
            })
        DownloadManager.getInstance().addDownloadListener(dbListener)
    }

    //存储空间是否足够
    private fun hasEnoughSpace(requiredSize: Long): Boolean {
        // The comparison is strict, so having exactly the required number of free bytes counts as
        // not enough.
        return availableStorage() > requiredSize
    }

    private fun availableStorage(): Long {
        val dbFileDir = QuestionDbFileManager.getDbDir()
        val stat = StatFs(dbFileDir.absolutePath)
        // The block count is widened to Long before multiplying, so 1,000,000 blocks of 4096 bytes
        // give 4,096,000,000 without Int overflow.
        val count = stat.availableBlocks.toLong()
        val block = stat.blockSize
        return count * block
    }

    /**
     * Called from startDownload for a task that is already finished, and from onDownloadCompleted;
     * it runs on whichever thread makes that call.
     */
    private fun verifyDownloadedFile(downloadInfo: DBDownloadInfo, dbFile: File, downloadListener: DownloadProgressCallback) {
        try {
            // The whole file is hashed and compared as a hex string with dbMd5; a mismatch reports
            // failure and leaves the file in place.
            val md5String = HashUtils.md5(FileInputStream(dbFile))
            val md5 = HashUtils.toHexString(md5String)
            if (md5 != downloadInfo.dbMd5) {
                UiThreadUtils.toast("文件校验失败")
                downloadListener.onFail()
            } else {
                // A version of zero or less is rejected and the file is deleted.
                val version = downloadInfo.version!!
                if (version > 0) {
                    QuestionDbFileManager.backupDb(version, dbFile)
                    // The stored version is read here, before saveDbVersion overwrites it, so the
                    // file deleted belongs to the previous database.
                    QuestionDbFileManager.deleteOriginDbFile(QuestionDbVersion.instance.getStoredDbVersion())
                    var solraTix = SolraTixManager.getInstance().solraTix
                    QuestionDbVersion.instance.saveDbVersion(solraTix, version)
                    CloseUtils.deleteFile(dbFile)
                    // solraTix is read again after the version is saved, and the style-specific
                    // file is deleted and then rebuilt by restoreDbFile.
                    solraTix = SolraTixManager.getInstance().solraTix
                    val dbFileForStyle = QuestionDbFileManager.getDbFileForStyle(solraTix)
                    CloseUtils.deleteFile(dbFileForStyle)
                    QuestionDbFileManager.restoreDbFile(dbFileForStyle)
                    // 下载成功
                    downloadListener.onSuccess()
                    // The cleanup of deleted questions runs on the background executor after the
                    // listener has been told of success.
                    CallalinConfig.execute(RefreshDbRunnable)
                    CallalinConfig.getContext().sendBroadcast(Intent(ACTION_DB_DOWNLOADED))
                } else {
                    UiThreadUtils.toast("文件校验失败-题库版本错误")
                    CloseUtils.deleteFile(dbFile)
                    downloadListener.onFail()
                }
            }
        } catch (e: Exception) {
            LogUtils.debugThrowable("Exception", e) // 打印异常
            UiThreadUtils.toast("文件校验失败-文件错误")
            LogUtils.warn("DBDownloadManager", "md5 file failed")
            CloseUtils.deleteFile(dbFile)
            downloadListener.onFail()
        } finally {
            // Runs on every outcome (success, mismatch, bad version or exception), so a later
            // startDownload begins with no flag set and no saved task.
            setDownloading(false)
            saveTaskId(-1L)
        }
    }

    fun isDownloading(): Boolean {
        return downloading
    }

    private fun setDownloading(downloading: Boolean) {
        this.downloading = downloading
    }

    private fun saveTaskId(taskId: Long) {
        PreferenceUtils2.putLong(SHARE_NAME, KEY_TASK_ID, taskId)
    }

    private fun loadTaskId(): Long {
        return PreferenceUtils2.getLong(SHARE_NAME, KEY_TASK_ID, -1L)
    }

    /**
     * 监听下载进度和状态
     * downloadListener 外部监听
     */
    class DbDownloadListener(
        val downloadInfo: DBDownloadInfo,
        val downloadFile: File,
        val downloadListener: DownloadProgressCallback,
        var taskId: Long = -1
    ) : DownloadTask() {

        /**
         * The last status this listener handled. onDownloadCompleted sets it to 32, and from then
         * on status and completion events return early, so verification runs at most once per
         * listener.
         */
        private var lastStatus = 0

        override fun onDownloadProgressChange(
            progressList: MutableList<DownloadProgress>?,
        ) {
            super.onDownloadProgressChange(progressList)
            if (CollectionUtils.isEmpty(progressList)) {
                return
            }
            // Entries for other tasks are skipped; if none matches, nothing is reported.
            val progress = progressList?.find { it.id == taskId } ?: return
            val contentLength = progress.contentLength
            if (contentLength <= 0) {
                return
            }
            //大小校验
            val currentSize = downloadInfo.dbSize ?: 0L
            // A reported length more than 512,000 bytes away from dbSize in either direction
            // aborts the task. With dbSize 10,000,000, a length of 10,600,000 differs by 600,000,
            // so the file is deleted and the task removed. A null dbSize counts as 0.
            if (contentLength - currentSize > 500 * 1024 || currentSize - contentLength > 500 * 1024L) {
                LogUtils.error("DBDownloadManager", "progress callback is error")
                CloseUtils.deleteFile(downloadFile)
                DownloadManager.getInstance().remove(taskId)
                return
            }
            downloadListener.onProgress(progress.currentLength, contentLength)
        }

        override fun onDownloadStatusChange(statusChange: DownloadStatusChange?) {
            super.onDownloadStatusChange(statusChange)
            // A null change clears the flag even though no task can be identified from it.
            if (statusChange == null) {
                setDownloading(false)
                return
            }
            // 不是我要的下载任务，直接忽略
            if (statusChange.id != taskId) {
                return
            }
            if (lastStatus == 32) {
                //已在onDownloadCompleted中处理
                return
            }
            // A repeated notification of the same status is ignored, so onFail is not fired twice
            // for it.
            if (statusChange.newStatus == statusChange.oldStatus) {
                return
            }
            when (statusChange.newStatus) {
                // These statuses report failure but keep the task and its saved id, so a later
                // startDownload reattaches to it.
                2,
                4 -> {
                    lastStatus = statusChange.newStatus
                    downloadListener.onFail()
                    setDownloading(false)
                }

                // These statuses discard the task, its file and the saved id, so the next
                // startDownload enqueues from scratch.
                64,
                128,
                256,
                512 -> {
                    lastStatus = statusChange.newStatus
                    DownloadManager.getInstance().remove(taskId)
                    CloseUtils.deleteFile(downloadFile)
                    downloadListener.onFail()
                    setDownloading(false)
                    LogUtils.info("DBDownloadManager", "db downloadFiled errorCode=${statusChange.newStatus}")
                    UiThreadUtils.toast("文件下载失败${statusChange.newStatus}")
                    saveTaskId(-1L)
                }

                else -> {}
            }
        }

        override fun onDownloadCompleted(id: Long) {
            super.onDownloadCompleted(id)
            if (id != taskId) {
                return
            }
            if (lastStatus == 32) {
                return
            }
            // Verification starts only when a non-empty file exists; otherwise lastStatus is left
            // unchanged and a later completion call can still try.
            if (downloadFile.exists() && downloadFile.length() > 0) {
                val dbSize = downloadInfo.dbSize!!
                downloadListener.onProgress(dbSize, dbSize)
                lastStatus = 32
                verifyDownloadedFile(downloadInfo, downloadFile, downloadListener)
            }
        }

    }

    /**
     * A single shared Runnable, reused after each successful install.
     */
    private object RefreshDbRunnable : Runnable {
        override fun run() {
            // Deletes from the practice database the questions whose ids QuestionDao reports as
            // deleted.
            PracticeDatabase.deleteQuestions(QuestionDao.getDeletedQuestionIds())
        }
    }

}
