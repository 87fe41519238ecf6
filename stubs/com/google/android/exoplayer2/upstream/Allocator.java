// Stand-in for ExoPlayer's Allocator.
package com.google.android.exoplayer2.upstream;

public interface Allocator {
    int getTotalBytesAllocated();
}
