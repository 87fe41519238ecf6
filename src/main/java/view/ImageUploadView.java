package view;

import cn.callalin.android.core.api.ImageUploadResult;

/**
 * The screen an image upload reports to: the uploaded image, or why it failed.
 */
public interface ImageUploadView {
    void onUploadSuccess(ImageUploadResult result);

    void onUploadError(String message);

    void onUploadApiError(int errorCode, String message);
}
