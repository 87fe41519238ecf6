package cn.callalin.android.core.glide;

import com.bumptech.glide.request.RequestListener;

/**
 * Hears of one image url's load: its end from Glide, and the bytes received so far under the url
 * as key.
 */
public abstract class ProgressRequestListener implements RequestListener<Object> {
    private final String url;

    public ProgressRequestListener(String url) {
        this.url = url;
    }

    public abstract void onProgress(String key, long current, long total);
}
