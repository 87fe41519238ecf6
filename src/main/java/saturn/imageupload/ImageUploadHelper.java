/*
 * Inserts picked local images into the editor's adapter as they upload, showing a progress panel
 * with a count and animated dots over the activity. startUpload keeps only existing files, checks
 * the batch against a limit, adds the panel, starts the dot ticker and uploads draft entities on a
 * background executor. The shared callback moves each result to the UI thread, where it fills or
 * inserts an image model at currentIndex and advances the index. onFinish removes the panel
 * shortly after; cancelUpload removes it at once.
 */
package saturn.imageupload;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.FileUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.core.db.entity.DraftImageEntity;
import cn.callalin.android.saturn.owners.publish.OwnerNewTopicActivity;
import cn.callalin.android.saturn.owners.publish.advance.model.AbsEditBaseModel;
import cn.callalin.android.saturn.owners.publish.advance.model.EditImageModel;

import java.util.ArrayList;
import java.util.List;

import saturn.publish.advance.AdvanceContentAdapter;
import saturn.publish.advance.AdvanceItemCounter;
import saturn.upload.ImageUploader;
import saturn.upload.ImageUploader.UploadCallback;

public class ImageUploadHelper {

    private static final int MAX_DOTS = 6;//加载动画最大的小圆点个数
    private static final long DOT_INTERVAL_MS = 300;//加载动画刷新间隔

    private TextView progressText; // 进度提示
    private TextView dotsText; // 加载动画

    private int currentIndex; // 当前图片插入的下标
    private int dotCount = 0; // 当前加载动画展示的小圆点个数
    private boolean needUpdate; // 是否覆盖

    private AdvanceContentAdapter<AbsEditBaseModel> adapter;
    /**
     * Replaced on the UI thread by the batch being uploaded; the callback counts its entries with
     * a non-empty image URL to show progress.
     */
    private List<DraftImageEntity> entities = new ArrayList<>();
    private Activity activity;
    private View progressView;

    public ImageUploadHelper(Activity activity, AdvanceContentAdapter<AbsEditBaseModel> adapter) {
        this.activity = activity;
        this.adapter = adapter;
        // The current activity's decor view only supplies layout params; startUpload attaches the
        // panel to this helper's own activity.
        this.progressView = LayoutInflater.from(activity).inflate(R.layout.saturn__pannel_image_upload_prograss,
                (ViewGroup) CallalinConfig.getCurrentActivity().getWindow().getDecorView(),
                false);
        this.progressText = (TextView) progressView.findViewById(R.id.tv_progress);
        this.dotsText = (TextView) progressView.findViewById(R.id.tv_dot_loading);
    }

    /**
     * 批量添加图片
     *
     * @param index          插入的索引值
     * @param imageFilePaths 图片路径集合
     */
    public void uploadImages(int index, List<String> imageFilePaths) {
        this.startUpload(index, imageFilePaths, false);
    }

