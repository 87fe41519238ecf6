package saturn.upload;

import cn.callalin.android.core.api.ImageUploadResult;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.saturn.core.db.entity.DraftImageEntity;

import java.io.File;
import java.util.List;

import upload.OssUploader;

/**
 * 社区发帖的图片上传：逐张上传，写回地址与尺寸
 */
public class ImageUploader {

    private static final String BIZ_TYPE = "saturn-image";
    private static final String APP_SECRET = "YOUR_UPLOAD_SECRET";

    /**
     * 在后台线程调用；取消后余下的图片不再上传。返回上传失败的张数
     */
    public int upload(List<DraftImageEntity> entities, UploadCallback callback) {
        OssUploader uploader = new OssUploader(BIZ_TYPE, APP_SECRET);
        int failCount = 0;
        int total = entities.size();
        for (DraftImageEntity entity : entities) {
            if (callback != null && callback.cancelled) {
                break;
            }
            try {
                ImageUploadResult result = uploader.upload(new File(entity.getImagePath()));
                entity.setImageUrl(result.getUrl());
                entity.setWidth(result.getWidth());
                entity.setHeight(result.getHeight());
                if (callback != null && !callback.cancelled) {
                    callback.onImageUploaded(total, entity);
                }
            } catch (Exception e) {
                LogUtils.e("ImageUploader", "upload image failed", e);
                failCount++;
            }
        }
        if (callback != null) {
            callback.onFinish();
        }
        return failCount;
    }

    public abstract static class UploadCallback {

        public volatile boolean cancelled;

        public abstract void onImageUploaded(int totalCount, DraftImageEntity entity);

        public abstract void onFinish();
    }
}
