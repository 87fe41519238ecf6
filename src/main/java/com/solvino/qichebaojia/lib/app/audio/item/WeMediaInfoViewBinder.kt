/*
 * Binds a WeMediaInfoItem into the mcbd__we_media_info layout. It shows the avatar, the
 * description, and the last update time as a relative label followed by the update suffix.
 */
package com.solvino.qichebaojia.lib.app.audio.item

import android.view.LayoutInflater
import android.view.ViewGroup

import com.solvino.qichebaojia.lib.R
import com.solvino.qichebaojia.lib.utils.ImageUtils

import java.text.SimpleDateFormat
import java.util.Locale

import me.drakeet.multitype.ItemViewBinder

class WeMediaInfoViewBinder : ItemViewBinder<WeMediaInfoItem, WeMediaInfoHolder>() {

    /**
     * Shared by every row this binder binds, and used only once the update is 30 or more days old.
     */
    private val timeFormat = SimpleDateFormat("yyyy-MM", Locale.getDefault())

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): WeMediaInfoHolder {
        return WeMediaInfoHolder(inflater.inflate(R.layout.mcbd__we_media_info, parent, false))
    }

    override fun onBindViewHolder(holder: WeMediaInfoHolder, item: WeMediaInfoItem) {
        ImageUtils.displayImage(holder.ivImage, item.weMedia.avatar)
        holder.tvDescription.text = item.weMedia.description
        holder.tvUpdateDate.text = formatTime(item.weMedia.lastUpdateTime) + "更新"
    }

    /**
     * Follows the same rules as AudioHolder.formatTime. For example, an update 3 hours 50 minutes
     * ago gives 230 minutes, which is 3 whole hours, so the label reads 3 hours ago.
     */
    private fun formatTime(time: Long): String {
        val durationMinutes = (System.currentTimeMillis() - time) / 1000 / 60
        val durationHours = durationMinutes / 60
        val durationDays = durationHours / 24
        return when {
            durationMinutes <= 0 -> "刚刚"
            durationMinutes < 60 -> "${durationMinutes}分钟前"
            durationHours < 24 -> "${durationHours}小时前"
            durationDays < 30 -> "${durationDays}天前"
            else -> timeFormat.format(time)
        }
    }
}
