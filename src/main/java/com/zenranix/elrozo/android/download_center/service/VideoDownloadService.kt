/*
 * Adapts VideoDownloadManager callbacks into lists of VideoDownloadInfoModel. Each method hands
 * the manager a callback that wraps every returned download in a new model and passes the list to
 * the caller's listener.
 */
package com.zenranix.elrozo.android.download_center.service

import com.zenranix.elrozo.android.download_center.model.VideoDownloadInfoModel
import download.store.VideoDownloadManager

class VideoDownloadService {

    fun addDownloadListener(listener: (List<VideoDownloadInfoModel>) -> Unit) {
        VideoDownloadManager.loadDownloads({ downloads ->
            val list = arrayListOf<VideoDownloadInfoModel>()
            // A null result gives an empty list, and the listener is still called.
            downloads?.forEach {
                list.add(VideoDownloadInfoModel(it))
            }
            listener(list)
        })
    }

    fun removeDownloadListener(listener: (List<VideoDownloadInfoModel>) -> Unit) {
        // Uses the same conversion as above, but through the manager's refresh call.
        VideoDownloadManager.refreshDownloads({ downloads ->
            val list = arrayListOf<VideoDownloadInfoModel>()
            downloads?.forEach {
                list.add(VideoDownloadInfoModel(it))
            }
            listener(list)
        })
    }
}
