package licensekit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 按遮罩框裁剪照片
 */
public class ImageCropper {

    /**
     * Crops the JPEG to rect, given in the coordinates of a mask of maskWidth x maskHeight laid
     * over the whole picture, and encodes the result as JPEG at the given quality.
     */
    public static byte[] cropJpeg(byte[] jpeg, int maskWidth, int maskHeight, RectF rect, int quality) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        if (bitmap == null || maskWidth <= 0 || maskHeight <= 0) {
            throw new IOException("cannot crop image");
        }
        float scaleX = (float) bitmap.getWidth() / maskWidth;
        float scaleY = (float) bitmap.getHeight() / maskHeight;
        int left = Math.max(0, Math.round(rect.left * scaleX));
        int top = Math.max(0, Math.round(rect.top * scaleY));
        int right = Math.min(bitmap.getWidth(), Math.round(rect.right * scaleX));
        int bottom = Math.min(bitmap.getHeight(), Math.round(rect.bottom * scaleY));
        Bitmap cropped = Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        cropped.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }
}
