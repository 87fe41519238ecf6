// Stand-in for ExoPlayer's ApicFrame: an attached picture.
package com.google.android.exoplayer2.metadata.id3;

import com.google.android.exoplayer2.metadata.Metadata;

public final class ApicFrame implements Metadata.Entry {
    public final String mimeType;
    public final byte[] pictureData;

    public ApicFrame(String mimeType, byte[] pictureData) {
        this.mimeType = mimeType;
        this.pictureData = pictureData;
    }
}
