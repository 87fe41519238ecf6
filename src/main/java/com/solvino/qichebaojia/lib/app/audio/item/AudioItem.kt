/*
 * Row data for one audio entry: the audio, which may be null, display flags and a statistics event
 * name.
 */
package com.solvino.qichebaojia.lib.app.audio.item

import com.solvino.qichebaojia.lib.model.entity.Audio

class AudioItem(
        val audio: Audio?,
        val showDivider: Boolean,
        val showUpdateTime: Boolean,
        val eventName: String)
