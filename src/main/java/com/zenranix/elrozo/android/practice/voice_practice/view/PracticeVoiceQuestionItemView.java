/*
 * Question row for voice practice, built from the practice_voice_question_item layout. It exposes
 * the question's description and index text views for callers to fill. The views are resolved in
 * onFinishInflate, so the getters only return them on an instance created through one of the
 * inflate methods.
 */
package com.zenranix.elrozo.android.practice.voice_practice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class PracticeVoiceQuestionItemView extends RelativeLayout implements MvpView {
    public PracticeVoiceQuestionItemView(Context context) {
        super(context);
    }

    public PracticeVoiceQuestionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static PracticeVoiceQuestionItemView inflate(ViewGroup parent) {
        // The cast relies on the layout's root element being this class.
        return (PracticeVoiceQuestionItemView) LayoutInflateUtils.inflate(parent,
                R.layout.practice_voice_question_item);
    }

    public static PracticeVoiceQuestionItemView inflate(Context context) {
        return (PracticeVoiceQuestionItemView) LayoutInflateUtils.inflateFromContext(context,
                R.layout.practice_voice_question_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only after inflation, so the lookups wait for this callback.
        initView();
    }

    private void initView() {
        questionDesc = findViewById(R.id.question_desc);
        questionIndex = findViewById(R.id.question_index);
    }

    private TextView questionDesc;
    private TextView questionIndex;

    public TextView getQuestionDesc() {
        return questionDesc;
    }

    public TextView getQuestionIndex() {
        return questionIndex;
    }

    @Override
    public View getView() {
        return this;
    }
}
