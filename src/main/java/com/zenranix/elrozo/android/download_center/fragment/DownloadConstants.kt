/*
 * Holds the broadcast action that signals a change in download item selection.
 */
package com.zenranix.elrozo.android.download_center.fragment

object DownloadConstants {
    const val ACTION_DOWNLOAD_ITEM_SELECT = "__action_jk_video_download_item_select__"
}
