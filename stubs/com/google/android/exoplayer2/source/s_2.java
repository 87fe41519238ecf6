// Stand-in for ExoPlayer's ExtractorMediaSource under the obfuscated names some code uses (s_2; its
// factory c_2, X = createMediaSource).
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;

public class s_2 extends ExtractorMediaSource {
    s_2(Uri uri, DataSource.Factory dataSourceFactory) {
        super(uri, dataSourceFactory);
    }

    public static final class c_2 {
        private final DataSource.Factory dataSourceFactory;

        public c_2(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public s_2 X(Uri uri) {
            return new s_2(uri, dataSourceFactory);
        }
    }
}
