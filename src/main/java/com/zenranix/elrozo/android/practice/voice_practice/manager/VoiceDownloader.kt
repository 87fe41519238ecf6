/*
 * Downloads voice audio into the app's external files directory and looks up finished downloads,
 * always through `DownloadManager` queries limited to one group. `downloadIfMissing` first queries
 * that group through `FileExistsCallback`, and enqueues a download only when no finished entry for
 * the URL still has its file. `downloadFile` queries the same group and hands back the finished
 * entry's stored file or null. Results arrive through callbacks, so callers get nothing on return.
 */
package com.zenranix.elrozo.android.practice.voice_practice.manager

import hash.HashUtils
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.download.DownloadEntity
import cn.callalin.android.download.DownloadStatusChange
import cn.callalin.android.download.client.DownloadManager
import cn.callalin.android.download.client.DownloadTask
import cn.callalin.android.download.client.DownloadValueCallback
import java.io.File

object VoiceDownloader {

    /**
     * Readable anywhere but set only here, so every enqueue and query shares one group and ignores
     * entries from other groups.
     */
    var downloadGroup = "voice_download_group"
        private set

    fun downloadIfMissing(downloadUrl: String) {
        //查询文件是否下载过，若没有则下载为临时文件
        checkDownloaded(downloadUrl) {
            // `it` is true when the URL has no entry with status 32, or that entry's file no
            // longer exists.
            if (it) {
                // The name is the MD5 of the URL plus ".mp3", so the same URL always maps to the
                // same path and a repeat download writes to the same file.
                val tempVoiceFile = File(CallalinConfig.getContext().getExternalFilesDir(null), buildFileName(downloadUrl))
                // One listener object both receives the enqueued task id and watches status
                // changes, so removal targets this task.
                val voiceDownloadListener = VoiceDownloadListener(tempVoiceFile)
                DownloadManager.getInstance().also { download ->
                    download.enqueue(DownloadManager.Request(downloadUrl)
                        .setGroup(downloadGroup)
                        .setPriority(3)
                        .setDestination(tempVoiceFile), voiceDownloadListener)
                }
                DownloadManager.getInstance().addDownloadListener(voiceDownloadListener)
            }
        }
    }

    private fun buildFileName(url: String): String {
        return "${HashUtils.md5(url)}.mp3"
    }

    /**
     * Unlike `checkDownloaded`, this does not check whether the stored file still exists on disk.
     */
    fun downloadFile(downloadUrl: String, callback: (File?) -> Unit) {
        DownloadManager.getInstance().also {
            // 获取下载列表
            it.query(DownloadManager.Query().setGroup(downloadGroup), StorePathCallback(callback,downloadUrl))
        }
    }

    private class StorePathCallback constructor(val callback: (File?) -> Unit, val downloadUrl: String) : DownloadValueCallback<List<DownloadEntity>> {
        override fun onReceivedValue(list: List<DownloadEntity>?) {
            if (!CollectionUtils.isEmpty(list)) {
                // Only the first entry that matches the URL with status 32 is used; later
                // duplicates are ignored.
                val storePath = list?.firstOrNull {
                        downloadUrl == it.url &&
                        32 == it.downloadStatus
            }?.storePath
                if(storePath == null){
                    callback(null)
                }else{
                    callback(File(storePath))
                }
            } else {
                // 没有已下载的文件
                callback(null)
            }
        }
    }

    private class FileExistsCallback constructor(val callback: (Boolean) -> Unit, val downloadUrl:String) : DownloadValueCallback<List<DownloadEntity>> {
        override fun onReceivedValue(list: List<DownloadEntity>?) {
            if (!CollectionUtils.isEmpty(list)) {
                val storePath = list?.firstOrNull {
                    downloadUrl == it.url &&
                            32 == it.downloadStatus
                }?.storePath
                // No stored path gives true (download). A path whose file is gone also gives true.
                // An existing file gives false.
                callback(storePath?.run {
                    !File(this).exists()
                } ?: true )
            } else {
                // 没有文件则需要下载
                callback(true)
            }
        }
    }

    private fun checkDownloaded(downloadUrl: String, callback: (Boolean) -> Unit) {
        DownloadManager.getInstance().also {
            // 获取下载列表
            it.query(DownloadManager.Query().setGroup(downloadGroup), FileExistsCallback(callback,downloadUrl))
        }
    }

    class VoiceDownloadListener(val downloadFile: File) : DownloadTask(), DownloadValueCallback<Long> {
        /**
         * Stays 0 until `onReceivedValue` delivers an id.
         */
        private var downloadId: Long = 0
        override fun onDownloadCompleted(id: Long) {
        }

        override fun onDownloadStatusChange(statusChange: DownloadStatusChange?) {
            when (statusChange?.newStatus) {
                // Any other status leaves the task in the manager.
                2, 4 -> {
                    // 状态为 2 或 4 时移除下载任务
                    DownloadManager.getInstance().remove(downloadId)
                }
            }
        }

        override fun onReceivedValue(value: Long?) {
            // A null value returns early and keeps the previous id.
            this@VoiceDownloadListener.downloadId = value?:return
        }
    }
}
