package com.solvino.qichebaojia.lib.utils;

import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.solvino.qichebaojia.lib.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import image.ImageLoader;

import java.io.File;

/**
 * Desc 图片加载
 */
public class ImageUtils {
    /**
     * Plain displayImage and displayImageDontAnim use DEFAULT_PLACEHOLDER, while
     * displayImageWithSquare uses the transparent variant.
     */
    @DrawableRes
    public static final int DEFAULT_PLACEHOLDER = R.drawable.mcbd__bg_default_logo_horizontal_placeholder;
    public static final int DEFAULT_PLACEHOLDER_TRANSPARENT = R.drawable.mcbd__bg_default_logo_placeholder;

    public static void displayImage(ImageView imageView, String imageUri) {
        displayImage(imageView, imageUri, DEFAULT_PLACEHOLDER);
    }

    public static void displayImageWithSquare(ImageView imageView, String imageUri) {
        displayImage(imageView, imageUri, DEFAULT_PLACEHOLDER_TRANSPARENT);
    }

    /**
     * Every loader here checks isActivityFinished on the view's context first, so no request
     * starts for a finishing screen.
     */
    public static void displayImage(ImageView imageView, String imageUri, @DrawableRes int placeholder) {
        if (!McbdUtils.isActivityFinished(imageView.getContext())) {
            // The same drawable goes into both placeholder arguments of ImageLoader.
            ImageLoader.displayImage(imageView, imageUri, placeholder, placeholder);
        }
    }

    /**
     * Takes no URI: the only input is the placeholder resource.
     */
    public static void displayImage(ImageView imageView, @DrawableRes int placeholder) {
        if (!McbdUtils.isActivityFinished(imageView.getContext())) {
            Glide.with(imageView)
                    .load(placeholder)
                    .apply(new RequestOptions().placeholder(placeholder))
                    .into(imageView);
        }
    }

    public static void displayImageFile(ImageView imageView, File file, @DrawableRes int placeholder) {
        if (!McbdUtils.isActivityFinished(imageView.getContext())) {
            Glide.with(imageView)
                    .load(file)
                    .into(imageView);
        }
    }

    /**
     * roundPx is passed through unchanged, with the placeholder used for both drawable slots.
     */
    public static void displayRoundCornerImage(ImageView ivImage, String imgUrl,
                                               @DrawableRes int placeHolderImgSrc, int roundPx) {
        if (!McbdUtils.isActivityFinished(ivImage.getContext())) {
            ImageLoader.displayRoundCornerImage(ivImage, imgUrl,
                    placeHolderImgSrc, placeHolderImgSrc,
                    null, roundPx);
        }
    }

    /**
     * Goes straight to Glide with the view's context instead of ImageLoader, using
     * DEFAULT_PLACEHOLDER.
     */
    public static void displayImageDontAnim(ImageView imageView, String imageUri) {
        if (!McbdUtils.isActivityFinished(imageView.getContext())) {
            RequestOptions options = new RequestOptions()
                    .placeholder(DEFAULT_PLACEHOLDER)
                    .dontAnimate();
            Glide.with(imageView.getContext())
                    .load(imageUri)
                    .apply(options)
                    .into(imageView);
        }
    }
}
