/*
 * Defines the sprint countdown card, inflated from spurt_countdown. Once inflation finishes, it
 * binds the exam tips image, the days label, the digit CountdownView, the set-date button, the
 * pass-count text, a finish-exam view and three content containers. It exposes these through
 * getters so a presenter can fill them and switch which containers show. As an MvpView it returns
 * itself as its view.
 */
package com.zenranix.elrozo.android.spurt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.ui.RoundCornerButton;

public class SpurtCountdownView extends LinearLayout implements MvpView {

    private ImageView examTips;
    private TextView daysExamView;
    private CountdownView countdownView;
    private RoundCornerButton btnSetData;
    private TextView passExamTimesView;
    private View finishExamView;
    private View cowPic;
    private View countdownContent;
    private View countdownViewContent;

    public SpurtCountdownView(Context context) {
        super(context);
    }

    public SpurtCountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static SpurtCountdownView inflate(ViewGroup parent) {
        // The cast requires the root of spurt_countdown to be this class; any other root throws
        // ClassCastException.
        return (SpurtCountdownView) LayoutInflateUtils.inflate(parent, R.layout.spurt_countdown);
    }

    public static SpurtCountdownView inflate(Context context) {
        return (SpurtCountdownView) LayoutInflateUtils.inflate(context, R.layout.spurt_countdown);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Lookups run only after XML inflation, so a directly constructed instance returns null
        // from every getter.
        initView();
    }

    private void initView() {
        examTips = (ImageView) findViewById(R.id.exam_tips);
        daysExamView = (TextView) findViewById(R.id.days_exam);
        // The element with id countdown_view must be a CountdownView, and btn_set_data a
        // RoundCornerButton, or these casts throw ClassCastException.
        countdownView = (CountdownView) findViewById(R.id.countdown_view);
        btnSetData = (RoundCornerButton) findViewById(R.id.btn_set_data);
        passExamTimesView = (TextView) findViewById(R.id.pass_exam_times);
        finishExamView = findViewById(R.id.btn_finish_exam);
        // cowPic holds the view with id tips_content and is what getTipsContent returns.
        cowPic = findViewById(R.id.tips_content);
        countdownContent = findViewById(R.id.countdown_content);
        countdownViewContent = findViewById(R.id.countdown_view_content);
    }

    public View getCountdownViewContent() {
        return countdownViewContent;
    }

    public View getTipsContent() {
        return cowPic;
    }

    public View getCountdownContent() {
        return countdownContent;
    }

    public View getFinishExam() {
        return finishExamView;
    }

    public ImageView getExamTips() {
        return examTips;
    }

    public TextView getDaysExam() {
        return daysExamView;
    }

    /**
     * Callers pass the day count to this view's update method to redraw the digits.
     */
    public CountdownView getCountdownView() {
        return countdownView;
    }

    public RoundCornerButton getBtnSetData() {
        return btnSetData;
    }

    public TextView getPassExamTimes() {
        return passExamTimesView;
    }

    @Override
    public View getView() {
        return this;
    }
}
