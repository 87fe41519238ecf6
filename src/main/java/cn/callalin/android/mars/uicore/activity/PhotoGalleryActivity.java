/*
 * Shows images in a full-screen pager, opened with either a list of image URI strings or a list of
 * PicRecyclerViewModel objects; in model mode each model's large-image string becomes a page, and
 * a report action is offered. parseArguments reads the extras into dataList, currentIndex and
 * hideSaveButton, and then afterViews builds the pager and the position counter. The page listener
 * from initListeners keeps currentIndex in step with the visible page, and the save button and the
 * report action both read it. The title shows the supplied string or, in model mode, the
 * upload-type label of the visible image.
 */
package cn.callalin.android.mars.uicore.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.mars.student.refactor.business.school.model.PicRecyclerViewModel;
import cn.callalin.android.mars.uicore.base.MarsBaseTopBarBackActivity;

import app.booking.StatLogger;

import app.topbar.RightTextItem;

import adapters.PhotoPagerAdapter;

import evrelor.PictureReportDialog;

import app.util.MediaUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jiakaokeyi.app.good.R;

public class PhotoGalleryActivity extends MarsBaseTopBarBackActivity implements View.OnClickListener {
    private ViewPager viewPager;
    private List<String> dataList;
    private List<PicRecyclerViewModel> modelList;
    /**
     * Zero-based index of the visible page, shared by the counter, saving and reporting.
     */
    private int currentIndex = 0;
    private TextView tvTitle;
    private ImageView saveButton;
    private RightTextItem topBar;
    /**
     * Only launchWithModels sets this extra to true, so only model mode shows the report action.
     */
    private static final String EXTRA_CAN_REPORT = "can_report";

    private static final String EXTRA_URI_LIST = "uri_list";

    private static final String EXTRA_DEFAULT_POSITION = "default_position";

    private static final String EXTRA_ACTIVITY_TITLE = "activity_title";

    private static final String EXTRA_HIDE_SAVE_BUTTON = "hide_save_button";

    private static final String EXTRA_MODEL_LIST = "model_list";

    private boolean hideSaveButton = false;


    public static void launch(Context pContext, int pIndex, @Nullable String pTitle, ArrayList<String> pPhotoList) {
        Intent i = new Intent(pContext, PhotoGalleryActivity.class);

        i.putStringArrayListExtra(EXTRA_URI_LIST, pPhotoList);

        i.putExtra(EXTRA_DEFAULT_POSITION, pIndex);

        i.putExtra(EXTRA_ACTIVITY_TITLE, pTitle);

        pContext.startActivity(i);
    }

    public static void launchWithSaveOption(Context pContext, int pIndex, @Nullable String pTitle, ArrayList<String> pPhotoList, boolean hideSaveButton) {
        Intent i = new Intent(pContext, PhotoGalleryActivity.class);
        i.putStringArrayListExtra(EXTRA_URI_LIST, pPhotoList);
        i.putExtra(EXTRA_DEFAULT_POSITION, pIndex);
        i.putExtra(EXTRA_ACTIVITY_TITLE, pTitle);
        i.putExtra(EXTRA_HIDE_SAVE_BUTTON, hideSaveButton);

        pContext.startActivity(i);
    }

    /**
     * The list travels as a Serializable extra; loadModelList casts it back.
     */
    public static void launchWithModels(Context pContext, int pIndex, @Nullable String pTitle, ArrayList<PicRecyclerViewModel> pPhotoList) {
        Intent i = new Intent(pContext, PhotoGalleryActivity.class);

        i.putExtra(EXTRA_MODEL_LIST, pPhotoList);

        i.putExtra(EXTRA_DEFAULT_POSITION, pIndex);

        i.putExtra(EXTRA_ACTIVITY_TITLE, pTitle);

        i.putExtra(EXTRA_CAN_REPORT, true);

        pContext.startActivity(i);
    }

    @Override
    public void setupBaseViews() {
        super.setupBaseViews();

        topBar = new RightTextItem();
        topBar.setBackIconRes(R.drawable.elrozo_ic_chazi_white);
        topBar.setTitleTextColorRes(R.color.white);
        topBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        setupTopBarRight(topBar);

        // A black top bar with no divider, to match the black status bar set in initViews.
        topBarView.setBackgroundColor(Color.parseColor("#000000"));
        divider.setVisibility(View.GONE);

        topBar.setTextColorRes(R.color.white);

        topBarView.setAdapter(topBar);
    }

