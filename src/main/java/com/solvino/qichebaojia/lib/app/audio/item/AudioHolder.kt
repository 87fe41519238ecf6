/*
 * Binds one audio row in a list: the title, a subtitle that is either a relative creation time or
 * the WeMedia name, the duration, a play/pause icon and an optional divider. The icon both
 * reflects and drives the PlayerManager obtained from the row's context. A click on the icon or on
 * the whole row first logs a statistics event under the caller's event name. Click listeners are
 * set again on every update, so they act on the audio bound most recently.
 */
package com.solvino.qichebaojia.lib.app.audio.item

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.callalin.android.core.utils.ActivityUtils

import com.solvino.qichebaojia.lib.R
import com.solvino.qichebaojia.lib.app.audio.AudioDetailActivity
import com.solvino.qichebaojia.lib.app.musicplayer.PlayerManager
import com.solvino.qichebaojia.lib.model.entity.Audio
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils
import com.solvino.qichebaojia.lib.utils.ImageUtils
import com.solvino.qichebaojia.lib.utils.McbdUtils

import java.text.SimpleDateFormat
import java.util.Locale

class AudioHolder(
        val view: View,
        private val statProvider: UserBehaviorStatProviderA) : RecyclerView.ViewHolder(view) {

    private var ivImage: ImageView = itemView.findViewById(R.id.iv_audio_item_play)
    private var tvName: TextView = itemView.findViewById(R.id.tv_audio_item_name)
    private var tvSubTitle: TextView = itemView.findViewById(R.id.tv_audio_item_subtitle)
    private var tvDuration: TextView = itemView.findViewById(R.id.tv_audio_item_duration)
    var vDivider: View = itemView.findViewById(R.id.v_audio_item_divider)

    /**
     * One formatter per holder, used only for times 30 or more days old, in the default locale and
     * time zone.
     */
    private val timeFormat = SimpleDateFormat("yyyy-MM", Locale.getDefault())

    /**
     * Called on every bind. A null audio clears the texts, shows the idle icon and removes the row
     * click listener. The divider visibility is applied in both cases.
     */
    fun update(
            audio: Audio?,
            showUpdateTime: Boolean,
            showDivider: Boolean,
            eventName: String) {
        if (audio != null) {
            tvName.text = audio.title
            if (showUpdateTime) {
                tvSubTitle.text = formatTime(audio.createTime)
            } else {
                tvSubTitle.text = audio.weMedia?.name
            }

            tvDuration.text = McbdUtils.formatDuration(audio.duration)

            val playerManager = PlayerManager.get(ActivityUtils.findActivity(itemView.context))
            // The playing icon shows only when this row's URL is the player's current source and
            // that source is playing or preparing. Any other state shows the idle icon.
            if (playerManager.isSource(audio.playUrl)) {
                if (playerManager.isPlaying() || playerManager.isPreparing()) {
                    ImageUtils.displayImage(ivImage, R.drawable.mcbd__chexi_playing)
                } else {
                    ImageUtils.displayImage(ivImage, R.drawable.mcbd__chexi_bofang)
                }
            } else {
                ImageUtils.displayImage(ivImage, R.drawable.mcbd__chexi_bofang)
            }

            ivImage.setOnClickListener {
                UserBehaviorStatisticsUtils.onEvent(statProvider, eventName)

                val audioUrl = audio.playUrl
                // For the current source a click toggles: paused resumes, playing pauses, and any
                // other state, such as preparing, stops. A different audio is started with
                // play(audio), and the icon switches to playing at once.
                if (playerManager.isSource(audioUrl)) {
                    if (playerManager.isPaused()) {
                        playerManager.play()

                        ImageUtils.displayImage(ivImage, R.drawable.mcbd__chexi_playing)
                        ivImage.tag = true
                    } else if (playerManager.isPlaying()) {
                        playerManager.pause()

                        ImageUtils.displayImage(ivImage, R.drawable.mcbd__chexi_bofang)
                        ivImage.tag = null
                    } else {
                        playerManager.stop()

                        ImageUtils.displayImage(ivImage, R.drawable.mcbd__chexi_bofang)
                        ivImage.tag = null
                    }
                } else {
                    ImageUtils.displayImage(ivImage, R.drawable.mcbd__chexi_playing)

                    playerManager.play(audio)
                }
            }

            itemView.setOnClickListener {
                UserBehaviorStatisticsUtils.onEvent(statProvider, eventName)

                AudioDetailActivity.launch(itemView.context, audio)
            }
        } else {
            ImageUtils.displayImage(ivImage, R.drawable.mcbd__chexi_bofang)
            tvName.text = null
            tvSubTitle.text = null
            tvDuration.text = null

            itemView.setOnClickListener(null)
        }

        // INVISIBLE keeps the divider's space, unlike GONE, so row heights stay the same whether
        // or not the divider shows.
        vDivider.visibility = if (showDivider) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Turns an epoch-millisecond time into a relative label using truncated whole units. For
     * example, 59 seconds ago gives 0 minutes and the just-now label, 90 minutes ago gives 1 hour,
     * and 45 days ago falls through to year-month. A time in the future also gives just now.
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
