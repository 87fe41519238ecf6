package com.callalin.takepicture.api;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import cn.callalin.android.core.api.ApiClient;
import cn.callalin.android.core.api.ImageUploadResult;
import cn.callalin.android.core.api.ImageUploader;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.CloseUtils;
import http.NameValuePair;

/**
 * 行驶证识别服务: 上传照片, 返回识别出的行驶证数据
 */
public class LicenseApi extends ApiClient {

    @Override
    protected String getApiHost() {
        return "https://license-api.example";
    }

    @Override
    protected String getSignKey() {
        return "LICENSE_API_SIGN_KEY_PLACEHOLDER";
    }

    public ParseLicenseData parse(File file) throws InternalException, ApiException, HttpException {
        return httpPost("/api/open/driving-license/parse.htm", readFile(file)).getData(ParseLicenseData.class);
    }

    /**
     * The photo is first uploaded into the caller's bucket; the server then reads it from there.
     */
    public ParseLicenseData parseWithBucket(File file, String bucketSticker, String bucketStickerKey)
            throws InternalException, ApiException, HttpException {
        ImageUploadResult image = new ImageUploader(bucketSticker, bucketStickerKey).upload(readFile(file));
        return httpPostParams("/api/open/driving-license/parse-url.htm",
                new NameValuePair("url", image == null ? null : image.getUrl())).getData(ParseLicenseData.class);
    }

    private static byte[] readFile(File file) throws InternalException {
        InputStream in = null;
        try {
            in = CloseUtils.openStream(file);
            return CloseUtils.readFully(in);
        } catch (IOException e) {
            throw new InternalException(e);
        } finally {
            CloseUtils.close(in);
        }
    }
}
