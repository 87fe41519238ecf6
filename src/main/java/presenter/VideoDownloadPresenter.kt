/*
 * Binds one downloadable video item to its view: it fills in the cover, titles and sizes, then
 * picks one of three masks (not downloaded, downloading, downloaded) from videoStatus(). While a
 * download is in progress, it registers a listener with DownloadManager for that item's
 * downloadId. Each new bind removes the previous listener first, so a reused view stops getting an
 * older item's progress. Click handlers start, pause or resume the download through
 * VideoDownloadManager, toggle and broadcast selection, and open clickedUrl when downloadStatus is
 * 32. progressListener is the only state the presenter keeps between bind calls.
 */
package presenter

import android.content.Intent
import android.view.View

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.MiscUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.download.client.DownloadManager
import cn.callalin.android.ui.framework.mvp.BasePresenter

import com.zenranix.elrozo.android.download_center.model.VideoDownload
import com.zenranix.elrozo.android.download_center.model.VideoDownloadInfoModel
import com.zenranix.elrozo.android.download_center.view.JkVideoDownloadItemView
import com.zenranix.elrozo.android.utils.ElrozoUtils

import download.listener.AbstractDownloadListener
import download.listener.DownloadCallback
import download.store.VideoDownloadManager

import jiakaokeyi.app.good.R

import navigation.UrlRouter

import prefs.KemuStyleManager

class VideoDownloadPresenter(view: JkVideoDownloadItemView) : BasePresenter<JkVideoDownloadItemView, VideoDownloadInfoModel>(view) {

    /**
     * One object per presenter, passed to VideoDownloadManager.startDownload when the download
     * button is tapped. Its success and failure callbacks switch masks, show a toast and log an
     * event whose name starts with the current kemuName.
     */
    private val downloadListener = object : DownloadCallback {
        override fun onSuccess() {
            UiThreadUtils.toast("视频下载成功")
            showDownloadedState()
            ElrozoUtils.onEvent(KemuStyleManager.getInstance().kemuStyle.kemuName + "考试项目-点击视频下载成功")
        }

        override fun onFailed() {
            showNoDownloadState()
            UiThreadUtils.toast("视频下载失败,请重试!")
            ElrozoUtils.onEvent(KemuStyleManager.getInstance().kemuStyle.kemuName + "考试项目-点击视频下载失败")
        }

        override fun onProgress(currentLength: Long, totalLength: Long) {
            updateProgress(currentLength, totalLength)
        }
    }

    /**
     * The listener registered for the bound item while it is in progress; it is null when the
     * bound item is not downloading.
     */
    private var progressListener: AbstractDownloadListener? = null

    override fun bind(model: VideoDownloadInfoModel) {
        bindDownloadInfo(model)
    }

    /**
     * A null videoDownload makes this return before any view, listener or click handler is
     * touched.
     */
    fun bindDownloadInfo(videoDownloadInfoModel: VideoDownloadInfoModel) {
        val videoDownload = videoDownloadInfoModel.videoDownload
        if (videoDownload == null)
            return
        val itemView = this.view as JkVideoDownloadItemView
        itemView.coverImage.loadImage(videoDownload.coverImage, 0)
        (view as JkVideoDownloadItemView).downloadedTitle.text = videoDownload.videoTitle
        (view as JkVideoDownloadItemView).downloadingTitle.text = videoDownload.videoTitle
        (view as JkVideoDownloadItemView).noDownloadTitle.text = videoDownload.videoTitle
        (view as JkVideoDownloadItemView).downloadedSize.text = formatSize(videoDownload.videoSize)
        (view as JkVideoDownloadItemView).noDownloadSize.text = formatSize(videoDownload.videoSize)

        // Unregistering comes before the state switch. Without it, callbacks for the old
        // downloadId would keep redrawing this view after it is bound to another item.
        progressListener?.let { DownloadManager.getInstance().removeDownloadListener(it) }
        progressListener = null
        // videoStatus(): 0 shows the not-downloaded state, 2 the downloaded state, anything else is in progress
        if (videoDownload.videoStatus() == 0) {
            showNoDownloadState()
        } else if (videoDownload.videoStatus() == 2) {
            showDownloadedState()
        } else {
            showDownloadingState()
            updateDownloadIcon(videoDownload.downloadStatus)
            // Starts the bar at 0 of videoSize, so the text reads as waiting (current 0 is at most
            // 1) until the first real progress callback.
            updateProgress(0, videoDownload.videoSize)
            // Removes itself from DownloadManager on success or failure, so it gets no more
            // callbacks once the download ends.
            val listener = object : AbstractDownloadListener(videoDownload.downloadId) {
                override fun onProgress(currentLength: Long, totalLength: Long) {
                    updateProgress(currentLength, totalLength)
                }

                override fun onSuccess() {
                    DownloadManager.getInstance().removeDownloadListener(this)
                    showDownloadedState()
                }

                override fun onFailed() {
                    DownloadManager.getInstance().removeDownloadListener(this)
                    showNoDownloadState()
                }
            }
            progressListener = listener
            DownloadManager.getInstance().addDownloadListener(listener)
        }

        (view as JkVideoDownloadItemView).btnDownload.setOnClickListener { VideoDownloadManager.startDownload(videoDownload, downloadListener) }

        updateSelectButton(videoDownloadInfoModel)
        (view as JkVideoDownloadItemView).btnSelect.setOnClickListener {
            // The flag is flipped before the synchronous broadcast, so receivers that read the
            // models during delivery see the new value.
            videoDownloadInfoModel.selected = !videoDownloadInfoModel.selected
            updateSelectButton(videoDownloadInfoModel)
            CallalinConfig.getLocalBroadcastManager().sendBroadcastSync(Intent("__action_jk_video_download_item_select__"))
        }

        (view as JkVideoDownloadItemView).coverImage.setOnClickListener(CoverClickListener(videoDownload))
        (view as JkVideoDownloadItemView).contentMask.setOnClickListener(MaskClickListener(videoDownload))
        (view as JkVideoDownloadItemView).btnDownloadStatus.setOnClickListener {
            // Status 16 resumes and any other status pauses. The icon is then redrawn from
            // whatever downloadStatus holds right after the call.
            if (videoDownload.downloadStatus == 16) {
                VideoDownloadManager.resumeDownload(videoDownload)
            } else {
                VideoDownloadManager.pauseDownload(videoDownload)
            }
            updateDownloadIcon(videoDownload.downloadStatus)
        }
    }

