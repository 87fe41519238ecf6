/*
 * Interface shared by exam-route video models; each one reports a type code taken from these four
 * constants, 0 to 3.
 */
package com.zenranix.elrozo.android.paid_video.model

import cn.callalin.android.ui.framework.mvp.BaseModel

interface BaseExamRouteVideoModel : BaseModel {
    val type: Int

    companion object {
        const val TYPE_VIDEO_LIST_TITLE = 0
        const val TYPE_VIDEO_LIST_ITEM = 1
        const val TYPE_VIDEO_LIST_COMMENT = 2
        const val TYPE_VIDEO_EMPTY = 3

    }

}
