package com.solvino.qichebaojia.lib.app.musicplayer;

import android.support.v4.media.session.PlaybackStateCompat;

/**
 * Hears each playback state a player moves to.
 */
public interface PlaybackInfoListener {
    void onPlaybackStateChange(PlaybackStateCompat state);
}
