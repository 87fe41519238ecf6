/*
 * Binds twelve children of the elrozo__mine_kemu_data layout in a single pass of initView, which
 * onFinishInflate triggers after Android has built the XML tree. A caller obtains the card through
 * one of the static inflate methods and then reaches the nine TextViews, the image, the button and
 * the mask through the getters. No state exists beyond these fields, and nothing here reads,
 * formats or checks the values shown.
 */
package com.zenranix.elrozo.android.mine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

/**
 * Kemu summary card inflated from elrozo__mine_kemu_data. It holds no data itself: callers fill
 * the TextViews and wire the button and mask through the getters.
 */
public class ElrozoMineKemuDataView extends LinearLayout implements MvpView {
    private TextView mineKemu;
    private ImageView kemuChange;
    private TextView rightContent;

    public TextView getMineKemu() {
        return mineKemu;
    }

    public ImageView getKemuChange() {
        return kemuChange;
    }

    public TextView getRightContent() {
        return rightContent;
    }

    public TextView getDoneCount() {
        return doneCount;
    }

    public TextView getCorrectRate() {
        return correctRate;
    }

    public TextView getAverageScore() {
        return averageScore;
    }

    public TextView getAverageCount() {
        return averageCount;
    }

    public TextView getExamCount() {
        return examCount;
    }

    public TextView getImproveRate() {
        return improveRate;
    }

    public TextView getNeedDoneCount() {
        return needDoneCount;
    }

    public Button getExamBtn() {
        return examBtn;
    }

    public View getKemuChangeMask() {
        return kemuChangeMask;
    }

    /**
     * Declared after the getters; like the fields above, each of these stays null until initView
     * runs.
     */
    private TextView doneCount;
    private TextView correctRate;
    private TextView averageScore;
    private TextView averageCount;
    private TextView examCount;
    private TextView improveRate;
    private TextView needDoneCount;
    private Button examBtn;
    private View kemuChangeMask;

    /**
     * Building an instance this way never triggers onFinishInflate, so all twelve getters return
     * null on it.
     */
    public ElrozoMineKemuDataView(Context context) {
      super(context);
    }

    public ElrozoMineKemuDataView(Context context, AttributeSet attributeSet) {
      super(context, attributeSet);
    }

    public static ElrozoMineKemuDataView inflate(ViewGroup viewGroup) {
      return (ElrozoMineKemuDataView) LayoutInflateUtils.inflate(viewGroup, R.layout.elrozo__mine_kemu_data);
    }

    public static ElrozoMineKemuDataView inflate(Context context) {
      return (ElrozoMineKemuDataView) LayoutInflateUtils.inflate(context, R.layout.elrozo__mine_kemu_data);
    }

    @Override
    protected void onFinishInflate() {
      super.onFinishInflate();
      initView();
    }

    /**
     * Each findViewById searches this view's subtree. A cast throws ClassCastException if the
     * layout puts a different widget type under that id, while a missing id leaves the field null
     * instead of failing.
     */
    private void initView() {
        mineKemu = (TextView) findViewById(R.id.mine_kemu);
        kemuChange = (ImageView) findViewById(R.id.kemu_change);
        rightContent = (TextView) findViewById(R.id.right_content);
        doneCount = (TextView) findViewById(R.id.done_count);
        correctRate = (TextView) findViewById(R.id.correct_rate);
        averageScore = (TextView) findViewById(R.id.average_score);
        averageCount = (TextView) findViewById(R.id.average_count);
        examCount = (TextView) findViewById(R.id.exam_count);
        improveRate = (TextView) findViewById(R.id.improve_rate);
        needDoneCount = (TextView) findViewById(R.id.need_done_count);
        // Typed as Button, so the exam_btn element must be a Button or a subclass of it.
        examBtn = (Button) findViewById(R.id.exam_btn);
        // No cast here, so kemu_change_mask may be any View subclass.
        kemuChangeMask = findViewById(R.id.kemu_change_mask);
    }

    @Override
    public View getView() {
        return this;
    }
}
