/*
 * Downloads a simulation zip described by a LightSimulationInfoModel and verifies its MD5 against
 * the model. On a match it saves the model's version in preferences and unzips the archive on a
 * background executor into filePath, reporting progress, failure and success through a
 * DownloadProgressCallback. startDownload creates a LightSimulationDownloadTask, passes it to
 * enqueue as the value callback that receives the download id, and registers it as a listener. The
 * task uses that id to ignore events from other downloads. Once the task sets its status to 32, it
 * ignores later status and completion events.
 */
package com.zenranix.elrozo.android.light_voice.simulation

import android.content.Context
import android.os.Environment
import hash.HashUtils
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CloseUtils
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.core.utils.PreferenceUtils2
import cn.callalin.android.core.utils.StorageUtils2
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.download.DownloadProgress
import cn.callalin.android.download.DownloadStatusChange
import cn.callalin.android.download.client.DownloadManager
import cn.callalin.android.download.client.DownloadValueCallback
import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.light_voice.simulation.model.LightSimulationInfoModel
import com.zenranix.elrozo.android.system.MyApplication
import com.zenranix.elrozo.android.utils.ZipUtils
import download.callback.DownloadProgressCallback
import java.io.File
import java.io.FileInputStream
import java.io.IOException

object LightSimulationManager {

    private const val SHARE_NAME = "LightSimulationDownloadManager.SHARE_NAME"
    private const val DOWNLOAD_GROUP = "LightSimulationDownloadManager.DOWNLOAD_GROUP"
    private const val fileName = "lightSimulation.zip"

    /**
     * Recomputed on every read from the car type stored by saveCarType, so the unzip target
     * follows whatever car type is saved at that moment.
     */
    val filePath: String
        get() = StorageUtils2.getStoragePath() + "/${getCarType()}"

    fun startDownload(model: LightSimulationInfoModel, downloadListener: DownloadProgressCallback, carType: CarType) {
        // Takes the parent of the cache directory, so /data/data/<package>/cache/ becomes
        // /data/data/<package>/files; UnzipRunnable rebuilds this same path and the two must stay
        // in step.
        val path = getExternalCacheDir(CallalinConfig.getContext()).parent + "/files"
        val cacheDir = File(path)
        if (!cacheDir.exists()) { //cacheDir不存在 创建
            // mkdir creates only the last directory level and its result is not checked.
            cacheDir.mkdir()
        }
        val file = File(path, fileName)
        val task = LightSimulationDownloadTask(model, file, downloadListener, carType)

        val manager = DownloadManager.getInstance()
        // The task is passed as the value callback, which is how onReceivedValue learns the id
        // used to filter all later events.
        manager.enqueue(
            DownloadManager.Request(model.url)
                .setGroup(DOWNLOAD_GROUP)
                .setRetryCount(3)
                .setDestination(file),
            task
        )
        // Without this registration the task would receive no progress, status or completion
        // events; each call adds another listener.
        DownloadManager.getInstance().addDownloadListener(task)
    }

    /**
     * 在后台解压下载的压缩包
     */
    private fun unzipInBackground(listener: UnzipListener?) {
        // Listener callbacks are posted back to the UI thread by UnzipRunnable.
        CallalinConfig.execute(UnzipRunnable(listener))
    }

    /**
     * Any exception, including a missing zip, becomes onError with the message plus a space, so a
     * null message arrives as "null ".
     */
    class UnzipRunnable internal constructor(private var listener: UnzipListener?) : Runnable {
        override fun run() {
            try {
                val file = File(filePath)
                val path = getExternalCacheDir(CallalinConfig.getContext()).parent + "/files/" + fileName
                val zipFile = File(path)
                ZipUtils.unzip(zipFile, file)
                UiThreadUtils.post {
                    if (listener != null) {
                        listener?.onSuccess()
                    }
                }
            } catch (e: Exception) {
                LogUtils.e("zz", "解压缩失败$e")
                UiThreadUtils.post {
                    if (listener != null) {
                        listener?.onError(e.message + " ")
                    }
                }
            }

        }

    }

    private fun getExternalCacheDir(context: Context): File {
        // Builds <external storage>/Android/data/<package>/cache and, on first creation, adds a
        // .nomedia marker; an existing directory is returned without checks.
        var cacheDir = File(File(File(Environment.getExternalStorageDirectory(), "Android"), "data"), context.packageName)
        cacheDir = File(cacheDir, "cache")
        if (!cacheDir.exists()) {
            if (cacheDir.mkdirs()) {
                try {
                    File(cacheDir, ".nomedia").createNewFile()
                } catch (e: IOException) {
                    // The fallback is used when the marker cannot be created or, below, when
                    // mkdirs fails.
                    cacheDir = getFallbackCacheDir(context)
                }

            } else {
                cacheDir = getFallbackCacheDir(context)
            }
        }
        return cacheDir
    }

    private fun getFallbackCacheDir(context: Context): File {
        return File("/data/data/" + context.packageName + "/cache/")
    }

    /**
     * UnzipRunnable invokes both methods on the UI thread.
     */
    interface UnzipListener {
        fun onSuccess()
        fun onError(string: String)
    }


