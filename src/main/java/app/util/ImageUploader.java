package app.util;

import cn.callalin.android.core.api.ImageUploadResult;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 驾校业务的图片上传: 读出文件, 交给 core 的 ImageUploader 上传
 */
public class ImageUploader {
    private static final ImageUploader INSTANCE = new ImageUploader();

    private final cn.callalin.android.core.api.ImageUploader uploader =
            new cn.callalin.android.core.api.ImageUploader("evtetec-image", "YOUR_APP_SECRET");

    public static ImageUploader getInstance() {
        return INSTANCE;
    }

    public ImageUploadResult upload(File file) throws InternalException, ApiException, HttpException {
        byte[] data;
        try (InputStream in = new FileInputStream(file)) {
            data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        } catch (IOException e) {
            throw new InternalException(e);
        }
        return uploader.upload(data);
    }
}
