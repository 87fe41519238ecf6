package upload;

import cn.callalin.android.core.api.ImageUploadResult;
import cn.callalin.android.core.api.ImageUploader;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.CloseUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Uploads an image file under the given business type.
 */
public class OssUploader extends ImageUploader {

    public OssUploader(String bizType, String appSecret) {
        super(bizType, appSecret);
    }

    public ImageUploadResult upload(File file) throws InternalException, ApiException, HttpException {
        byte[] data;
        try (InputStream in = new FileInputStream(file)) {
            data = CloseUtils.readFully(in);
        } catch (IOException e) {
            throw new InternalException(e);
        }
        return upload(data);
    }
}
