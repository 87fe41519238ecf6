/*
 * Static helpers that load images into ImageViews, either through ImageLoader or directly through
 * Glide. Before loading, each Glide path resolves the view's Activity and does nothing if that
 * Activity is destroyed, because Glide refuses to start a load for a destroyed Activity. The
 * ImageLoader paths do no such check in this class.
 */
package cn.callalin.android.framework.video.lib.utils;

import android.app.Activity;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import cn.callalin.android.core.utils.ActivityUtils;
import cn.callalin.android.framework.video.lib.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import image.ImageLoader;

import java.io.File;

public class ImageDisplayUtils {
    @DrawableRes
    public static final int DEFAULT_PLACEHOLDER = R.drawable.video__placeholder_transparent;

    public static void displayImage(ImageView imageView, String imageUrl) {
        displayImage(imageView, imageUrl, DEFAULT_PLACEHOLDER);
    }

    /**
     * Passes the same drawable in both placeholder slots of ImageLoader.
     */
    public static void displayImage(ImageView imageView, String imageUrl, @DrawableRes int placeholder) {
        ImageLoader.displayImage(imageView, imageUrl, placeholder, placeholder);
    }

    /**
     * Applies FitWidthTransformation, so the image fills the view's width and is centred
     * vertically.
     */
    public static void displayImageWithPlaceholder(ImageView imageView, String imageUrl, @DrawableRes int placeholder) {
        if (!isActivityDestroyed(ActivityUtils.getActivity(imageView))) {
            Glide.with(imageView)
                    .load(imageUrl)
                    .apply(new RequestOptions()
                            .placeholder(placeholder)
                            .transform(new FitWidthTransformation()))
                    .into(imageView);
        }
    }

    /**
     * dontAnimate shows the loaded image at once, without Glide's default transition.
     */
    public static void displayImageDontAnimate(ImageView imageView, String imageUrl, @DrawableRes int placeholder) {
        if (!isActivityDestroyed(ActivityUtils.getActivity(imageView))) {
            Glide.with(imageView)
                    .load(imageUrl)
                    .apply(new RequestOptions()
                            .dontAnimate()
                            .placeholder(placeholder))
                    .into(imageView);
        }
    }

    /**
     * The resource is also its own placeholder, so it appears right away while Glide loads it.
     */
    public static void displayImage(ImageView imageView, @DrawableRes int id) {
        if (!isActivityDestroyed(ActivityUtils.getActivity(imageView))) {
            Glide.with(imageView)
                    .asDrawable()
                    .load(id)
                    .apply(new RequestOptions().placeholder(id))
                    .into(imageView);
        }
    }

    public static void displayImageFile(ImageView imageView, File file, @DrawableRes int placeholder) {
        if (!isActivityDestroyed(ActivityUtils.getActivity(imageView))) {
            Glide.with(imageView)
                    .asDrawable()
                    .load(file)
                    .apply(new RequestOptions().placeholder(placeholder))
                    .into(imageView);
        }
    }

    public static void displayRoundCornerImage(ImageView imageView, String imageUrl, int placeholder, int corner) {
        ImageLoader.displayRoundCornerImage(imageView, imageUrl, placeholder, placeholder, null, corner);
    }

    public static void displayRoundCornerResource(ImageView imageView, int resId, int corner) {
        ImageLoader.displayRoundCornerImage(imageView, resId, resId, resId, corner);
    }

    /**
     * A view whose Activity cannot be resolved (null) counts as not destroyed, so loading still
     * goes ahead.
     */
    private static boolean isActivityDestroyed(Activity activity) {
        return activity != null && activity.isDestroyed();
    }
}
