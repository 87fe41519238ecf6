/*
 * Saves a web image to device storage and offers bitmap sizing and view visibility helpers.
 * downloadImage gets a base folder from StorageHelper and loads the URL through Glide as a bitmap.
 * In the ready callback it writes the bitmap under a pictures subfolder, toasts the result and
 * broadcasts a media-scan intent. loadScaledBitmap decodes a file at a reduced sample size and
 * passes the result to centerCropBitmap, which returns a centered square.
 */
package app.common;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.view.View;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import com.bumptech.glide.request.target.Target;
import hash.HashUtils;

public class ImageDownloader {

    private static final String PICTURES_DIR_NAME = "pictures";

    /**
     * Returns right after submitting, and saving, toasts and the scan happen later in Glide's
     * callbacks. An empty storage dir, which StorageHelper returns when permission is missing or
     * the folder cannot be made, skips the request.
     */
    public static void downloadImage(final String imageUrl) {
        String storageDir = StorageHelper.getStorageDir();
        if (!StringUtils.isEmpty(storageDir)) {
            Glide.with(CallalinConfig.getContext())
                    .asBitmap()
                    .load(imageUrl)
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            String storeDir = storageDir + File.separator + PICTURES_DIR_NAME + File.separator;
                            File storefile = new File(storeDir);
                            storefile.mkdirs();
                            String imageExtension = "jpg";
                            // A URL containing ".png" anywhere, query string included, is saved as
                            // PNG; every other URL is saved as jpg. writeBitmap maps this same
                            // string back to a compress format.
                            if (imageUrl.contains(".png")) {
                                imageExtension = "png";
                            }
                            // The name is the MD5 of the full URL, so saving the same URL again
                            // writes to the same file, e.g. <dir>/pictures/<md5>.png.
                            String target_path = storeDir + HashUtils.md5(imageUrl) + "." + imageExtension;
                            // The bitmap belongs to Glide, which may hand it out again, so it is
                            // written but not recycled here.
                            boolean res = writeBitmap(target_path, imageExtension, resource);
                            if (res) {
                                UiThreadUtils.toast("已保存到：" + target_path);
                                CallalinConfig.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                        Uri.parse("file://" + target_path)));
                            } else {
                                UiThreadUtils.toast("oh no，保存图片失败");
                            }
                            // Returning false lets Glide go on with its normal delivery to the
                            // target instead of treating the event as handled.
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            UiThreadUtils.toast("~_~ 图片下载失败 ");
                            return false;
                        }
                    })
                    .submit();
        }
    }

    /**
     * Returns true only when compress succeeds. A null bitmap, or an IOException such as a path
     * that cannot be opened, gives false. Only "jpg", ignoring case, selects JPEG.
     */
    private static boolean writeBitmap(String path, String extent, Bitmap bmp) {
        boolean res = false;
        if (bmp == null) {
            return res;
        }
        final Bitmap.CompressFormat formatvalue = "jpg".equalsIgnoreCase(extent)
                ? Bitmap.CompressFormat.JPEG
                : Bitmap.CompressFormat.PNG;

        try (FileOutputStream out = new FileOutputStream(path)) {
            res = bmp.compress(formatvalue, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return res;
    }

    public static void show(View v) {
        if (v != null) {
            v.setVisibility(View.VISIBLE);
        }
    }

    public static void hide(View v) {
        if (v != null) {
            v.setVisibility(View.GONE);
        }
    }

    /**
     * Decodes twice. The first pass reads only the bounds, to pick a sample size from the real
     * dimensions. The second decodes the pixels at that reduced size and passes them to
     * centerCropBitmap. Returns null when the file cannot be decoded.
     */
    public static Bitmap loadScaledBitmap(String imagePath, int scaledSize) {

        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, bitmapOptions);
        int originalWidth = bitmapOptions.outWidth;
        int originalHeight = bitmapOptions.outHeight;

        int inSampleSize;
        // Example with 4000x3000 and scaledSize 300: scaledMax = 4000*300/3000 = 400, so the
        // target is 400x300, both scales are 10 and inSampleSize is 10. Smaller images fall to 0,
        // which the clamp below raises to 1.
        if (originalWidth > scaledSize && originalHeight > scaledSize) {
            // 以较小边为基准,较大边等比缩放
            int scaledMax = Math.max(originalWidth, originalHeight) * scaledSize / Math.min(originalWidth, originalHeight);
            int scaledWidth = originalWidth > originalHeight ? scaledMax : scaledSize;
            int scaledHeight = originalWidth > originalHeight ? scaledSize : scaledMax;
            int widthScale = originalWidth / scaledWidth;
            int heightScale = originalHeight / scaledHeight;
            inSampleSize = heightScale > widthScale ? heightScale : widthScale;
        } else {
            inSampleSize = 0;
        }
        inSampleSize = inSampleSize < 1 ? 1 : inSampleSize;
        bitmapOptions.inJustDecodeBounds = false;
        bitmapOptions.inSampleSize = inSampleSize;
        bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, bitmapOptions);
        if (bitmap != null) {
            bitmap = centerCropBitmap(bitmap, scaledSize);
        }
        return bitmap;
    }

    /**
     * Scales so the shorter side equals scaledSize, then cuts out a centered scaledSize square. On
     * success both the input and the intermediate bitmap are recycled, so the caller must use only
     * the returned bitmap. If either side is already at most scaledSize, the input comes back
     * unchanged and not squared. A null input, a size of 0 or less, or a failed scale or crop
     * gives null.
     */
    public static Bitmap centerCropBitmap(Bitmap bitmap, int scaledSize) {
        if (bitmap != null && scaledSize > 0) {
            Bitmap resizeBitmap = null;
            int originalWidth = bitmap.getWidth();
            int originalHeight = bitmap.getHeight();
            // 只对大于scaledSize的图片进行处理
            if (originalWidth > scaledSize && originalHeight > scaledSize) {
                // 以较小边为基准,较大边等比缩放
                int scaledMax = Math.max(originalWidth, originalHeight) * scaledSize / Math.min(originalWidth, originalHeight);
                int scaledWidth = originalWidth > originalHeight ? scaledMax : scaledSize;
                int scaledHeight = originalWidth > originalHeight ? scaledSize : scaledMax;
                try {
                    resizeBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
                } catch (Exception e) {
                    resizeBitmap = null;
                }

                if (resizeBitmap != null) {
                    // Centers the window on the longer side: a 400x300 scaled bitmap with size 300
                    // gives xBaseline 50 and yBaseline 0.
                    int xBaseline = (scaledWidth - scaledSize) / 2;
                    int yBaseline = (scaledHeight - scaledSize) / 2;
                    try {
                        Bitmap centerCropBitmap = Bitmap.createBitmap(resizeBitmap, xBaseline, yBaseline, scaledSize, scaledSize);
                        resizeBitmap.recycle();
                        bitmap.recycle();
                        resizeBitmap = centerCropBitmap;
                    } catch (Exception e) {
                        resizeBitmap = null;
                    }
                }
            } else {
                resizeBitmap = bitmap;
            }
            return resizeBitmap;
        } else {
            return null;
        }
    }
}
