/*
 * Maps a kemu style to two numbers: the video channel id used by the presenter's repository and a
 * resource id.
 */
package com.zenranix.elrozo.android.main.presenter

import cn.callalin.android.synchronization.style.KemuStyle

object KemuVideoUtils {
    const val VIDEO_CHANNEL_ID = "YOUR_VIDEO_APP_ID"
    /**
     * KEMU_1 to KEMU_4 give 2 to 5; any other style gives -1.
     */
    fun getChannelIdByKemu(kemuStyle: KemuStyle): Long {
        return when (kemuStyle) {
            KemuStyle.KEMU_1 -> 2
            KemuStyle.KEMU_2 -> 3
            KemuStyle.KEMU_3 -> 4
            KemuStyle.KEMU_4 -> 5
            else -> -1
        }
    }

    @JvmStatic
    fun getKemuResId(kemuStyle: KemuStyle): Int {
        return when (kemuStyle) {
            KemuStyle.KEMU_1 -> 371
            KemuStyle.KEMU_2 -> 372
            KemuStyle.KEMU_3 -> 373
            KemuStyle.KEMU_4 -> 374
            else -> 371
        }
    }
}
