/*
 * Renders a view into a bitmap, optionally with an image appended below it, and saves the result
 * as a JPEG for sharing. createShareBitmap sizes the canvas as the view height plus the content
 * image scaled to the view width plus retainPix extra pixels. saveShareImage writes that bitmap to
 * a fixed file in the external cache dir, and saveShareImageFromResource decodes a drawable before
 * doing the same.
 */
package com.zenranix.elrozo.android.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.DrawableRes;
import android.view.View;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CloseUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ViewBitmapUtils {

    public static Bitmap getViewDrawingCache(View view) {
        Bitmap bitmap = null;
        if (view != null) {
            // The drawing cache is enabled and left enabled. The returned bitmap is null when the
            // view is null.
            view.setDrawingCacheEnabled(true);
            bitmap = view.getDrawingCache();
        }
        return bitmap;
    }

    public static Bitmap createShareBitmap(View view, Bitmap contentBitmap, int retainPix) {
        if (view == null) {
            return null;
        }

        boolean hasContentBitmap = contentBitmap != null;
        float contentHeight = 0;
        if (hasContentBitmap) {
            // Keeps the image's aspect ratio at the view's width. For example, a 400x200 image
            // under a 1080-wide view gets 0.5 × 1080 = 540 pixels.
            contentHeight = 1f * contentBitmap.getHeight() / contentBitmap.getWidth();
            contentHeight *= view.getWidth();
        }

        // 计算高度
        int height = (int) (view.getHeight() + contentHeight + retainPix);
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // RGB_565 has no alpha channel, so the canvas is filled white first and transparent parts
        // of the view come out white.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        if (hasContentBitmap) {
            // The content image is stretched across the full view width directly below the view.
            RectF rectF = new RectF(0, view.getHeight(), view.getWidth(), contentHeight + view.getHeight());
            canvas.drawBitmap(contentBitmap, new Rect(0, 0, contentBitmap.getWidth(), contentBitmap.getHeight()), rectF, null);
        }
        return bitmap;
    }

    public static String saveShareImage(View view, Bitmap contentBitmap, int retainPix) {
        String path = null;
        Bitmap bitmap = createShareBitmap(view, contentBitmap, retainPix);
        if (bitmap == null) {
            return path;
        }
        // The file name is fixed, so each save replaces the previous share image.
        File out = new File(CallalinConfig.getContext().getExternalCacheDir().getPath() + "/imgShare.jpeg");
        FileOutputStream outStream = null;
        try {
            if (out.exists()) {
                out.delete();
            }
            // The path is set only after a new file was created. Otherwise, or on an IOException,
            // the method returns null.
            if (out.createNewFile()) {
                outStream = new FileOutputStream(out);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outStream);
                path = out.getAbsolutePath();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CloseUtils.close(outStream);
        }

        return path;
    }

    public static String saveShareImageFromResource(View view, @DrawableRes int bitmapId, int retainPix) {
        // If the resource cannot be decoded into a bitmap, the content bitmap is null and only the
        // view is rendered.
        return saveShareImage(view, BitmapFactory.decodeResource(CallalinConfig.getContext().getResources(), bitmapId), retainPix);
    }

    private ViewBitmapUtils() {
    }
}
