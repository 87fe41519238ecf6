/*
 * Wraps an optional VideoDownload with mutable list-row state: a current length and flags for edit
 * mode and selection.
 */
package com.zenranix.elrozo.android.download_center.model

import cn.callalin.android.ui.framework.mvp.BaseModel

class VideoDownloadInfoModel(val videoDownload: VideoDownload? = null) : BaseModel {
    var currentLength: Long? = 0
    var editMode: Boolean = false
    var selected: Boolean = false
}
