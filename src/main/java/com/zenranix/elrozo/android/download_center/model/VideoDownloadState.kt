/*
 * Integer constants naming a normal, an editing and a selected state.
 */
package com.zenranix.elrozo.android.download_center.model

object VideoDownloadState {
    const val STATE_NORMAL = 0
    const val STATE_EDITING = 1
    const val STATE_SELECTED = 2
}