    /**
     * 批量添加图片
     *
     * @param index          插入的索引值
     * @param imageFilePaths 图片路径集合
     * @param needUpdate     是否覆盖
     */
    public void startUpload(int index, List<String> imageFilePaths, boolean needUpdate) {
        // Missing files are dropped, so a batch of only missing files shows nothing and uploads
        // nothing; the list itself must not be null.
        final List<String> filePaths = filterValidPaths(imageFilePaths);

        if (CollectionUtils.isEmpty(filePaths))
            return;

        // A batch over the limit is refused whole: a dialog is shown and no panel or upload
        // starts.
        if (filePaths.size() > getMaxImageCount()) {
            new AlertDialog.Builder(CallalinConfig.getCurrentActivity())
                    .setMessage("图片数量已达最大数量，不能再添加啦")
                    .setPositiveButton("确定", null)
                    .create().show();
            return;
        }

        // The first image goes to index and each callback advances it, so images land
        // consecutively in callback order.
        currentIndex = index;
        this.needUpdate = needUpdate;

        final int size = filePaths.size();

        ViewGroup vg = (ViewGroup) activity.getWindow().getDecorView();
        vg.addView(progressView);
        progressView.findViewById(R.id.tv_progress_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelUpload();
            }
        });
        dotCount = 1;
        UiThreadUtils.postDelayed2(dotTicker, DOT_INTERVAL_MS);
        // With three valid files the panel starts at "0 / 3".
        progressText.setText("0 / " + size);
        // The same callback object serves every batch, so a cancel left from an earlier batch is
        // cleared here.
        if (callback != null) {
            callback.cancelled = false;
        }

        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                final List<DraftImageEntity> list = new ArrayList<>();
                for (int index = 0; index < filePaths.size(); index++) {
                    DraftImageEntity entity = new DraftImageEntity();
                    entity.setImagePath(filePaths.get(index));
                    list.add(entity);
                }
                // entities is handed over through the UI thread, the thread on which the callback
                // reads it.
                UiThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        entities = list;
                    }
                });

                // upload returns the number of failed images, reported in one toast; per-image
                // results arrive through the shared callback.
                final int failCount = new ImageUploader().upload(list, callback);

                if (failCount > 0) {
                    UiThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            UiThreadUtils.toast(failCount + "张图片上传失败");
                        }
                    });
                }
            }
        });
    }

    /**
     * Returns 0 when the adapter has no models; otherwise the limit is whatever AdvanceItemCounter
     * counts for them.
     */
    private int getMaxImageCount() {
        List<AbsEditBaseModel> models = adapter.getDataList();
        return CollectionUtils.isNotEmpty(models)
                ? new AdvanceItemCounter().count(models) : 0;
    }

    private List<String> filterValidPaths(List<String> imageFilePaths) {
        List<String> list = new ArrayList<>();
        for (String path : imageFilePaths) {
            if (FileUtils.exists(path)) {
                list.add(path);
            }
        }
        return list;
    }

    /**
     * Sets the flag on the shared callback, stops the dots and takes the panel off this helper's
     * activity's decor view.
     */
    private void cancelUpload() {
        callback.cancelled = true;

        UiThreadUtils.removeCallbacks2(dotTicker);
        ViewGroup vg = (ViewGroup) activity.getWindow().getDecorView();
        vg.removeView(progressView);
    }

    private UploadCallback callback = new UploadCallback() {

        @Override
        public void onImageUploaded(final int totalCount, final DraftImageEntity entity) {
            UiThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    // The panel and adapter belong to the activity, so nothing is updated once it
                    // is finishing.
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    // totalCount comes from the uploader; with two of five entries holding a URL
                    // the text reads "2 / 5".
                    int uploadedCount = 0;
                    for (int i = 0; i < entities.size(); i++) {
                        if (StringUtils.isNotEmpty(entities.get(i).getImageUrl())) {
                            uploadedCount++;
                        }
                    }
                    progressText.setText(uploadedCount + " / " + totalCount);
                    AbsEditBaseModel currentModel = null;
                    List<AbsEditBaseModel> models = adapter.getDataList();
                    // When currentIndex equals the list size, as when adding at the end, no model
                    // is read and the new image is appended.
                    if (currentIndex < models.size()) {
                        currentModel = models.get(currentIndex);
                    }
                    // Only in overwrite mode is an image model with no URL filled in place; e.g.
                    // startUpload(2, paths, true) with such a model at 2 fills it, then the next
                    // image goes to 3.
                    if (currentModel != null && currentModel instanceof EditImageModel && TextUtils.isEmpty(((EditImageModel) currentModel).url) && needUpdate) {
                        EditImageModel model = (EditImageModel) currentModel;
                        model.imgPath = entity.getImagePath();
                        model.url = entity.getImageUrl();
                        model.width = entity.getWidth();
                        model.height = entity.getHeight();
                        adapter.notifyItemChanged(currentIndex);
                    } else {
                        EditImageModel mode = new EditImageModel();
                        mode.imgPath = entity.getImagePath();
                        mode.url = entity.getImageUrl();
                        mode.width = entity.getWidth();
                        mode.height = entity.getHeight();
                        mode.dataList = adapter.getDataList();
                        mode.dataList.add(currentIndex, mode);
                        // Inserting shifts the later items down by one, and the adapter is told
                        // about that single new row.
                        adapter.notifyItemRangeInserted(currentIndex, 1);
                        if (activity instanceof OwnerNewTopicActivity) {
                            ((OwnerNewTopicActivity) activity).onImageItemAdded();
                        }
                    }
                    currentIndex++;
                }
            });
        }

        @Override
        public void onFinish() {
            // Runs 100 ms later on the UI thread; the ticker stops even for a finishing activity,
            // and the completion hook goes to the current activity rather than this helper's.
            UiThreadUtils.postDelayed2(new Runnable() {
                @Override
                public void run() {
                    UiThreadUtils.removeCallbacks2(dotTicker);
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    ViewGroup vg = (ViewGroup) activity.getWindow().getDecorView();
                    vg.removeView(progressView);
                    if (CallalinConfig.getCurrentActivity() instanceof OwnerNewTopicActivity) {
                        ((OwnerNewTopicActivity) CallalinConfig.getCurrentActivity()).onImagesUploaded();
                    }
                }
            }, 100);
        }
    };

    private Runnable dotTicker = new Runnable() {
        @Override
        public void run() {
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // Dots cycle 1 to 6, then none: the count passes MAX_DOTS at 7, resets to 0, and the
            // next tick shows an empty row.
            String text = "";
            for (int i = 0; i < dotCount; i++) {
                text += ".";
            }
            dotCount++;
            if (dotCount > MAX_DOTS) {
                dotCount = 0;
            }
            dotsText.setText(text);
            // The loop ends only through removeCallbacks2 in cancelUpload or onFinish, or when the
            // activity is finishing.
            UiThreadUtils.postDelayed2(this, DOT_INTERVAL_MS);
        }
    };
}
