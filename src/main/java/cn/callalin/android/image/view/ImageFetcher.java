package cn.callalin.android.image.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 在后台线程读取网络、文件、assets 或 content 图片, 解码后回到主线程; 解码结果放入内存缓存
 */
final class ImageFetcher {

    interface Callback {
        void onLoaded(Uri uri, Bitmap bitmap);
    }

    private static final String ASSET_PREFIX = "/android_asset/";
    private static final int TIMEOUT_MS = 15000;

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final LruCache<String, Bitmap> CACHE =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };

    private ImageFetcher() {
    }

    static Bitmap cached(Uri uri) {
        return CACHE.get(uri.toString());
    }

    static void fetch(Context context, final Uri uri, final Callback callback) {
        final Context appContext = context.getApplicationContext();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    bitmap = decode(appContext, uri);
                } catch (Exception ignored) {
                    // An image that can't be read leaves the placeholder in place.
                }
                if (bitmap != null) {
                    CACHE.put(uri.toString(), bitmap);
                }
                final Bitmap result = bitmap;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onLoaded(uri, result);
                    }
                });
            }
        });
    }

    private static Bitmap decode(Context context, Uri uri) throws Exception {
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            try {
                InputStream in = connection.getInputStream();
                try {
                    return BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            } finally {
                connection.disconnect();
            }
        }
        if (scheme == null || "file".equals(scheme)) {
            String path = uri.getPath();
            if (path == null) {
                return null;
            }
            if (path.startsWith(ASSET_PREFIX)) {
                InputStream in = context.getAssets().open(path.substring(ASSET_PREFIX.length()));
                try {
                    return BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            }
            return BitmapFactory.decodeFile(path);
        }
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
    }
}
