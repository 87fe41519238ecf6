// Stand-in for ExoPlayer's RawResourceDataSource: reads a raw resource, named by a rawresource: URI.
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.net.Uri;

import java.io.IOException;

public final class RawResourceDataSource implements DataSource {
    public static final String RAW_RESOURCE_SCHEME = "rawresource";
    private final Resources resources;
    private Uri uri;

    public RawResourceDataSource(Context context) {
        resources = context.getResources();
    }

    public static Uri buildRawResourceUri(int rawResourceId) {
        return Uri.parse(RAW_RESOURCE_SCHEME + ":///" + rawResourceId);
    }

    public long open(DataSpec dataSpec) throws RawResourceDataSourceException {
        try {
            uri = dataSpec.uri;
            int id = Integer.parseInt(uri.getLastPathSegment());
            try (AssetFileDescriptor fd = resources.openRawResourceFd(id)) {
                return fd == null ? -1 : fd.getLength();
            }
        } catch (NumberFormatException | Resources.NotFoundException | IOException e) {
            throw new RawResourceDataSourceException(e);
        }
    }

    public Uri getUri() {
        return uri;
    }

    public void close() throws RawResourceDataSourceException {
        uri = null;
    }

    public static class RawResourceDataSourceException extends IOException {
        public RawResourceDataSourceException(Throwable cause) {
            super(cause);
        }
    }
}
