package com.solvino.qichebaojia.lib.app.base;

import android.support.v4.media.MediaBrowserCompat;

public interface MediaBrowserProvider {
    MediaBrowserCompat getMediaBrowser();
}
