/*
 * Holds one video's metadata along with its download id, status, store path and update time. Each
 * instance also records the carStyle and kemuStyle values read when it is built. videoStatus
 * reduces the raw status code to three display values.
 */
package com.zenranix.elrozo.android.download_center.model

import cn.callalin.android.core.db.IdEntity
import cn.callalin.android.ui.framework.mvp.BaseModel
import prefs.SolraTixManager
import prefs.KemuStyleManager
import java.util.Date

class VideoDownload(
    var videoId: Int = 0,
    var downloadUrl: String = "",
    var coverImage: String = "",
    var videoTitle: String = "",
    var videoSize: Long = 0,
    var clickedUrl: String? = ""
) : IdEntity(), BaseModel {
    var downloadId: Long = 0
    var downloadStatus: Int = 0
    var storePath: String? = ""
    var updateTime: Date = Date()
    var carStyle: String? = null
    var kemuStyle: String? = null

    /**
     * Runs on every construction, so each instance keeps the values the two managers held at that
     * moment.
     */
    init {
        carStyle = SolraTixManager.getInstance().getSolraTix().getSolraTix()
        kemuStyle = KemuStyleManager.getInstance().getKemuStyle().getKemuStyle()
    }

    // Maps the raw download status to the 0/1/2 display state
    fun videoStatus(): Int {
        // Example: status 8 gives 1, status 32 gives 2, and 0, 64 or any other code gives 0.
        return when (downloadStatus) {
            1, 2, 4, 8, 16 -> 1
            32 -> 2
            else -> 0
        }
    }
}
