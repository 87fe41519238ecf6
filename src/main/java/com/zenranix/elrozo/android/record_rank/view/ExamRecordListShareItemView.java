/*
 * Renders one exam record as a row of a share image: score, time used, a result title and a
 * shortened creation time. The score and title are coloured by whether the score passes for that
 * exam type. ExamRecordListShareScoreView inflates one row per record and calls bindRecord on it.
 */
package com.zenranix.elrozo.android.record_rank.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.exam.data.ExamRecord;
import com.zenranix.elrozo.android.exam.result.data.ExamResultUserTitle;

import app.exam.rules.ExamRecordService;
import app.exam.rules.PassScoreRules;

/**
 * 考试成绩的分享页面，单独一个考试记录的 View 视图
 */
public class ExamRecordListShareItemView extends RelativeLayout implements MvpView {

    /**
     * 分数
     */
    private TextView score;

    /**
     * 花费时间
     */
    private TextView time;

    /**
     * 标签
     */
    private TextView title;

    /**
     * 创建时间
     */
    private TextView createTime;

    public ExamRecordListShareItemView(Context context) {
        super(context);
    }

    public ExamRecordListShareItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ExamRecordListShareItemView createFromParent(ViewGroup parent) {
        return LayoutInflateUtils.inflateFromParent(parent, R.layout.exam_record_list_share_item_view);
    }

    public static ExamRecordListShareItemView createFromContext(Context context) {
        return LayoutInflateUtils.inflateFromContext(context, R.layout.exam_record_list_share_item_view);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initView();
    }

    private void initView() {
        score = (TextView) findViewById(R.id.score);
        time = (TextView) findViewById(R.id.time);
        title = (TextView) findViewById(R.id.title);
        createTime = (TextView) findViewById(R.id.create_time);
    }


    public TextView getScore() {
        return score;
    }

    public TextView getTime() {
        return time;
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getCreateTime() {
        return createTime;
    }

    /**
     * A null record leaves the row untouched. The title comes from ExamRecordService for the same
     * score and exam type that PassScoreRules checks, and score and title always share one colour:
     * the first for a pass, the second otherwise.
     */
    public void bindRecord(ExamRecord record) {
        if (record != null) {
            ExamResultUserTitle titleExt = ExamRecordService.evaluateResult(record.getResult(), record.getExamType());

            int recordScore = record.getResult();

            if (PassScoreRules.isPassed(recordScore, record.getExamType())) {
                score.setTextColor(Color.parseColor("#1DACF9"));
                title.setTextColor(Color.parseColor("#1DACF9"));
            } else {
                score.setTextColor(Color.parseColor("#F26060"));
                title.setTextColor(Color.parseColor("#F26060"));
            }

            // The integer score is shown followed by 分, so 86 becomes "86分".
            score.setText(recordScore + "分");
            time.setText(record.getUsedTime());
            title.setText(titleExt.getTitle());

            // 取日期部分，去掉第一个"."之前的年份
            String date = record.getCreateTime().split(" ")[0];
            // Keeps the text before the first space, then splits only at the first dot. For "x.y.z
            // t" the date part is "x.y.z" and "y.z" is shown. Without a dot the array has one
            // element and the field is hidden. getCreateTime must be non-null, since it is split
            // directly.
            String[] dates = date.split("\\.", 2);
            if (dates != null && dates.length > 1) {
                createTime.setText(dates[1]);
            } else {
                createTime.setVisibility(GONE);
            }
        }
    }


    @Override
    public View getView() {
        return this;
    }
}