    class LightSimulationDownloadTask(private val model: LightSimulationInfoModel, private val downloadFile: File,
                       private val listener: DownloadProgressCallback?,
                       private val carType: CarType) : cn.callalin.android.download.client.DownloadTask(), DownloadValueCallback<Long?> {

        /**
         * Stays 0 until onReceivedValue runs, so until then the task only matches events whose id
         * is 0.
         */
        private var downloadId: Long = 0
        /**
         * Holds the last handled status; 32 means completion was reached and blocks all further
         * handling.
         */
        private var status: Int = 0

        /**
         * A null value leaves the previous id in place.
         */
        override fun onReceivedValue(value: Long?) {
            if (value != null) {
                downloadId = value
            }
        }

        override fun onDownloadProgressChange(progressList: List<DownloadProgress>?) {
            super.onDownloadProgressChange(progressList)
            if (!CollectionUtils.isEmpty(progressList)) {
                // The list can hold entries for other downloads, so only the entry with this
                // task's id is used.
                val currentProgress = progressList?.firstOrNull { it.id == downloadId }
                if (currentProgress != null) {
                    val totalLength = currentProgress.contentLength
                    LogUtils.e("zz", "currentLength=" + currentProgress.currentLength.toString())
                    LogUtils.e("zz", "totalLength=" + totalLength)
                    // Progress is reported only once the total length is positive, so the listener
                    // never receives a zero or unknown total.
                    if (totalLength > 0) {
                        listener?.onProgress(currentProgress.currentLength, totalLength)

                    }

                }
            }
        }

        override fun onDownloadStatusChange(statusChange: DownloadStatusChange?) {
            super.onDownloadStatusChange(statusChange)
            // 状态 32 表示已下载完成并开始校验
            if (statusChange != null && statusChange.id == downloadId) {
                // Skips events after completion and events that do not change the status.
                if (status != 32 && statusChange.newStatus != statusChange.oldStatus) {
                    when (statusChange.newStatus) {
                        // These statuses record the status and report failure but leave the
                        // download and file in place.
                        2,
                        4 -> {
                            status = statusChange.newStatus
                            listener?.onFail()

                        }
                        // These statuses also remove the download from the manager and delete the
                        // partial file before reporting failure.
                        64,
                        128,
                        256,
                        512 -> {
                            //下载失败
                            status = statusChange.newStatus
                            DownloadManager.getInstance().remove(downloadId)
                            CloseUtils.delete(downloadFile)
                            listener?.onFail()
                            LogUtils.e("zz", "db downloadFiled errorCode=" + statusChange.newStatus)

                        }

                        else -> {
                        }
                    }
                }

            }
        }


        override fun onDownloadCompleted(id: Long) {
            super.onDownloadCompleted(id)
            // The status is set to 32 before verification, so completion is handled at most once
            // even if the check fails; an empty or missing file is ignored.
            if (id == downloadId
                    && status != 32
                    && downloadFile.exists()
                    && downloadFile.length() > 0) {

                status = 32
                try {
                    val fileInputStream = FileInputStream(downloadFile)
                    // Hashes the whole file and compares the hex string with model.md5 by exact
                    // string equality, so letter case must match.
                    val patchMd5 = HashUtils.toHexString(HashUtils.md5(fileInputStream))
                    LogUtils.e("zz", "patchMd5: $patchMd5")
                    LogUtils.e("zz", "patchInfo.getPatchMd5(): ${model.md5}")
                    if (patchMd5 == model.md5) {
                        //下载完成
                        saveVersion(carType,model.version)
                        LogUtils.e("zz", "下载完成")

                    } else {//校验不通过
                        LogUtils.e("zz", "校验失败")
                        listener?.onFail()
                        return
                    }

                } catch (e: Exception) {
                    listener?.onFail()
                    LogUtils.e("zz", "校验失败异常，e=$e")
                    return
                }

                // The unzip result is mapped onto the download listener: success to onSuccess and
                // any error to onFail.
                unzipInBackground(object : UnzipListener {
                    override fun onSuccess() {
                        listener?.onSuccess()
                    }

                    override fun onError(string: String) {
                        listener?.onFail()
                    }

                })

            }
        }
    }

    /**
     * 获取资源中配置的支持版本
     */
    fun getSupportVersion():Long{
      // Parses the string resource as a Long; a non-numeric value throws NumberFormatException.
      return  MyApplication.getInstance().resources.getString(R.string.ls_supportVersion).toLong()
    }

    fun getSavedVersion(carType: CarType):Long{
        // The key joins SHARE_NAME, the support version string, carType.type and "_version"; with
        // support version "5" and type "x" it is
        // "LightSimulationDownloadManager.SHARE_NAME5x_version". Changing the resource therefore
        // yields 0 until a new version is saved.
        return PreferenceUtils2.getLong(SHARE_NAME, SHARE_NAME+ MyApplication.getInstance().resources.getString(R.string.ls_supportVersion) +carType.type +"_version", 0L)
    }

    private fun saveVersion(carType: CarType,version:Long?) {
        // A null version is stored as 0, the same as no saved version.
        PreferenceUtils2.putLong(SHARE_NAME, SHARE_NAME+ MyApplication.getInstance().resources.getString(R.string.ls_supportVersion) +carType.type +"_version", version ?: 0L)
    }
    fun getCarType():String{
        // Returns "sikeda" when nothing is saved; saveCarType stores carType.desc, which becomes
        // the directory name in filePath.
        return PreferenceUtils2.getString(SHARE_NAME, SHARE_NAME+ "_carType", "sikeda")
    }
    fun saveCarType(carType: CarType) {
        PreferenceUtils2.putString(SHARE_NAME, SHARE_NAME+"_carType", carType.desc)
    }

}
