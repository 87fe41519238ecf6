/*
 * Measures how long a video actually plays and reports the total when the player is released. Each
 * playing stretch is timed from playStartTime. accumulatePlayTime adds the elapsed milliseconds to
 * playedDuration and clears the start, so a stretch is counted only once. onRelease closes any
 * open stretch before passing the total to reportStudyTime and updateVideoScanStat.
 */
package com.zenranix.elrozo.android.ui

import android.content.Context
import android.util.AttributeSet
import com.zenranix.elrozo.android.main.punch_card.reportStudyTime
import com.zenranix.elrozo.android.practice.statistics.day_statistics.updateVideoScanStat
import com.zenranix.elrozo.android.ui.exoplayer.ui.ExoVideoView

open class ElrozoExoVideoView(context: Context?, attrs: AttributeSet?)
    : ExoVideoView(context, attrs) {

    private var playedDuration = 0L

    private var playStartTime: Long = 0

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        super.onPlayerStateChanged(playWhenReady, playbackState)
        // Any state change while playing closes the running segment and starts a new one; other
        // states close the open segment.
        if (isPlaying) {
            accumulatePlayTime()
            playStartTime = System.currentTimeMillis()
            return
        }

        accumulatePlayTime()
    }

    override fun onRelease() {
        super.onRelease()
        accumulatePlayTime()
        reportStudyTime(playedDuration)
        updateVideoScanStat(playedDuration)
    }

    private fun accumulatePlayTime() {
        // A value of 0 means no stretch is open. For example, a start at 10000 and a call at 13500
        // adds 3500 ms.
        if (playStartTime > 0) {
            playedDuration += System.currentTimeMillis() - playStartTime
            playStartTime = 0
        }
    }
}
