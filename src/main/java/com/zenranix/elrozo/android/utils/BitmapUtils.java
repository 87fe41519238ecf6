/*
 * Decodes image files at reduced resolution and can shrink their JPEG encoding below a size limit.
 * Decoding reads the bounds first, then decodes with an integer sample size taken from either the
 * longer side or the width alone. The resulting Bitmap is either re-encoded with falling JPEG
 * quality and decoded back, or returned as the JPEG bytes. Non-positive target sizes throw, and an
 * empty path yields null.
 */
package com.zenranix.elrozo.android.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.callalin.android.core.utils.LogUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class BitmapUtils {

    public static Bitmap decodeAndCompress(String path, float destWidth, float destHeight, int expectedMaxSizeInKilobytes, int initQuality) throws Exception {
        Bitmap bitmap = decodeScaledByBounds(path, destWidth, destHeight);
        // A limit of 0 or less skips re-encoding and returns the downsampled bitmap.
        if (expectedMaxSizeInKilobytes > 0) {
            bitmap = recompressBitmap(bitmap, expectedMaxSizeInKilobytes, initQuality);
        }
        return bitmap;
    }

    /***
     * 只按宽度计算缩放比例
     */
    public static Bitmap decodeAndCompressByWidth(String path, float destWidth, float destHeight, int expectedMaxSizeInKilobytes, int initQuality) throws Exception {
        Bitmap bitmap = decodeScaledByWidth(path, destWidth, destHeight);
        if (expectedMaxSizeInKilobytes > 0) {
            bitmap = recompressBitmap(bitmap, expectedMaxSizeInKilobytes, initQuality);
        }
        return bitmap;
    }

    private static Bitmap decodeScaledByBounds(String pathName, float destWidth,
                                               float destHeight) throws Exception {
        // A null or empty path returns null before the size check runs.
        if (pathName == null || "".equals(pathName)) {
            return null;
        }

        if (destWidth <= 0 || destHeight <= 0) {
            throw new Exception("are you sharb?");
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight and decodes no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);

        int width = options.outWidth;
        int height = options.outHeight;

        int scaleW = 1;
        int scaleH = 1;
        int scale = 1;

        // Only the longer side is compared with its target. Example: 4000x3000 with destWidth 1000
        // gives sample size 4, while 1500x1000 gives 1 because the ratio is truncated.
        if (width > height) {
            if (width > destWidth) {
                scaleW = (int) (options.outWidth / destWidth);
                scale = scaleW;
            }
        } else {
            if (height > destHeight) {
                scaleH = (int) (options.outHeight / destHeight);
                scale = scaleH;
            }
        }

        options.inSampleSize = scale > 0 ? scale : 1;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(pathName, options);
    }

    private static Bitmap decodeScaledByWidth(String pathName, float destWidth,
                                              float destHeight) throws Exception {
        if (pathName == null || "".equals(pathName)) {
            return null;
        }
        if (destWidth <= 0 || destHeight <= 0) {
            throw new Exception("are you sharb?");
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(pathName, options);
        int width = options.outWidth;
        int height = options.outHeight;
        int scaleW = 1;
        int scale = 1;

        // Height is ignored and destHeight is only validated. A 3000-wide image with destWidth
        // 1000 samples by 3, while a narrower image truncates to 0, which is clamped to 1 below.
        scaleW = (int) (options.outWidth / destWidth);
        scale = scaleW;

        options.inSampleSize = scale > 0 ? scale : 1;
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(pathName, options);
        return bitmap;
    }

    private static Bitmap recompressBitmap(Bitmap bitmap, int expectedMaxSizeInKilobytes, int initQuality) {
        if (bitmap == null) {
            return null;
        }
        byte[] bytes = compressToJpegBytes(bitmap, expectedMaxSizeInKilobytes, initQuality);
        // The returned Bitmap keeps the same pixel size; only the JPEG quality loss carries over.
        return BitmapFactory.decodeStream(new ByteArrayInputStream(bytes), null, null);
    }

    public static byte[] compressToJpegBytes(Bitmap bitmap, int expectedMaxSizeInKilobytes, int initQuality) {
        long start = System.currentTimeMillis();
        int quality = initQuality;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Integer KB division lets up to 1,023 extra bytes through: 103,000 bytes counts as 100 KB
        // and passes a limit of 100.
        while (baos.toByteArray().length / 1024 > expectedMaxSizeInKilobytes) {
            baos.reset();
            // Quality drops by half the initial value on each pass. From 80 it goes 80, 40, then 0
            // clamped to 1, after which the loop stops even if the data is still too large.
            quality = quality - initQuality / 2;
            quality = quality > 0 ? quality : 1;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            if (quality == 1) break;
        }
        LogUtils.info("Dev", "bitmap2Bytes time used=" + (System.currentTimeMillis() - start));
        return baos.toByteArray();
    }


    public static byte[] decodeToBytesSafe(String pathName, float destWidth, float destHeight, int expectedMaxSizeInKilobytes, int initQuality) {
        try {
            return decodeToBytes(pathName, destWidth, destHeight, expectedMaxSizeInKilobytes, initQuality);
        } catch (Exception e) {
            // Any exception, including the non-positive size check, is logged and turned into
            // null.
            LogUtils.debugThrowable("默认替换", e);
        }
        return null;
    }

    public static byte[] decodeToBytes(String pathName, float destWidth, float destHeight, int expectedMaxSizeInKilobytes, int initQuality) throws Exception {
        Bitmap bitmap = decodeScaledByBounds(pathName, destWidth, destHeight);
        if (bitmap == null) {
            return null;
        }
        // Unlike decodeAndCompress, a non-positive limit still compresses. With 0 the loop runs
        // until the data is under 1,024 bytes, and with a negative limit it always runs down to
        // quality 1.
        return compressToJpegBytes(bitmap, expectedMaxSizeInKilobytes, initQuality);
    }

}
