/*
 * A custom RelativeLayout row for an ad shown among answer skills, holding an image, a title, a
 * subtitle and an ad label. The static inflate() methods create it from its layout.
 * onFinishInflate() then caches the child views, and the getters hand them to whoever fills in the
 * content. getView() returns the view itself, as the MvpView contract requires.
 */
package com.zenranix.elrozo.android.skill.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class AnswerSkillAdView extends RelativeLayout implements MvpView {
    private CallalinImageView image;
    private TextView title;
    private TextView subTitle;
    private TextView adLabel;

    public AnswerSkillAdView(Context context) {
        super(context);
    }

    public AnswerSkillAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast assumes the layout's root element is this class; any other root type throws
     * ClassCastException.
     */
    public static AnswerSkillAdView inflate(ViewGroup parent) {
        return (AnswerSkillAdView) LayoutInflateUtils.inflate(parent, R.layout.skill_answer_question_ad_view);
    }

    public static AnswerSkillAdView inflate(Context context) {
        return (AnswerSkillAdView) LayoutInflateUtils.inflate(context, R.layout.skill_answer_question_ad_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children only exist once inflation finishes. If an instance is built with a constructor
        // and never inflated, every getter returns null.
        initView();
    }

    private void initView() {
        image = (CallalinImageView) findViewById(R.id.image);
        title = (TextView) findViewById(R.id.title);
        subTitle = (TextView) findViewById(R.id.sub_title);
        adLabel = (TextView) findViewById(R.id.ad_label);
    }

    public CallalinImageView getImage() {
        return image;
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getSubTitle() {
        return subTitle;
    }

    public TextView getAdLabel() {
        return adLabel;
    }

    /**
     * The MvpView contract is met by returning this view, not a wrapper.
     */
    @Override
    public View getView() {
        return this;
    }
}
