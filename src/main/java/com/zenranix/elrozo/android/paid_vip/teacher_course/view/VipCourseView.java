package com.zenranix.elrozo.android.paid_vip.teacher_course.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.ui.framework.mvp.MvpView;

/**
 * One stage card of the VIP course: the stage picture, the score, a note and the start button.
 */
public class VipCourseView extends LinearLayout implements MvpView {
    private final ImageView courseIcon;
    private final TextView courseScore;
    private final TextView courseScoreDesc;
    private final Button okBtn;

    public VipCourseView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        courseIcon = new ImageView(context);
        courseIcon.setAdjustViewBounds(true);
        addView(courseIcon, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        courseScore = new TextView(context);
        courseScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        addView(courseScore, marginTop(gap));
        courseScoreDesc = new TextView(context);
        addView(courseScoreDesc, marginTop(gap / 2));
        okBtn = new Button(context);
        addView(okBtn, marginTop(gap));
    }

    private LayoutParams marginTop(int margin) {
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = margin;
        return params;
    }

    public static VipCourseView newInstance(ViewGroup parent) {
        VipCourseView view = new VipCourseView(parent.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    public ImageView getCourseIcon() {
        return courseIcon;
    }

    public TextView getCourseScore() {
        return courseScore;
    }

    public TextView getCourseScoreDesc() {
        return courseScoreDesc;
    }

    public Button getOkBtn() {
        return okBtn;
    }

    @Override
    public View getView() {
        return this;
    }
}
