package cn.callalin.android.core.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

/**
 * Posts the image bytes to the upload server under the business type, signed with its secret.
 */
public class ImageUploader extends ApiClient {
    private final String bizType;
    private final String appSecret;

    public ImageUploader(String bizType, String appSecret) {
        this.bizType = bizType;
        this.appSecret = appSecret;
    }

    @Override
    protected String getApiHost() {
        return "https://upload-api.example";
    }

    @Override
    protected String getSignKey() {
        return appSecret;
    }

    public ImageUploadResult upload(byte[] data) throws InternalException, ApiException, HttpException {
        return httpPost("/api/open/upload.htm?bizType=" + bizType, data).getData(ImageUploadResult.class);
    }
}
