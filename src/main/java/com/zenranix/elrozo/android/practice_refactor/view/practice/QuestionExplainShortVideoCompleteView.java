/*
 * Looks up the children of its inflated layout by id, keeps them in fields and exposes each
 * through a getter, leaving their content and listeners to the caller. Instances come from
 * inflate, which uses a parent ViewGroup, or from create, which uses only a Context; both load the
 * same layout and cast its root to this class. The lookup happens in onFinishInflate, so the
 * fields are set only when the view is built by layout inflation.
 */
package com.zenranix.elrozo.android.practice_refactor.view.practice;

import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class QuestionExplainShortVideoCompleteView extends ConstraintLayout implements MvpView {
    private TextView title;
    private CallalinImageView adImage;
    private TextView adTitle;
    private TextView playAgain;
    private TextView videoShare;
    private ImageView shareIcon;

    public QuestionExplainShortVideoCompleteView(Context context) {
        super(context);
    }

    public QuestionExplainShortVideoCompleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static QuestionExplainShortVideoCompleteView inflate(ViewGroup parent) {
        return (QuestionExplainShortVideoCompleteView)
                LayoutInflateUtils.inflateWithParent(parent, R.layout.question_explain_short_video_complete);
    }

    /**
     * As with inflate, the cast needs this class as the layout's root element, or it throws
     * ClassCastException.
     */
    public static QuestionExplainShortVideoCompleteView create(Context context) {
        return (QuestionExplainShortVideoCompleteView)
                LayoutInflateUtils.inflateWithContext(context, R.layout.question_explain_short_video_complete);
    }

    /**
     * The inflater calls this after the child views are added, so the lookups can only work from
     * here.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        title = (TextView) findViewById(R.id.title);
        adImage = (CallalinImageView) findViewById(R.id.ad_image);
        adTitle = (TextView) findViewById(R.id.ad_title);
        playAgain = (TextView) findViewById(R.id.play_again);
        videoShare = (TextView) findViewById(R.id.video_share);
        shareIcon = (ImageView) findViewById(R.id.share_icon);
        // The white filter is applied right after lookup; a caller that sets a color filter later
        // replaces it.
        shareIcon.setColorFilter(Color.WHITE);
    }

    public TextView getTitle() {
        return title;
    }

    public CallalinImageView getAdImage() {
        return adImage;
    }

    public TextView getAdTitle() {
        return adTitle;
    }

    public TextView getPlayAgain() {
        return playAgain;
    }

    public TextView getVideoShare() {
        return videoShare;
    }

    public ImageView getShareIcon() {
        return shareIcon;
    }

    /**
     * Satisfies MvpView by returning this layout itself as the view to attach.
     */
    @Override
    public View getView() {
        return this;
    }
}
