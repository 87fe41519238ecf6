// Stand-in for ExoPlayer's Renderer.
package com.google.android.exoplayer2;

public interface Renderer {
    int getTrackType();
}
