// Stand-in for ExoPlayer's TrackSelectionArray: the track selected for each renderer.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
    private final Object[] selections;

    public TrackSelectionArray(Object... selections) {
        this.selections = selections;
    }

    public Object get(int index) {
        return index < selections.length ? selections[index] : null;
    }
}
