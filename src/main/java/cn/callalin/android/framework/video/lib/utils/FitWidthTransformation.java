/*
 * Glide bitmap transformation that scales an image uniformly until its width equals the target
 * width, then centres it vertically, so extra height is cut evenly from top and bottom or empty
 * bands are left. equals, hashCode and updateDiskCacheKey all depend only on the fixed ID, so
 * Glide's memory and disk caches treat every instance as the same transformation.
 */
package cn.callalin.android.framework.video.lib.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class FitWidthTransformation extends BitmapTransformation {
    private static final String ID = "cn.callalin.android.framework.video.FitWidth";
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return fitWidth(pool, toTransform, outWidth, outHeight);
    }

    public static Bitmap fitWidth(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        final Bitmap bitmap;
        // When the width already matches, the source is returned as is, even if its height differs
        // from outHeight.
        if (toTransform.getWidth() == outWidth) {
            bitmap = toTransform;
        } else {
            Matrix matrix = new Matrix();
            // Example: a 200x100 source into 400x300 gives scale 2 and a scaled height of 200, so
            // dy = (300 - 200) * 0.5 = 50, leaving 50 px above and below. A taller scaled image
            // makes dy negative and is cropped evenly.
            float scale = outWidth / (float) toTransform.getWidth();
            float dy = (outHeight - toTransform.getHeight() * scale) * 0.5f;
            matrix.setScale(scale, scale);
            // Both offsets are rounded to whole pixels; the horizontal offset is always 0.
            matrix.postTranslate((int) (0.0F + 0.5f), (int) (dy + 0.5f));
            // The output comes from Glide's pool at the exact target size, using ARGB_8888 when
            // the source reports no config.
            Bitmap output = pool.get(outWidth, outHeight, toTransform.getConfig() != null
                    ? toTransform.getConfig() : Bitmap.Config.ARGB_8888);
            // Carries the source's alpha setting over to the output so transparent images stay
            // transparent.
            TransformationUtils.setAlpha(toTransform, output);
            drawBitmapWithMatrix(toTransform, output, matrix);
            bitmap = output;
        }
        return bitmap;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FitWidthTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }

    /**
     * Draws the source onto the target bitmap through the matrix, with filtering and dithering.
     */
    private static void drawBitmapWithMatrix(@NonNull Bitmap source, @NonNull Bitmap drawable, Matrix m) {
        Canvas canvas = new Canvas(drawable);
        canvas.drawBitmap(source, m, new Paint(Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG));
        // Detaches the canvas from the output bitmap once drawing is done.
        canvas.setBitmap(null);
    }

}
