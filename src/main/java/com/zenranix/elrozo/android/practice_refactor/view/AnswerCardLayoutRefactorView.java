/*
 * Provides the answer-card panel view. Either inflateFrom overload inflates it from
 * answer_card_layout_refactor. onFinishInflate then caches each child by id into fields, and the
 * getters hand those fields to a presenter, which does all behaviour. getView returns the view
 * itself to satisfy MvpView.
 */
package com.zenranix.elrozo.android.practice_refactor.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class AnswerCardLayoutRefactorView extends FrameLayout implements MvpView {

    //答案卡关闭按钮
    private RelativeLayout answerCardCloseView;
    /**
     * Bound to practice_answer_card_super_btn. Like every field here, it stays null until
     * onFinishInflate has run.
     */
    private CheckBox magicBtn;
    private CheckBox errorFavor;
    /**
     * Bound to comment_input_view, which sits inside commentInputPanel in the layout lookup order.
     */
    private TextView commentInputView;
    //当前数量指示
    private ImageView practiceIndicatorImage;
    private TextView practiceIndicatorText;
    //错误数量指示
    private ImageView practiceErrorCountImage;
    private TextView practiceErrorCountText;
    //正确数量指示
    private ImageView practiceRightCountImage;
    private TextView practiceRightCountText;
    //评论输入框
    private RelativeLayout commentInputPanel;
    //答案卡
    private RecyclerView cardRecyclerView;
    /**
     * Bound to split_line and exposed through getLineView rather than a getter named after the
     * field.
     */
    private View splitLineView;

    //清除按钮
    private TextView clearButton;

    //排序按钮
    private ImageView practiceSort;
    //技巧按钮
    private View practiceSkillView;

    /**
     * This constructor does not inflate the layout, so the fields stay null unless children with
     * the matching ids are added and onFinishInflate runs.
     */
    public AnswerCardLayoutRefactorView(Context context) {
        super(context);
    }

    public AnswerCardLayoutRefactorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static AnswerCardLayoutRefactorView inflateFrom(ViewGroup parent) {
        // The cast holds only while the root of answer_card_layout_refactor is this class;
        // otherwise it throws ClassCastException.
        return (AnswerCardLayoutRefactorView) LayoutInflateUtils.inflateInParent(parent, R.layout.answer_card_layout_refactor);
    }

    public static AnswerCardLayoutRefactorView inflateFrom(Context context) {
        // Same cast rule as the parent overload, inflating without attaching to a parent.
        return (AnswerCardLayoutRefactorView) LayoutInflateUtils.inflate(context, R.layout.answer_card_layout_refactor);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding happens after super.onFinishInflate, once all children from the XML exist.
        initView();
    }

    /**
     * Each lookup returns null when the id is absent. A cast fails with ClassCastException when
     * the view in the layout has a different type.
     */
    private void initView() {
        answerCardCloseView = (RelativeLayout) findViewById(R.id.answer_card_close_view);
        magicBtn = (CheckBox) findViewById(R.id.practice_answer_card_super_btn);
        errorFavor = (CheckBox) findViewById(R.id.error_favor);
        practiceSort = (ImageView) findViewById(R.id.practice_sort);
        practiceIndicatorImage = (ImageView) findViewById(R.id.practice_indicator_image);
        practiceIndicatorText = (TextView) findViewById(R.id.practice_indicator_text);
        practiceErrorCountImage = (ImageView) findViewById(R.id.practice_error_count_image);
        practiceErrorCountText = (TextView) findViewById(R.id.practice_error_count_text);
        practiceRightCountImage = (ImageView) findViewById(R.id.practice_right_count_image);
        practiceRightCountText = (TextView) findViewById(R.id.practice_right_count_text);
        commentInputPanel = (RelativeLayout) findViewById(R.id.comment_input_panel);
        commentInputView = (TextView) findViewById(R.id.comment_input_view);
        cardRecyclerView = (RecyclerView) findViewById(R.id.card_recycler_view);
        splitLineView = findViewById(R.id.split_line);
        clearButton = (TextView) findViewById(R.id.clear_btn);
        practiceSkillView = findViewById(R.id.practice_skill);
    }

    public RelativeLayout getAnswerCardCloseView() {
        return answerCardCloseView;
    }

    public CheckBox getMagicBtn() {
        return magicBtn;
    }

    public CheckBox getErrorFavor() {
        return errorFavor;
    }

    public ImageView getPracticeIndicatorImage() {
        return practiceIndicatorImage;
    }

    public TextView getPracticeIndicatorText() {
        return practiceIndicatorText;
    }

    public ImageView getPracticeErrorCountImage() {
        return practiceErrorCountImage;
    }

    public TextView getPracticeErrorCountText() {
        return practiceErrorCountText;
    }

    public ImageView getPracticeRightCountImage() {
        return practiceRightCountImage;
    }

    public TextView getPracticeRightCountText() {
        return practiceRightCountText;
    }

    public RelativeLayout getCommentInputPanel() {
        return commentInputPanel;
    }

    public TextView getCommentInputView() {
        return commentInputView;
    }

    public RecyclerView getCardRecyclerView() {
        return cardRecyclerView;
    }

    /**
     * Returns the split_line view.
     */
    public View getLineView() {
        return splitLineView;
    }

    public TextView getClearButton() {
        return clearButton;
    }

    public ImageView getPracticeSort() {
        return practiceSort;
    }

    public View getPracticeSkillView() {
        return practiceSkillView;
    }

    @Override
    public View getView() {
        return this;
    }
}
