/*
 * Shows the result of recognizing a car from a photo: the photo taken, a count of matched series,
 * and a list whose entries open a series detail page. launch packs the picture path and the
 * serializable response into the intent, and initVariables reads them back from the Bundle the
 * base class supplies. initViews then wires the views and the empty-state layout, and initData
 * fills them. With no response or no items, the StateLayout shows the empty layout. Its buttons
 * let the user go back to take another photo or open a post to ask other users.
 */
package com.solvino.qichebaojia.lib.app.recognitioncarbyimage;

import navigation.UrlRouter;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.widget.StateLayout;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.app.common.serial.SerialDetailActivity;
import com.solvino.qichebaojia.lib.app.recognitioncarbyimage.adapter.RecognitionResultAdapter;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.model.network.response.GetCarByImageRsp;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;

import image.ImageLoader;

import java.io.File;

/**
 * 拍照识车结果Activity
 */
public class RecognitionResultActivity extends BaseActivity
        implements View.OnClickListener {

    /**
     * launch writes these keys and initVariables reads them, so the two must stay in step.
     */
    private static final String EXTRA_PICTURE_FILE_NAME = "picture_file_name";
    private static final String EXTRA_RESULT = "recognition_result";

    private View navigationButton;
    private String pictureFileName;
    private GetCarByImageRsp resultRsp;
    private StateLayout resultLoadView;
    private ImageView resultImageView;
    private TextView resultCountView;
    private RecyclerView resultView;

    public static void launch(Context context, String pictureFileName, GetCarByImageRsp result) {
        Intent intent = new Intent(context, RecognitionResultActivity.class);
        intent.putExtra(EXTRA_PICTURE_FILE_NAME, pictureFileName);
        intent.putExtra(EXTRA_RESULT, result);

        // Starting an activity from an Application context needs FLAG_ACTIVITY_NEW_TASK or Android
        // throws; Activity contexts skip the flag and join the current task.
        if (context instanceof Application) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__rcbi_recognition_result_activity;
    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {
        // pictureFileName must be non-null here, since initData builds a File from it without a
        // check.
        pictureFileName = savedInstanceState.getString(EXTRA_PICTURE_FILE_NAME);
        resultRsp = (GetCarByImageRsp) savedInstanceState.getSerializable(EXTRA_RESULT);
    }

    @Override
    protected boolean shouldCreateDefaultToolbar() {
        return false;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        navigationButton = findViewById(R.id.navigation_button);
        navigationButton.setOnClickListener(this);

        resultLoadView = (StateLayout) findViewById(R.id.result_load_view);

        // 空界面
        View emptyView = LayoutInflater.from(this).inflate(R.layout.mcbd__no_data_recognition_result,
                loadView, false);
        TextView takePictureAgainView = (TextView) emptyView.findViewById(R.id.tv_take_picture_again);
        TextView askOthersView = (TextView) emptyView.findViewById(R.id.tv_ask_others);

        takePictureAgainView.setOnClickListener(this);
        askOthersView.setOnClickListener(this);

        // The span runs from index 0 to the text length, underlining the whole label taken from
        // the layout.
        SpannableString spannableString = new SpannableString(askOthersView.getText().toString());
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        askOthersView.setText(spannableString);

        // It is registered here so that a later showEmpty displays this layout with its two
        // clickable links.
        resultLoadView.setEmptyView(emptyView);

        resultImageView = (ImageView) findViewById(R.id.result_image_view);
        resultCountView = (TextView) findViewById(R.id.result_count_view);
        resultView = (RecyclerView) findViewById(R.id.result_view);
        resultView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void initData() {
        ImageLoader.displayImage(resultImageView, new File(pictureFileName), 0);

        // A null response and an empty list both fall to the empty state; with 3 items the header
        // reads 搜索到3个结果.
        if (resultRsp != null && CollectionUtils.isNotEmpty(resultRsp.getItemList())) {
            resultLoadView.showContent();
            resultCountView.setText("搜索到" + resultRsp.getItemList().size() + "个结果");
            RecognitionResultAdapter adapter = new RecognitionResultAdapter();
            adapter.setData(resultRsp.getItemList());
            adapter.setOnItemClickListener(new RecognitionResultAdapter.OnItemClickListener() {
                @Override
                public void onSerialItemClick(SerialEntity serial) {
                    SerialDetailActivity.launch(RecognitionResultActivity.this, serial.getId(), 0);
                    UserBehaviorStatisticsUtils.onEventClickSeries(RecognitionResultActivity.this, serial.getId());
                }

                @Override
                public void onBottomItemClick() {
                    // The adapter's bottom row is not a series; tapping it closes this page, the
                    // same as the retake link.
                    UserBehaviorStatisticsUtils.onEvent(RecognitionResultActivity.this, "点击没有想找的，再去拍一次");
                    finish();
                }
            });
            resultView.setAdapter(adapter);
        } else {
            resultLoadView.showEmpty();
        }
    }

    @Override
    public String getStatName() {
        return "拍照识车结果页";
    }

    @Override
    public boolean isStatistic() {
        return true;
    }

    /**
     * Only the three views given this listener in initViews reach here. Retake and back both just
     * finish. Ask-others stays on this page while it opens a post form whose title is the
     * URL-encoded #拍照识车# question and whose imgList holds the local picture path.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_take_picture_again) {
            UserBehaviorStatisticsUtils.onEvent(this, "点击重新拍照");
            finish();
        } else if (v.getId() == R.id.tv_ask_others) {
            UserBehaviorStatisticsUtils.onEvent(this, "点击发帖问网友");
            UrlRouter.open("http://saturn.nav.example/topic/publish?topicType=105&title=%23拍照识车%23帮我看看这是什么车？" +
                    "&imgList=[\"" + pictureFileName + "\"]");
        } else if (v.getId() == R.id.navigation_button) {
            finish();
        }
    }
}
