/*
 * Lists four video quality levels, each with a numeric code and a display label.
 */
package com.zenranix.elrozo.android.ui.exoplayer.model

enum class VideoDesc(val int: Int, val desc: String) {
    LOW(0, "标清"),
    MIDDLE(1, "高清"),
    HIGH(2, "超清"),
    LOCAL(3, "本地")

}
