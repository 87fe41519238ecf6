/*
 * Defines the reward result dialog, inflated from spurt_reword_dialog. It binds a title, a
 * my-reward link, an activity-rule link, an image, three result text lines, a main button with a
 * caption under it and a close button, and returns each through a getter for a presenter to fill
 * and wire. As an MvpView it returns itself as its view.
 */
package com.zenranix.elrozo.android.spurt.reward.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.ui.RoundCornerButton;

public class SpurtRewordDialogView extends RelativeLayout implements MvpView {

    private TextView title;
    private TextView myRewordView;
    private TextView activityRuleView;
    private ImageView image;
    private TextView resultContentView;
    private TextView resultSubContentView;
    private TextView resultTipsView;
    private RoundCornerButton button;
    private TextView buttonSubView;
    private ImageButton closeButton;

    public SpurtRewordDialogView(Context context) {
        super(context);
    }

    public SpurtRewordDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static SpurtRewordDialogView inflate(ViewGroup parent) {
        // The cast requires the root of spurt_reword_dialog to be this class; any other root
        // throws ClassCastException.
        return (SpurtRewordDialogView) LayoutInflateUtils.inflate(parent, R.layout.spurt_reword_dialog);
    }

    public static SpurtRewordDialogView inflate(Context context) {
        return (SpurtRewordDialogView) LayoutInflateUtils.inflate(context, R.layout.spurt_reword_dialog);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views are looked up only after XML inflation, so a directly constructed instance returns
        // null from every getter.
        initView();
    }

    private void initView() {
        title = findViewById(R.id.title);
        myRewordView = findViewById(R.id.my_reword);
        activityRuleView = findViewById(R.id.activity_rule);
        image = findViewById(R.id.image);
        resultContentView = findViewById(R.id.result_content_text);
        resultSubContentView = findViewById(R.id.result_sub_content_text);
        resultTipsView = findViewById(R.id.result_tips_text);
        // The element with id button must be a RoundCornerButton, and the one with id close_button
        // an ImageButton, or these assignments throw ClassCastException.
        button = findViewById(R.id.button);
        buttonSubView = findViewById(R.id.button_sub_text);
        closeButton = findViewById(R.id.close_button);
    }

    /**
     * Each getter returns the same bound instance every time, so text and listeners set through it
     * act on the shown dialog.
     */
    public TextView getTitle() {
        return title;
    }

    public TextView getMyReword() {
        return myRewordView;
    }

    public TextView getActivityRule() {
        return activityRuleView;
    }

    public ImageView getImage() {
        return image;
    }

    public TextView getResultContentText() {
        return resultContentView;
    }

    public TextView getResultSubContentText() {
        return resultSubContentView;
    }

    public TextView getResultTipsText() {
        return resultTipsView;
    }

    public RoundCornerButton getButton() {
        return button;
    }

    public TextView getButtonSubText() {
        return buttonSubView;
    }

    public ImageButton getCloseButton() {
        return closeButton;
    }

    @Override
    public View getView() {
        return this;
    }
}
