package com.zenranix.elrozo.android.spurt.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.ui.RoundCornerButton;

/**
 * MVP view for the sprint award: its title, award, the user's progress and the action button.
 */
public class SpurtExamView extends LinearLayout implements MvpView {

    private TextView titleView;
    private TextView awardView;
    private TextView progressView;
    private RoundCornerButton button;

    public SpurtExamView(Context context) {
        this(context, null);
    }

    public SpurtExamView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        int padding = DimensionUtils.dip2px(15);
        setPadding(padding, padding, padding, padding);
        View.inflate(context, R.layout.spurt_exam_view, this);
        titleView = (TextView) findViewById(R.id.spurt_exam_title);
        awardView = (TextView) findViewById(R.id.spurt_exam_award);
        progressView = (TextView) findViewById(R.id.spurt_exam_progress);
        button = (RoundCornerButton) findViewById(R.id.spurt_exam_button);
    }

    public TextView getTitle() {
        return titleView;
    }

    public TextView getAward() {
        return awardView;
    }

    public TextView getProgress() {
        return progressView;
    }

    public RoundCornerButton getButton() {
        return button;
    }

    @Override
    public View getView() {
        return this;
    }
}
