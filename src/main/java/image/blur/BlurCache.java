package image.blur;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.InputStream;

import app.network.HttpClient;

/**
 * Blurred copies of images by url: the image is scaled down and back up, and the result is kept
 * in memory.
 */
public final class BlurCache {

    private static final int SCALE = 8;
    private static final LruCache<String, Bitmap> CACHE = new LruCache<>(8);

    private BlurCache() {
    }

    /**
     * Blocks while the image downloads. Returns the default bitmap when the image can't be had.
     */
    public static Bitmap getBlurredBitmap(String url, Bitmap defaultBitmap) {
        Bitmap blurred = CACHE.get(url);
        if (blurred != null) {
            return blurred;
        }
        Bitmap source;
        try (InputStream in = HttpClient.getInstance().openStream(url)) {
            source = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return defaultBitmap;
        }
        if (source == null) {
            return defaultBitmap;
        }
        Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, source.getWidth() / SCALE),
                Math.max(1, source.getHeight() / SCALE), true);
        blurred = Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
        CACHE.put(url, blurred);
        return blurred;
    }
}
