/*
 * Holds the practice result page inflated from activity_practice_result. onFinishInflate finds
 * each child view once and stores it in a field, and public getters hand those views to the
 * caller, which sets all texts, images and visibility itself; no data binding happens in this
 * class. Every getter returns null until inflation has finished, so callers should obtain the view
 * through inflateFromParent or inflateFromContext and use the getters afterwards. getView returns
 * the view itself for the MVP layer.
 */
package com.zenranix.elrozo.android.practice.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.practice_refactor.view.practice.QuestionExplainBottomShareMask;

/**
 * 练习结果页的布局。
 */
public class PracticeResultView extends NestedScrollView implements MvpView {

    /**
     * These fields use the same view ids as FirstQuestionResultShareView, though here they come
     * from activity_practice_result.
     */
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
    private TextView topTitle;
    private TextView result;
    private ImageView btnFinish;
    private TextView resultDesc;
    private LinearLayout subContent;
    private TextView timeDesc;
    private LinearLayout resultTypeLl;
    private TextView resultType;
    private LinearLayout resultScoreLl;
    private TextView resultScore;
    private TextView resultScoreDesc;
    private LinearLayout resultRankLl;
    private TextView resultRank;
    private LinearLayout correctTypeLl;
    private TextView correctType;

    /**
     * A plain ImageView here, so getBg offers only ImageView methods, unlike the AdImageView held
     * by FirstQuestionResultShareView.
     */
    private ImageView bg;
    private TextView time;

    /**
     * Found under share_interest_mask and returned by getShareInterest; the cast in initView fails
     * if the layout puts a different class under that id.
     */
    private QuestionExplainBottomShareMask shareInterest;

    public PracticeResultView(Context context) {
        super(context);
    }

    public PracticeResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both factories cast the inflated root, which throws ClassCastException unless the root of
     * activity_practice_result is a PracticeResultView.
     */
    public static PracticeResultView inflateFromParent(ViewGroup parent) {
        return (PracticeResultView) LayoutInflateUtils.inflate(parent,
                R.layout.activity_practice_result);
    }

    public static PracticeResultView inflateFromContext(Context context) {
        return (PracticeResultView) LayoutInflateUtils.inflate(context,
                R.layout.activity_practice_result);
    }

    /**
     * Fields are filled here because children exist only after inflation; building the view with a
     * constructor alone skips this and leaves every getter returning null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Each lookup is cast to its widget type: a missing id yields null, while an id bound to a
     * different widget class throws ClassCastException during inflation.
     */
    private void initView() {
        topTitle = (TextView) findViewById(R.id.top_title);
        btnFinish = (ImageView) findViewById(R.id.btn_finish);
        result = (TextView) findViewById(R.id.result);
        resultDesc = (TextView) findViewById(R.id.result_desc);
        subContent = (LinearLayout) findViewById(R.id.sub_content);
        // Found under R.id.time, a separate view from timeDesc, found further down, and from
        // startTime in the shared-id group.
        time = (TextView) findViewById(R.id.time);
        resultTypeLl = (LinearLayout) findViewById(R.id.result_type_ll);
        resultType = (TextView) findViewById(R.id.result_type);
        resultScoreLl = (LinearLayout) findViewById(R.id.result_score_ll);
        resultScore = (TextView) findViewById(R.id.result_score);
        resultScoreDesc = (TextView) findViewById(R.id.result_score_desc);
        resultRankLl = (LinearLayout) findViewById(R.id.result_rank_ll);
        resultRank = (TextView) findViewById(R.id.result_rank);
        correctTypeLl = (LinearLayout) findViewById(R.id.correct_type_ll);
        correctType = (TextView) findViewById(R.id.correct_type);
        iconRl = (RelativeLayout) findViewById(R.id.icon_rl);
        tab = (ImageView) findViewById(R.id.tab);
        tabTitle = (TextView) findViewById(R.id.tab_title);
        tabDesc = (TextView) findViewById(R.id.tab_desc);
        bgRl = (RelativeLayout) findViewById(R.id.bg_rl);
        bg = (ImageView) findViewById(R.id.bg);
        startDesc = (TextView) findViewById(R.id.start_desc);
        startTime = (TextView) findViewById(R.id.start_time);
        startNum = (TextView) findViewById(R.id.start_num);
        startMe = (TextView) findViewById(R.id.start_me);
        startYear = (TextView) findViewById(R.id.start_year);

        timeDesc = (TextView) findViewById(R.id.time_desc);

        shareInterest = (QuestionExplainBottomShareMask) findViewById(R.id.share_interest_mask);
    }

    /**
     * Every field in this class has a getter, and each returns the stored reference, so whatever a
     * caller changes acts on the live view.
     */
    public QuestionExplainBottomShareMask getShareInterest() {
        return shareInterest;
    }

    public TextView getTopTitle() {
        return topTitle;
    }

    public TextView getTimeDesc() {
        return timeDesc;
    }

    public ImageView getBtnFinish() {
        return btnFinish;
    }

    public ImageView getTab() {
        return tab;
    }

    public LinearLayout getCorrectTypeLl() {
        return correctTypeLl;
    }

    public LinearLayout getResultRankLl() {
        return resultRankLl;
    }

    public ImageView getBg() {
        return bg;
    }

    /**
     * The *Ll getters return the LinearLayouts found under the *_ll ids, while the value TextViews
     * have getters of their own, so a caller changes each of them separately.
     */
    public LinearLayout getResultScoreLl() {
        return resultScoreLl;
    }

    public LinearLayout getResultTypeLl() {
        return resultTypeLl;
    }

    public LinearLayout getSubContent() {
        return subContent;
    }

    public RelativeLayout getIconRl() {
        return iconRl;
    }

    public RelativeLayout getBgRl() {
        return bgRl;
    }

    public TextView getCorrectType() {
        return correctType;
    }

    public TextView getResult() {
        return result;
    }

    public TextView getResultDesc() {
        return resultDesc;
    }

    public TextView getResultRank() {
        return resultRank;
    }

    public TextView getResultScore() {
        return resultScore;
    }

    public TextView getResultScoreDesc() {
        return resultScoreDesc;
    }

    public TextView getResultType() {
        return resultType;
    }

    public TextView getStartDesc() {
        return startDesc;
    }

    public TextView getStartMe() {
        return startMe;
    }

    public TextView getStartNum() {
        return startNum;
    }

    public TextView getStartTime() {
        return startTime;
    }

    public TextView getTabDesc() {
        return tabDesc;
    }

    public TextView getStartYear() {
        return startYear;
    }

    public TextView getTabTitle() {
        return tabTitle;
    }

    public TextView getTime() {
        return time;
    }

    /**
     * Returns this view so the MVP layer works with the page itself.
     */
    @Override
    public View getView() {
        return this;
    }
}
