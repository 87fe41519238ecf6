package com.zenranix.elrozo.android.ui.exoplayer.model;

/**
 * One quality of a video: a URL or file path, or a raw resource id (0 when there is none).
 */
public class VideoEntity {
    private final String url;
    private final int rawId;
    private final VideoDesc description;

    public VideoEntity(String url, VideoDesc description) {
        this.url = url;
        this.rawId = 0;
        this.description = description;
    }

    public VideoEntity(int rawId, VideoDesc description) {
        this.url = null;
        this.rawId = rawId;
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public int getRawId() {
        return rawId;
    }

    public VideoDesc getDescription() {
        return description;
    }
}