    private void setupTopBarRight(RightTextItem topBar) {
        // A missing extra reads as false, so the two URI launchers show an empty right-hand text.
        boolean showRightText = getIntent().getExtras().getBoolean(EXTRA_CAN_REPORT);
        if (showRightText) {
            topBar.setRightText("举报");
            topBar.setOnActionClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatLogger.logEvent("evtetec201605", "举报-驾校详情页");
                    reportCurrentImage();
                }
            });
        } else {
            topBar.setRightText("");
        }
    }

    @Override
    public String getStatName() {
        return "查看大图片";
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars__photo_gallery;
    }

    @Override
    public void initViews() {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        saveButton = (ImageView) findViewById(R.id.iv_save);
        tvTitle = (TextView) findViewById(R.id.tv_title);

        setStatusBarColor(getResources().getColor(R.color.black));
    }

    @Override
    public void parseArguments(Bundle bundle) {
        // ArrayList<String> is Serializable, so this presence check works for the string list too.
        if (bundle.getSerializable(EXTRA_URI_LIST) != null) {
            dataList = bundle.getStringArrayList(EXTRA_URI_LIST);
        }

        String title = bundle.getString(EXTRA_ACTIVITY_TITLE);
        // A null or empty title leaves the title view as the layout defines it.
        if (StringUtils.isNotEmpty(title)) {
            tvTitle.setText(title);
        }

        currentIndex = bundle.getInt(EXTRA_DEFAULT_POSITION);

        hideSaveButton = bundle.getBoolean(EXTRA_HIDE_SAVE_BUTTON, false);

        // Runs last, so a non-empty model list replaces any URI list in dataList and overwrites
        // the title with the first model's upload-type label.
        loadModelList(bundle);
    }

    private void loadModelList(Bundle bundle) {
        if (bundle.getSerializable(EXTRA_MODEL_LIST) != null) {
            modelList = (List<PicRecyclerViewModel>) bundle.getSerializable(EXTRA_MODEL_LIST);

            if (CollectionUtils.isNotEmpty(modelList)) {
                dataList = new ArrayList<>();

                for (PicRecyclerViewModel model : modelList) {
                    dataList.add(model.getLarge());
                }

                tvTitle.setText(getUploadTypeName(modelList.get(0).getUploadType()));
            }
        }
    }

    @Override
    public void afterViews() {
        // dataList is null unless one of the two lists was supplied and non-empty; size() would
        // then throw.
        int size = dataList.size();
        PhotoPagerAdapter adapter = new PhotoPagerAdapter(dataList);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentIndex);

        // The counter is one-based. For example, index 2 of 5 images shows "3/5".
        topBar.setText2(String.format(Locale.CHINA, "%d/%d", (currentIndex + 1), size));
        topBar.notifyDataSetChanged();

        if (hideSaveButton) {
            saveButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == saveButton) {
            // An empty pictures directory means there is nowhere to save, so only a toast is
            // shown.
            if (StringUtils.isEmpty(MediaUtils.getPicturesDir())) {
                MediaUtils.showToast("您没有SD卡呀，真的是爱莫能助了");
            } else {
                MediaUtils.saveImage(dataList.get(currentIndex));
            }
        }
    }

    private void reportCurrentImage() {
        // Stays 0 when there are no models, and the dialog is then opened with id 0.
        long imageId = 0;

        if (CollectionUtils.isNotEmpty(modelList)
                && currentIndex <= modelList.size()) {
            imageId =  modelList.get(currentIndex).getImageId();
        }

        PictureReportDialog dialog = PictureReportDialog.Companion.newInstance(imageId);
        dialog.show(getSupportFragmentManager(), "举报图片");
        dialog.setCancelable(true);
    }

    @Override
    public void initListeners() {
        saveButton.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Updated before the counter and title so they match the new page.
                currentIndex = position;

                topBar.setText2(String.format(Locale.CHINA, "%d/%d", (currentIndex + 1), dataList.size()));
                topBar.notifyDataSetChanged();

                if (CollectionUtils.isNotEmpty(modelList)
                        && currentIndex <= modelList.size()) {
                    tvTitle.setText(getUploadTypeName(modelList.get(currentIndex).getUploadType()));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Codes 0, 1 and 2 have their own labels, and any other value, such as 3 or -1, falls through
     * to the last one.
     */
    private String getUploadTypeName(int pUploadType) {
        if (pUploadType == 0) {
            return "全部";
        } else if (pUploadType == 1) {
            return "驾校上传";
        } else if (pUploadType == 2) {
            return "教练上传";
        }

        return "学员上传";
    }
}
