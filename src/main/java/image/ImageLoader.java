package image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;

import java.io.File;

/**
 * 图片加载: 占位图与失败图为 0 或负数时不设置, 圆角为 0 时不裁剪
 */
public final class ImageLoader {

    public interface LoadListener<T> {
        void onLoadingStarted(String imageUrl, View view);

        boolean onLoadingFailed(String imageUri, View view, Throwable failReason);

        boolean onLoadingComplete(String imageUri, View view, T loadedImage);
    }

    static {
        // Glide keeps its request under an id of its own, so a caller's setTag on an image view stays the caller's.
        ViewTarget.setTagId(jiakaokeyi.app.good.R.id.glide_tag);
    }

    private ImageLoader() {
    }

    /** Loads this class at the app's start, so Glide takes its tag id before any request is made. */
    public static void init() {
    }

    public static void displayImage(ImageView imageView, String url) {
        show(imageView, url, 0, 0, null, 0);
    }

    public static void displayImage(ImageView imageView, String url, RequestListener listener) {
        show(imageView, url, 0, 0, listener, 0);
    }

    public static void displayImage(ImageView imageView, String url, int placeholder) {
        show(imageView, url, placeholder, placeholder, null, 0);
    }

    public static void displayImage(ImageView imageView, File file, int placeholder) {
        show(imageView, file, placeholder, placeholder, null, 0);
    }

    public static void displayImage(ImageView imageView, String url, int placeholder, int error) {
        show(imageView, url, placeholder, error, null, 0);
    }

    public static void displayImage(ImageView imageView, String url, int placeholder, RequestListener listener) {
        show(imageView, url, placeholder, placeholder, listener, 0);
    }

    public static void displayImage(ImageView imageView, String url, RequestOptions options) {
        Glide.with(imageView).load(url).apply(options).into(imageView);
    }

    public static void displayImage(ImageView imageView, String url, RequestOptions options, RequestListener<Drawable> listener) {
        Glide.with(imageView).load(url).apply(options).listener(listener).into(imageView);
    }

    public static void displayRoundCornerImage(ImageView imageView, String url, int corner) {
        show(imageView, url, 0, 0, null, corner);
    }

    public static void displayRoundCornerImage(ImageView imageView, String url, int placeholder, int error,
                                               RequestListener listener, int corner) {
        show(imageView, url, placeholder, error, listener, corner);
    }

    public static void displayRoundCornerImage(ImageView imageView, int resId, int placeholder, int error, int corner) {
        show(imageView, resId, placeholder, error, null, corner);
    }

    public static void displayImage(final String url, ImageView imageView, final LoadListener<Bitmap> listener) {
        final View view = imageView;
        listener.onLoadingStarted(url, view);
        Glide.with(imageView).asBitmap().load(url).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                return listener.onLoadingFailed(url, view, e);
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                return listener.onLoadingComplete(url, view, resource);
            }
        }).into(imageView);
    }

    @SuppressWarnings("unchecked")
    private static void show(ImageView imageView, Object model, int placeholder, int error,
                             RequestListener listener, int corner) {
        RequestOptions options = new RequestOptions();
        if (placeholder > 0) {
            options = options.placeholder(placeholder);
        }
        if (error > 0) {
            options = options.error(error);
        }
        if (corner > 0) {
            options = options.transform(new RoundedCorners(corner));
        }
        RequestBuilder<Drawable> request = Glide.with(imageView).load(model).apply(options);
        if (listener != null) {
            request = request.listener((RequestListener<Drawable>) listener);
        }
        request.into(imageView);
    }
}
