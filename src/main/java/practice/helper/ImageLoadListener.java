/*
 * Glide request listener that gives a failed image one extra chance: the first failure clears
 * Glide's bitmap pool, asks for a GC and tells the callback a load is starting, while the second
 * failure in a row logs an analytics event and reports failure. The retried flag holds this state
 * between calls, and any successful load clears it, so each success restarts the count.
 */
package practice.helper;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;

import analytics.Analytics;

import cn.callalin.android.core.config.CallalinConfig;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

import practice.callback.LoadListener;

/**
 * 图片加载监听器,会根据加载的情况,进行相应的处理
 */
public class ImageLoadListener implements RequestListener {

    private LoadListener callback;

    private boolean retried;

    public ImageLoadListener(LoadListener callback) {
        this.callback = callback;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
        try {
            // Returning true marks the first failure as handled, so Glide skips its own error
            // handling on the target; the second failure falls through to return false and lets
            // Glide proceed.
            if (!retried) {
                // first time
                retried = true;
                // clear cache
                clearGlideCache();
                if (callback != null)
                    callback.onLoadStart();
                return true;
            } else {
                // second time
                // notify load fail
                Analytics.getInstance().logEvent("jiakaobaodian", "图片加载失败！！");
                clearGlideCache();
                if (callback != null)
                    callback.onLoadFail();
            }
        } catch (Exception ignored) {
        }

        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        // Assumes the request decodes to a Bitmap; any other resource type makes this cast throw.
        return onBitmapReady((Bitmap) resource, model, target, dataSource, isFirstResource);
    }

    public boolean onBitmapReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        // Returning false lets Glide set the bitmap on the target as usual.
        retried = false;
        return false;
    }


    private void clearGlideCache() {
        Glide.get(CallalinConfig.getContext()).getBitmapPool().clearMemory();
        System.gc();
    }

    public boolean isRetried() {
        return retried;
    }

    public void setRetried(boolean retried) {
        this.retried = retried;
    }
}
