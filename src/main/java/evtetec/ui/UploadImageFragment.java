/*
 * Lets the user pick up to nine photos and post them for one school, identified by evtetecId from
 * the arguments. Picked paths come back through onActivityResult into the grid adapter. On submit,
 * after the login and non-empty checks, a background task uploads each file with ImageUploader. It
 * serialises the resulting sizes and URLs to a JSON array and sends it through
 * SchoolApi.uploadImages, finishing the activity on success.
 */
package evtetec.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.album.library.activity.SelectImageActivity;
import cn.callalin.android.core.api.ImageUploadResult;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.mars.student.refactor.business.upload.model.UploadImage;
import cn.callalin.android.mars.student.ui.adapter.PictureSelectorGridAdapter;
import cn.callalin.android.mars.student.ui.view.PictureSelectorGridView;

import com.alibaba.fastjson.JSON;
import com.zenranix.elrozo.android.utils.LoginHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jiakaokeyi.app.good.R;

import app.booking.StatLogger;
import app.util.ImageUploader;
import evtetec.api.SchoolApi;
import ui.list.BaseFragment3;

/**
 * 晒图
 */
public class UploadImageFragment extends BaseFragment3 {
    /**
     * Matched in onActivityResult to pick out results from SelectImageActivity.
     */
    public static final int REQUEST_CODE_SELECT_IMAGE = 1105;

    private PictureSelectorGridView pictureGrid;
    private PictureSelectorGridAdapter imageAdapter;
    private View submitButton;
    /**
     * True from a submit tap until the result is posted back to the UI thread; taps in between are
     * ignored.
     */
    private boolean submitting = false;
    private String evtetecId;

    @Override
    protected void onInflated(View view, Bundle savedInstanceState) {
        pictureGrid = (PictureSelectorGridView) view.findViewById(R.id.picture_select);
        submitButton = view.findViewById(R.id.submit);
        init();
    }

    private void init() {
        // Without arguments, evtetecId stays null and is sent that way.
        if (getArguments() != null) {
            evtetecId = getArguments().getString("evtetecId");
        }
        imageAdapter = new PictureSelectorGridAdapter(pictureGrid);
        imageAdapter.setOnPictureActionListener(new PictureSelectorGridAdapter.OnPictureActionListener() {
            @Override
            public void onPictureClick(int position) {

            }

            @Override
            public void onAddPictureClick() {
                Intent intent = new Intent(getContext(), SelectImageActivity.class);
                // Limits the picker to nine images and passes the current paths, so the returned
                // list is the full new selection.
                intent.putExtra("image_select_count", 9);
                intent.putExtra("image_selected", (ArrayList<String>) imageAdapter.getImagePaths());
                startActivityForResult(intent, REQUEST_CODE_SELECT_IMAGE);
                StatLogger.logEvent("evtetec201605", "晒图-上传");
            }

            @Override
            public void onPictureCountChanged(int count) {

            }
        });
        pictureGrid.setAdapter(imageAdapter);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (submitting) {
                    return;
                }
                StatLogger.logEvent("evtetec201605", "晒图-上传-提交");
                // Login is checked before images, so a logged-out user is sent to log in even when
                // the grid is empty.
                if (!AccountManager.getInstance().isLogin()) {
                    LoginHelper.login(getContext());
                    return;
                }
                // At least one picked image is required before anything is uploaded.
                if (CollectionUtils.isEmpty(imageAdapter.getImagePaths())) {
                    UiThreadUtils.toast("请添加照片");
                    return;
                }
                submitting = true;
                UiThreadUtils.toast("上传中，请稍等哦~");

                CallalinConfig.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Paths are read when the task runs and each file is uploaded in turn;
                            // the first failing upload throws, which skips the API call and leaves
                            // the selection for a retry.
                            List<String> cacheImageUrls = imageAdapter.getImagePaths();
                            List<UploadImage> images = new ArrayList<UploadImage>();
                            if (CollectionUtils.isNotEmpty(cacheImageUrls)) {
                                for (String url : cacheImageUrls) {
                                    ImageUploadResult upload = ImageUploader.getInstance().upload(new File(url));
                                    UploadImage uploadImage = new UploadImage();
                                    uploadImage.setWidth(upload.getWidth());
                                    uploadImage.setHeight(upload.getHeight());
                                    uploadImage.setUrl(upload.getUrl());
                                    images.add(uploadImage);
                                }
                            }
                            // Unlike CorrectNameFragment, the JSON is always sent, giving "[]" if
                            // the list ended up empty.
                            new SchoolApi().uploadImages(evtetecId, JSON.toJSONString(images));
                            UiThreadUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    submitting = false;
                                    UiThreadUtils.toast("上传成功");
                                    // getActivity is null if the fragment was detached during the
                                    // upload; in that case only the toast shows.
                                    if (getActivity() != null) {
                                        getActivity().finish();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            UiThreadUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    submitting = false;
                                    UiThreadUtils.toast("上传失败");
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker changes nothing. On RESULT_OK the adapter's list is replaced, the
        // grid is redrawn and onImagesChanged is called.
        if (requestCode == REQUEST_CODE_SELECT_IMAGE && resultCode == Activity.RESULT_OK) {
            ArrayList<String> imageList = data.getStringArrayListExtra("image_selected");
            imageAdapter.setImagePaths(imageList).notifyDataSetChanged();
            imageAdapter.onImagesChanged();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.mars_student__upload_image;
    }

    @Override
    public String getStatName() {
        return "晒图";
    }
}
