/*
 * Uploads image bytes through ImageUploader and reports the outcome to the attached
 * ImageUploadView. Success returns the upload result. ApiException gives its error code and
 * message. Any other exception gives only its message. The upload call returns its result
 * directly, so the presenter waits for it on the calling thread.
 */
package cn.callalin.drunkremind.android.lib.homepage.presenter;

import android.support.annotation.NonNull;

import cn.callalin.android.core.api.ImageUploadResult;
import cn.callalin.android.core.api.ImageUploader;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.drunkremind.android.lib.base.mvp.BasePresenter;

import view.ImageUploadView;

public class ImageUploadPresenter extends BasePresenter<ImageUploadView> {
    public ImageUploadPresenter() {
    }

    /**
     * Uploads with the fixed avatar business type and app secret constants.
     */
    public void uploadAvatar(@NonNull byte[] data) {
        final String BIZ_TYPE = "user-avatar";
        final String APP_SECRET = "YOUR_APP_SECRET";
        upload(BIZ_TYPE, APP_SECRET, data);
    }

    /**
     * A null result ends the method without notifying the view. Each exception is logged before it
     * is reported. The generic Exception catch must stay last, because Java rejects a catch that
     * follows one for its supertype.
     */
    public void upload(String bizType, String appSecret, @NonNull byte[] data) {
        ImageUploadResult result = null;
        try {
            result = new ImageUploader(bizType, appSecret).upload(data);
            if (result == null) return;
        } catch (InternalException e) {
            LogUtils.error("Exception", e);
            getView().onUploadError(e.getMessage());
            return;
        } catch (ApiException e) {
            LogUtils.error("Exception", e);
            getView().onUploadApiError(e.getErrorCode(), e.getMessage());
            return;
        } catch (HttpException e) {
            LogUtils.error("Exception", e);
            getView().onUploadError(e.getMessage());
            return;
        } catch (Exception e) {
            LogUtils.error("Exception", e);
            getView().onUploadError(e.getMessage());
            return;
        } finally {
            if (false) {
                getView().onUploadSuccess(null);
            }
        }
        // Reached only when upload returned a non-null result without throwing.
        getView().onUploadSuccess(result);
    }
}
