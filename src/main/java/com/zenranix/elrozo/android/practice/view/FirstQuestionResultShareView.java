/*
 * Fills a scrollable share card for a first-question result. The view is built from the
 * first_question_result_share layout, onFinishInflate looks up its child views once, and bindData
 * then writes the year, the current time and the FirstPracticeShareData fields into them. Only
 * initView fills the fields, so bindData relies on the view having come through layout inflation
 * first. getView hands the view itself to the MVP layer.
 */
package com.zenranix.elrozo.android.practice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.callalin.android.core.utils.DateUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.sdk.advert.view.AdImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.practice.data.FirstPracticeShareData;

/**
 * 第一题结果分享控件。
 */
public class FirstQuestionResultShareView extends ScrollView implements MvpView {

    private RelativeLayout iconRl;
    private ImageView tab;
    private TextView tabTitle;
    private TextView tabDesc;
    private RelativeLayout bgRl;
    private TextView startDesc;
    private TextView startTime;
    private TextView startNum;
    private TextView startMe;
    private TextView startYear;

    private TextView result;
    private AdImageView bg;

    private ImageView bgErCode;
    private TextView shareText;
    private TextView shareSubText;

    public FirstQuestionResultShareView(Context context) {
        super(context);
    }

    public FirstQuestionResultShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Casts whatever the layout inflates, so this throws ClassCastException if that layout's root
     * is not this class; both factories use the same layout.
     */
    public static FirstQuestionResultShareView inflateFromParent(ViewGroup parent) {
        return (FirstQuestionResultShareView) LayoutInflateUtils.inflate(parent,
                R.layout.first_question_result_share);
    }

    public static FirstQuestionResultShareView inflateFromContext(Context context) {
        return (FirstQuestionResultShareView) LayoutInflateUtils.inflate(context,
                R.layout.first_question_result_share);
    }

    /**
     * Runs after the layout's children exist, so the lookups in initView can find them; a view
     * made only through a constructor never gets here and keeps null fields.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {

        result = (TextView) findViewById(R.id.result);
        iconRl = (RelativeLayout) findViewById(R.id.icon_rl);
        tab = (ImageView) findViewById(R.id.tab);
        tabTitle = (TextView) findViewById(R.id.tab_title);
        tabDesc = (TextView) findViewById(R.id.tab_desc);
        bgRl = (RelativeLayout) findViewById(R.id.bg_rl);
        bg = (AdImageView) findViewById(R.id.bg);
        startDesc = (TextView) findViewById(R.id.start_desc);
        startTime = (TextView) findViewById(R.id.start_time);
        startNum = (TextView) findViewById(R.id.start_num);
        startMe = (TextView) findViewById(R.id.start_me);
        startYear = (TextView) findViewById(R.id.start_year);

        bgErCode = (ImageView) findViewById(R.id.bg_er_code);
        shareText = (TextView) findViewById(R.id.share_text);
        shareSubText = (TextView) findViewById(R.id.share_sub_text);
    }

    /**
     * Year and time are written even when shareData is null; the count, texts and background
     * change only for non-null data, e.g. a count of 7 shows "No.7".
     */
    public void bindData(FirstPracticeShareData shareData) {
        // 精确到毫秒的时间戳
        // 时间戳转换成时间
        int elrozoCourseYear = DateUtils.getYear();
        startYear.setText("是" + elrozoCourseYear + "年");
        // Shows the time of binding, not a time taken from shareData.
        startTime.setText(DateUtils.formatDate(System.currentTimeMillis()));
        if (shareData != null) {
            startNum.setText("No." + shareData.getCount());
            tabTitle.setText(shareData.getTitle());
            tabDesc.setText(shareData.getContent());
            // The URL is used only when the flag is true and the string passes isNotEmpty; a set
            // flag with an empty string still falls back to the bundled drawable.
            if (shareData.isChangeImage()
                    && StringUtils.isNotEmpty(shareData.getImage())) {
                bg.setImageByUrl(shareData.getImage());
            } else {
                bg.setImageResource(R.drawable.elrozo_pic_cjjg_rq_bj);
            }
        }
    }

    @Override
    public View getView() {
        return this;
    }
}
