/*
 * A RelativeLayout screen for the text-based light simulation that looks up its children once
 * after inflation and exposes them through getters. The children include a back button, exam and
 * light text labels, question and answer labels, an answer icon and answer type label, share and
 * feedback buttons, start and practice-next labels, an introduction view, a list view and a
 * container view. It holds no state beyond these references, so a presenter uses the getters to
 * bind data and listeners.
 */
package com.zenranix.elrozo.android.light_voice.simulation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

/**
 * 灯光标准模拟with文字
 */
public class ElrozoLightSimulationTextView extends RelativeLayout implements MvpView {

    /**
     * All fields stay null until onFinishInflate runs. Each field also stays null if its id is
     * absent from elrozo__light_simulation_text.
     */
    private ImageView topBack;
    private TextView lightTextView;
    private TextView answerTitleView;
    private TextView practiceNextView;
    private ImageView shareView;
    private ImageView feedbackView;
    private TextView questionView;
    private TextView answerView;
    private ImageView answerIconView;
    private TextView startView;
    /**
     * rlView and introductionView are typed as plain View, so their layout elements may be of any
     * view type.
     */
    private View rlView;
    private ListView listView;
    private View introductionView;
    private TextView examView;
    private TextView answerTitleTypeView;

    public ElrozoLightSimulationTextView(Context context) {
        super(context);
    }

    public ElrozoLightSimulationTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The root of elrozo__light_simulation_text must be this class, or the cast throws
     * ClassCastException.
     */
    public static ElrozoLightSimulationTextView inflate(ViewGroup parent) {
        return (ElrozoLightSimulationTextView) LayoutInflateUtils.inflate(parent, R.layout.elrozo__light_simulation_text);
    }

    /**
     * Variant of inflate that needs only a context and goes through LayoutInflateUtils.newView.
     * The same root-type rule applies.
     */
    public static ElrozoLightSimulationTextView create(Context context) {
        return (ElrozoLightSimulationTextView) LayoutInflateUtils.newView(context, R.layout.elrozo__light_simulation_text);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The lookups run once, after inflation. A view built with new
        // ElrozoLightSimulationTextView(context) never calls onFinishInflate, so every getter
        // returns null.
        initView();
    }

    private void initView() {
        // rlView comes from the voice_rl id, and answerTitleTypeView comes from answer_type_view.
        // The field names differ from the ids, so a layout change must follow the ids.
        rlView = findViewById(R.id.voice_rl);
        // Each cast throws ClassCastException when the element with that id is of another type,
        // for example if list_view were a RecyclerView.
        listView = (ListView) findViewById(R.id.list_view);
        topBack = (ImageView) findViewById(R.id.top_back);
        examView = (TextView) findViewById(R.id.exam_view);
        lightTextView = (TextView) findViewById(R.id.light_text_view);
        answerTitleView = (TextView) findViewById(R.id.answer_title_view);
        practiceNextView = (TextView) findViewById(R.id.practice_next_view);
        shareView = (ImageView) findViewById(R.id.share_view);
        feedbackView = (ImageView) findViewById(R.id.feedback_view);
        questionView = (TextView) findViewById(R.id.question_view);
        answerView = (TextView) findViewById(R.id.answer_view);
        answerIconView = (ImageView) findViewById(R.id.answer_icon_view);
        startView = (TextView) findViewById(R.id.start_view);
        introductionView = findViewById(R.id.introduction_view);
        answerTitleTypeView = (TextView) findViewById(R.id.answer_type_view);
    }

    public TextView getAnswerTitleTypeView() {
        return answerTitleTypeView;
    }

    public View getIntroductionView() {
        return introductionView;
    }

    public ListView getListView() {
        return listView;
    }

    public View getRlView() {
        return rlView;
    }

    public ImageView getAnswerIconView() {
        return answerIconView;
    }

    public ImageView getFeedbackView() {
        return feedbackView;
    }

    public ImageView getShareView() {
        return shareView;
    }

    public ImageView getTopBack() {
        return topBack;
    }

    public TextView getAnswerTitleView() {
        return answerTitleView;
    }

    public TextView getAnswerView() {
        return answerView;
    }

    public TextView getExamView() {
        return examView;
    }

    public TextView getLightTextView() {
        return lightTextView;
    }

    public TextView getPracticeNextView() {
        return practiceNextView;
    }

    public TextView getStartView() {
        return startView;
    }

    public TextView getQuestionView() {
        return questionView;
    }

    /**
     * Returning this lets MvpView callers treat the whole screen as the view.
     */
    @Override
    public View getView() {
        return this;
    }
}
