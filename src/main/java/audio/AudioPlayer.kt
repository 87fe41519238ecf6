/*
 * Plays one audio file at a time through a single shared MediaPlayer that the instance singleton
 * owns. play() releases any previous player through destroy(), then builds, prepares and starts a
 * new one synchronously. The paused flag is kept apart from MediaPlayer's own state, so isPaused()
 * reports only a pause made through pause(). Listeners live in fields and are read through their
 * getters when each event fires, so a listener set after play() still applies to the current
 * playback.
 */
package audio

import android.media.MediaPlayer
import cn.callalin.android.core.utils.UiThreadUtils
import kotlin.jvm.JvmStatic

/**
 *
 * 基于MediaPlayer封装的音频播放器
 *
 */
class AudioPlayer private constructor() {
    companion object {

        @JvmStatic
        val instance = AudioPlayer()

        @JvmStatic
        fun initialize() {
        }
    }

    /**
     * Null before the first play() and after destroy(); every control method does nothing while it
     * is null.
     */
    private var mediaPlayer: MediaPlayer? = null

    private var paused: Boolean = false

    private var completionListener: MediaPlayer.OnCompletionListener? = null
    private var preparedListener: MediaPlayer.OnPreparedListener? = null

    fun setOnCompletionListener(listener: MediaPlayer.OnCompletionListener?) {
        this.completionListener = listener
    }

    fun getOnCompletionListener(): MediaPlayer.OnCompletionListener? = completionListener

    fun getOnPreparedListener(): MediaPlayer.OnPreparedListener? = preparedListener

    fun setOnPreparedListener(preparedListener: MediaPlayer.OnPreparedListener?) {
        this.preparedListener = preparedListener
    }

    fun play(playFile: String) {
        paused = false
        // This must run before the new player is created, so the old player is stopped and
        // released and never keeps playing alongside the new one.
        destroy()
        mediaPlayer = MediaPlayer().apply {
            try {
                setDataSource(playFile)
                isLooping = false
                setOnCompletionListener {
                    // The listener is fetched through the getter at completion time, not captured
                    // when play() runs.
                    getOnCompletionListener()?.onCompletion(it)
                }
                prepare()
                setOnPreparedListener {
                    getOnPreparedListener()?.onPrepared(it)
                }
                start()
            } catch (e: Exception) {
                UiThreadUtils.toast("播放出错，请重试")
            }
        }

    }

    fun isPaused() = paused

    fun isPlaying(): Boolean = mediaPlayer?.isPlaying ?: false

    fun pause() {
        mediaPlayer?.apply {
            if (isPlaying) {
                // The flag is set only when the player is actually playing, so pausing an idle or
                // stopped player leaves isPaused() false.
                paused = true
                pause()
            }
        }
    }

    fun resume() {
        paused = false
        mediaPlayer?.start()
    }

    fun stop() {
        paused = false
        // MediaPlayer.stop() throws IllegalStateException in some states; runCatching discards
        // that error.
        runCatching { mediaPlayer?.stop() }
    }

    fun destroy() {
        paused = false
        mediaPlayer?.apply {
            runCatching { stop() }
            release()
        }

        mediaPlayer = null
    }
}
