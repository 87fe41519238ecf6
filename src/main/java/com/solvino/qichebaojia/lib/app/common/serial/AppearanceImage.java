package com.solvino.qichebaojia.lib.app.common.serial;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A car's exterior seen from several angles: one picture for each frame, turned by dragging. The
 * server sends the frames' addresses as one comma separated text.
 */
public class AppearanceImage {

    public interface DecodeCallback {
        void onDecodeSuccess(AppearanceImage image);

        void onDecodeFailed();
    }

    private final List<String> files = new ArrayList<>();

    public static void from(String appearanceImage, DecodeCallback callback) {
        AppearanceImage image = new AppearanceImage();
        for (String file : appearanceImage.split(",")) {
            if (!TextUtils.isEmpty(file.trim())) {
                image.files.add(file.trim());
            }
        }
        if (callback == null) {
            return;
        }
        if (image.files.isEmpty()) {
            callback.onDecodeFailed();
        } else {
            callback.onDecodeSuccess(image);
        }
    }

    public int getFileCount() {
        return files.size();
    }

    public String getFileBody(int index) {
        return files.get(index);
    }
}
