/*
 * Lets the user describe a problem with a school record in free text, optionally with up to nine
 * photos, and submits it. The arguments give the record's target, id and displayed name, plus two
 * flags that show or hide the badge icons. Picked images come back through onActivityResult into
 * the grid adapter. On submit, a background task uploads every image with ImageUploader,
 * serialises the results to JSON and sends them with the text through SchoolApi.correctOther, then
 * finishes the activity on success.
 */
package evtetec.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.album.library.activity.SelectImageActivity;
import cn.callalin.android.core.api.ImageUploadResult;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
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
 * 驾校名称有误
 */
public class CorrectNameFragment extends BaseFragment3 {
    /**
     * Matched in onActivityResult to recognise results coming back from SelectImageActivity.
     */
    public static final int REQUEST_CODE_SELECT_IMAGE = 1105;

    private TextView schoolNameText;
    private EditText trainFieldEdit;
    private PictureSelectorGridView pictureGrid;
    private View submitButton;
    private TextView countText;
    private PictureSelectorGridAdapter imageAdapter;
    private ImageView authenticateIcon;
    private ImageView signIcon;

    private String target;
    private String id;
    private String schoolName;
    private boolean authenticated;
    private boolean signed;

    /**
     * Set on submit and cleared on the UI thread once the request ends, so repeated taps while
     * uploading are ignored.
     */
    private boolean submitting = false;

    @Override
    protected void onInflated(View view, Bundle savedInstanceState) {
        schoolNameText = (TextView) view.findViewById(R.id.school_name);
        trainFieldEdit = (EditText) view.findViewById(R.id.edt_train_field);
        pictureGrid = (PictureSelectorGridView) view.findViewById(R.id.picture_select);
        submitButton = view.findViewById(R.id.submit);
        countText = (TextView) view.findViewById(R.id.num);
        authenticateIcon = (ImageView) view.findViewById(R.id.iv_authenticate);
        signIcon = (ImageView) view.findViewById(R.id.iv_sign);
        loadArguments();
        initView();
    }

    private void loadArguments() {
        // Without arguments, every field keeps its default: the strings stay null and both badges
        // are hidden, and target and id then reach the API as null.
        if (getArguments() != null) {
            target = getArguments().getString("target");
            id = getArguments().getString("id");
            schoolName = getArguments().getString("schoolName");
            authenticated = getArguments().getBoolean("authenticate", false);
            signed = getArguments().getBoolean("sign", false);
        }
    }

    private void initView() {
        if (authenticated) {
            authenticateIcon.setVisibility(View.VISIBLE);
        } else {
            authenticateIcon.setVisibility(View.GONE);
        }
        if (signed) {
            signIcon.setVisibility(View.VISIBLE);
        } else {
            signIcon.setVisibility(View.GONE);
        }
        schoolNameText.setText(schoolName);
        trainFieldEdit.addTextChangedListener(textWatcher);
        imageAdapter = new PictureSelectorGridAdapter(pictureGrid);
        imageAdapter.setOnPictureActionListener(new PictureSelectorGridAdapter.OnPictureActionListener() {
            @Override
            public void onPictureClick(int position) {

            }

            @Override
            public void onAddPictureClick() {
                Intent intent = new Intent(getContext(), SelectImageActivity.class);
                // The picker is limited to nine images and receives the current selection, so its
                // result replaces the whole list instead of adding to it.
                intent.putExtra("image_select_count", 9);
                intent.putExtra("image_selected", (ArrayList<String>) imageAdapter.getImagePaths());
                startActivityForResult(intent, REQUEST_CODE_SELECT_IMAGE);
                StatLogger.logEvent("evtetec201605", "总校详情-纠错-驾校名有误-上传");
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
                StatLogger.logEvent("evtetec201605", "总校详情-纠错-驾校名有误-提交");
                if (!AccountManager.getInstance().isLogin()) {
                    LoginHelper.login(getContext());
                    return;
                }
                // The input must be non-empty and at least four characters long: "abc" is refused
                // and "abcd" passes.
                final String content = trainFieldEdit.getText().toString();
                if (StringUtils.isEmpty(content)) {
                    UiThreadUtils.toast("你还没有输入任何内容哦~~");
                    return;
                }
                if (content.length() < 4) {
                    UiThreadUtils.toast("内容最少4个字哦~~");
                    return;
                }
                submitting = true;
                UiThreadUtils.toast("上传中，请稍等哦~");
                StatLogger.logEvent("evtetec201605", "纠错-其他问题-反馈信息-提交");

                CallalinConfig.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Runs off the UI thread and uploads images one at a time in grid
                            // order; a failure on any one throws into the catch, so the correction
                            // itself is not sent.
                            List<String> cacheImageUrls = imageAdapter.getImagePaths();
                            List<UploadImage> images = new ArrayList<UploadImage>();
                            // Stays null when no images were picked, so correctOther leaves the
                            // images field out entirely.
                            String jsonImage = null;
                            if (CollectionUtils.isNotEmpty(cacheImageUrls)) {
                                for (String url : cacheImageUrls) {
                                    ImageUploadResult upload = ImageUploader.getInstance().upload(new File(url));
                                    UploadImage uploadImage = new UploadImage();
                                    uploadImage.setWidth(upload.getWidth());
                                    uploadImage.setHeight(upload.getHeight());
                                    uploadImage.setUrl(upload.getUrl());
                                    images.add(uploadImage);
                                }
                                // Serialised as a JSON array of UploadImage objects, each carrying
                                // the width, height and URL of one upload result.
                                jsonImage = JSON.toJSONString(images);
                            }
                            // The typed text is sent as the remark of an other-problem correction.
                            new SchoolApi().correctOther(target, id, content, jsonImage);
                            UiThreadUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    submitting = false;
                                    UiThreadUtils.toast("修改成功");
                                    if (getActivity() != null) {
                                        getActivity().finish();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            // After any failure, whether during upload or the API call, the picked
                            // images and text stay in place so the user can tap submit again.
                            UiThreadUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    submitting = false;
                                    UiThreadUtils.toast("修改失败");
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    /**
     * Logs an event on every change and updates the counter. Past 300 characters it warns with a
     * toast, but the input is not cut: 305 characters shows (305/300).
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            StatLogger.logEvent("evtetec201605", "总校详情-纠错-驾校名有误-修改");
            if (s != null && s.length() > 300) {
                UiThreadUtils.toast("最多可以输入300个汉字哦~");
            }
            if (s != null) {
                countText.setText("(" + s.length() + "/300)");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the selection untouched. On RESULT_OK the returned list
        // replaces the adapter's paths, the grid refreshes, and then onImagesChanged is called.
        if (requestCode == REQUEST_CODE_SELECT_IMAGE && resultCode == Activity.RESULT_OK) {
            ArrayList<String> imageList = data.getStringArrayListExtra("image_selected");
            imageAdapter.setImagePaths(imageList).notifyDataSetChanged();
            imageAdapter.onImagesChanged();
        }
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.mars_student__correct_name;
    }

    @Override
    public String getStatName() {
        return "其他问题";
    }
}
