// Stand-in for ExoPlayer's Timeline.
package com.google.android.exoplayer2;

public abstract class Timeline {
    public abstract int getWindowCount();
}
