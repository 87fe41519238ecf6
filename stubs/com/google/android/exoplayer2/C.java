// Stand-in for ExoPlayer's constants (C).
package com.google.android.exoplayer2;

public final class C {
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;
    public static final int CONTENT_TYPE_MUSIC = 2;
    public static final int USAGE_MEDIA = 1;
    public static final int TRACK_TYPE_AUDIO = 1;
    public static final int TRACK_TYPE_VIDEO = 2;

    private C() {
    }
}