    /**
     * Statuses 16 and 1 show the jk_ic_pinlun_xiazai icon, and every other status shows the stop
     * icon.
     */
    private fun updateDownloadIcon(status: Int) {
        if (status != 16 && status != 1) {
            (view as JkVideoDownloadItemView).btnDownloadStatus.setImageResource(R.drawable.elrozo_ic_xzgl_stop)
        } else {
            (view as JkVideoDownloadItemView).btnDownloadStatus.setImageResource(R.drawable.jk_ic_pinlun_xiazai)
        }
    }

    private fun updateSelectButton(model: VideoDownloadInfoModel) {
        if (model.editMode) {
            (view as JkVideoDownloadItemView).btnSelect.visibility = View.VISIBLE
        } else {
            (view as JkVideoDownloadItemView).btnSelect.visibility = View.GONE
        }
        (view as JkVideoDownloadItemView).btnSelect.isSelected = model.selected
    }

    /**
     * Each call forces the downloading mask and calls updateDownloadIcon(8), which shows the stop
     * icon because 8 is neither 16 nor 1. Example: current 524288 and total 1048576 give progress
     * 50.0, so the bar is 50, the text reads 50%, and the size line joins formatSize(524288) (K
     * unit) and formatSize(1048576) (M unit).
     */
    private fun updateProgress(current: Long, total: Long) {
        showDownloadingState()
        updateDownloadIcon(8)
        val progress = 100 * (current.toFloat() / total)
        (view as JkVideoDownloadItemView).downloadProgressBar.progress = progress.toInt()
        (view as JkVideoDownloadItemView).downloadProgressAndAllText.text = formatSize(current) + "/" + formatSize(total)
        if (current <= 1) {
            (view as JkVideoDownloadItemView).downloadProgressText.text = "等待中..."
        } else {
            (view as JkVideoDownloadItemView).downloadProgressText.text = "已下载" + progress.toInt() + "%"
        }
    }

    /**
     * Each show* method makes exactly one of the three masks visible, and btnDownloadStatusMask is
     * visible only in the downloading state.
     */
    private fun showNoDownloadState() {
        (this.view as JkVideoDownloadItemView).noDownloadMask.visibility = View.VISIBLE
        (this.view as JkVideoDownloadItemView).downloadedMask.visibility = View.GONE
        (this.view as JkVideoDownloadItemView).downloadingMask.visibility = View.GONE
        (this.view as JkVideoDownloadItemView).btnDownloadStatusMask.visibility = View.GONE
    }

    private fun showDownloadedState() {
        (this.view as JkVideoDownloadItemView).noDownloadMask.visibility = View.GONE
        (this.view as JkVideoDownloadItemView).downloadedMask.visibility = View.VISIBLE
        (this.view as JkVideoDownloadItemView).downloadingMask.visibility = View.GONE
        (this.view as JkVideoDownloadItemView).btnDownloadStatusMask.visibility = View.GONE
    }

    private fun showDownloadingState() {
        (this.view as JkVideoDownloadItemView).noDownloadMask.visibility = View.GONE
        (this.view as JkVideoDownloadItemView).downloadedMask.visibility = View.GONE
        (this.view as JkVideoDownloadItemView).downloadingMask.visibility = View.VISIBLE
        (this.view as JkVideoDownloadItemView).btnDownloadStatusMask.visibility = View.VISIBLE
    }

    /**
     * Each range divides by 1024 once per unit step. For example, 0 or below gives "0", 512 gives
     * "512B", 1536 becomes 1.5 formatted with pattern 0.00 plus "K", 1048575 is the last K value,
     * 1073741823 is the last M value, and anything larger is shown in G.
     */
    private fun formatSize(length: Long): String {
        if (length <= 0) {
            return "0"
        }
        if (length < 1024) {
            return length.toString() + "B"
        }
        if (length in 1024..1048575) {
            return MiscUtils.formatNumber(length * 1.0 / 1024, "0.00") + "K"
        }
        return if (length in 1048576..1073741823) {
            MiscUtils.formatNumber(length * 1.0 / 1024 / 1024, "0.00") + "M"
        } else MiscUtils.formatNumber(length * 1.0 / 1024 / 1024 / 1024, "0.00") + "G"
    }

    /**
     * A cover tap does nothing unless downloadStatus is 32, read at tap time rather than at bind
     * time.
     */
    private class CoverClickListener(private val download: VideoDownload) : View.OnClickListener {
        override fun onClick(v: View) {
            if (download.downloadStatus == 32) {
                UrlRouter.open(download.clickedUrl)
            }
        }
    }

    /**
     * Gives the content mask the same rule as CoverClickListener: it opens clickedUrl only while
     * downloadStatus is 32.
     */
    private class MaskClickListener(private val download: VideoDownload) : View.OnClickListener {

        override fun onClick(v: View) {
            if (download.downloadStatus == 32) {
                UrlRouter.open(download.clickedUrl)
            }
        }
    }
}
