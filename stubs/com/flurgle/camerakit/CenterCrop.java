// Stand-in for CameraKit's CenterCrop: crops a JPEG around its centre to an aspect ratio.
package com.flurgle.camerakit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class CenterCrop {
    private final byte[] jpeg;

    public CenterCrop(byte[] jpeg, AspectRatio ratio, int quality) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        if (bitmap == null) {
            this.jpeg = jpeg;
            return;
        }
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        float target = ratio.toFloat();
        int cw = w, ch = h;
        if ((float) w / h > target) {
            cw = Math.round(h * target);
        } else {
            ch = Math.round(w / target);
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, (w - cw) / 2, (h - ch) / 2, cw, ch);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        cropped.compress(Bitmap.CompressFormat.JPEG, quality, out);
        this.jpeg = out.toByteArray();
    }

    public byte[] getJpeg() {
        return jpeg;
    }
}
