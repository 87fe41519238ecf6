/*
 * Takes and releases transient audio focus on the music stream through the system AudioManager.
 * Every focus change reaches the supplied callback as true only for AUDIOFOCUS_GAIN and as false
 * for any other change, such as a loss or ducking.
 */
package com.zenranix.elrozo.android.utils

import android.content.Context
import android.media.AudioManager

class AudioFocusHelper(val context: Context, private val audioFocusListener: (Boolean) -> Unit) {
    private val audioManager: AudioManager

    private var audioFocusChangeListener =
            AudioManager.OnAudioFocusChangeListener { focusChange ->
                audioFocusListener.invoke(focusChange == AudioManager.AUDIOFOCUS_GAIN)
            }

    init {
        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    fun requestAudioFocus() {
        audioManager.requestAudioFocus(
                audioFocusChangeListener,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
        )
    }

    /**
     * Must get the same listener instance that requestAudioFocus registered, which is why the
     * listener is kept in a field.
     */
    fun abandonAudioFocus() {
        audioManager.abandonAudioFocus(audioFocusChangeListener)
    }
}
