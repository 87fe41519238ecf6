/*
 * Shows one audio entry as a fragment, with cover, title, author and duration, and lets the user
 * start, pause or resume that audio in place. The Audio comes from the arguments bundle that
 * newInstance writes and initVariables reads back. initViews finds the views, then setData fills
 * them and installs the click listeners. The first tap on the play area registers a media
 * controller callback, which onDestroyView removes again. The playing state is not stored locally:
 * each tap asks PlayerManager whether this audio's URL is its current source and whether it is
 * paused or playing.
 */
package com.solvino.qichebaojia.lib.app.common.serial

import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import cn.callalin.android.core.utils.ActivityUtils

import com.solvino.qichebaojia.lib.R
import com.solvino.qichebaojia.lib.app.audio.AudioDetailActivity
import com.solvino.qichebaojia.lib.app.base.BaseFragment
import com.solvino.qichebaojia.lib.app.musicplayer.PlayerManager
import com.solvino.qichebaojia.lib.model.entity.Audio
import com.solvino.qichebaojia.lib.utils.ImageUtils

class AudioItemFragment : BaseFragment() {
    /**
     * Stays null when the arguments carry no audio, in which case setData leaves the views empty
     * and installs no listeners.
     */
    private var audio: Audio? = null
    private lateinit var ivAvatar: ImageView
    private lateinit var ivPlay: ImageView
    private lateinit var layoutPlay: View
    private lateinit var tvAuthorName: TextView
    private lateinit var tvAudioName: TextView
    private lateinit var tvDuration: TextView
    private lateinit var audioRoot: View
    /**
     * Assigned only inside setData's non-null branch, and the listeners that read it are installed
     * in that same branch.
     */
    private lateinit var manager: PlayerManager
    /**
     * Non-null once registered, which stops registerPlayCallbackIfNeed from adding a second
     * callback on later taps.
     */
    private var callback: MediaControllerCompat.Callback? = null
    /**
     * Keeps the controller the callback was registered on, so onDestroyView unregisters from that
     * same controller.
     */
    private var callbackController: MediaControllerCompat? = null
    private var audioUrl: String? = null

    override fun initViews(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = inflater.inflate(R.layout.mcbd__serial_detail_audio_item, container, false)
        audioRoot = layout.findViewById(R.id.audioRoot)
        layoutPlay = layout.findViewById(R.id.layout_play)
        ivAvatar = layout.findViewById(R.id.iv_serial_detail_audio_item_avatar)
        ivPlay = layout.findViewById(R.id.iv_serial_detail_audio_item_play)
        tvAudioName = layout.findViewById(R.id.tv_serial_detail_audio_item_name)
        tvAuthorName = layout.findViewById(R.id.tv_author_name)
        tvDuration = layout.findViewById(R.id.tv_serial_detail_audio_item_duration)

        setData()
        return layout
    }

    private fun setData() {
        if (audio != null) {
            audioUrl = audio!!.playUrl
            manager = PlayerManager.get(ActivityUtils.getActivity(context))
            ImageUtils.displayImage(ivAvatar, audio!!.coverImage)
            tvAudioName.text = audio!!.title
            tvAuthorName.text = if (audio!!.weMedia == null) null else audio!!.weMedia!!.name
            // Duration is in seconds. For example, 3725 gives ss=5 and mm=62, so the hours branch
            // prints "01:02:05", while 125 gives "02:05".
            val duration = audio!!.duration
            val ss = duration % 60
            val mm = duration / 60
            if (mm >= 60) {
                val hh = mm / 60
                val dd = mm % 60
                tvDuration.text = String.format("%02d:%02d:%02d", hh, dd, ss)
            } else {
                tvDuration.text = String.format("%02d:%02d", mm, ss)
            }

            layoutPlay.setOnClickListener(View.OnClickListener {
                registerPlayCallbackIfNeed(manager)

                // If this audio is the current source, the tap toggles its state; otherwise it
                // starts this audio, replacing whatever the manager was playing.
                if (manager.isSource(audioUrl)) {
                    if (manager.isPaused) {
                        manager.play()
                        ImageUtils.displayImage(ivPlay, R.drawable.mcbd__chexi_stop)
                    } else if (manager.isPlaying) {
                        manager.pause()
                        ImageUtils.displayImage(ivPlay, R.drawable.mcbd__chexi_bofang)
                    } else {
                        manager.stop()
                        ImageUtils.displayImage(ivPlay, R.drawable.mcbd__chexi_bofang)
                    }
                } else {
                    ImageUtils.displayImage(ivPlay, R.drawable.mcbd__chexi_stop)
                    manager.play(audio)
                }
            })

            audioRoot.setOnClickListener(View.OnClickListener { AudioDetailActivity.launch(layoutPlay.context, audio) })
        }
    }

    /**
     * Registers at most once per view lifetime, and does nothing while the manager has no media
     * controller yet.
     */
    private fun registerPlayCallbackIfNeed(manager: PlayerManager) {
        val mediaController = manager.mediaController
        if (mediaController != null && callback == null) {
            callback = object : MediaControllerCompat.Callback() {
                override fun onSessionDestroyed() {
                    mediaController.unregisterCallback(this)
                }

                // When another audio becomes the source, this item's icon falls back to the play
                // image, because the tap handler only updates its own icon.
                override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
                    if (!manager.isSource(audioUrl)) {
                        ImageUtils.displayImage(ivPlay, R.drawable.mcbd__chexi_bofang)
                    }
                }

                override fun onMetadataChanged(metadata: MediaMetadataCompat?) {

                }

            }
            mediaController.registerCallback(callback!!)
            callbackController = mediaController
        }
    }

    /**
     * Unregisters before the views go away, so that later playback changes do not reach this
     * fragment's released ImageView.
     */
    override fun onDestroyView() {
        callback?.let { callbackController?.unregisterCallback(it) }
        callback = null
        callbackController = null
        super.onDestroyView()
    }

    override fun initVariables(bundle: Bundle) {
        audio = bundle.getSerializable(EXTRA_AUDIO) as Audio?
    }

    override fun initData() {

    }

    override fun getStatName(): String {
        return "大咖说车"
    }

    companion object {

        private val EXTRA_AUDIO = "extra_audio"

        @JvmStatic
        fun newInstance(audio: Audio): AudioItemFragment {
            val fragment = AudioItemFragment()
            val args = Bundle()
            args.putSerializable(EXTRA_AUDIO, audio)
            fragment.arguments = args
            return fragment
        }
    }

}
