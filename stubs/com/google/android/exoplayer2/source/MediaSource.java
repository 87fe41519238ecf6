// Stand-in for ExoPlayer's MediaSource.
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
