// Stand-in for ExoPlayer's LoopingMediaSource: a source played in a loop.
package com.google.android.exoplayer2.source;

public final class LoopingMediaSource implements MediaSource {
    public final MediaSource childSource;

    public LoopingMediaSource(MediaSource childSource) {
        this.childSource = childSource;
    }

    @Override
    public String toString() {
        return String.valueOf(childSource);
    }
}
