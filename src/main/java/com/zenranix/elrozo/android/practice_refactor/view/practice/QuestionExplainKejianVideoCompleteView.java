/*
 * Binds the child views of its layout into fields once inflation finishes and hands them out
 * through getters, so other code can fill in text and images and attach click handling. The static
 * inflate and create methods load the same layout resource, either under a parent ViewGroup or
 * from a bare Context. onFinishInflate then looks the children up by id and tints the share icon
 * white. The fields are filled only when the view comes from layout inflation; an instance built
 * by a constructor alone keeps them null.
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

public class QuestionExplainKejianVideoCompleteView extends ConstraintLayout implements MvpView {
    private TextView title;
    private CallalinImageView adImage;
    private TextView playAgain;
    private TextView videoShare;
    private ImageView shareIcon;
    private TextView adLabel;

    public QuestionExplainKejianVideoCompleteView(Context context) {
        super(context);
    }

    public QuestionExplainKejianVideoCompleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast succeeds only when the root element of this layout resource is this class; any
     * other root throws ClassCastException.
     */
    public static QuestionExplainKejianVideoCompleteView inflate(ViewGroup parent) {
        return (QuestionExplainKejianVideoCompleteView)
                LayoutInflateUtils.inflateWithParent(parent, R.layout.question_explain_kejian_video_complete);
    }

    public static QuestionExplainKejianVideoCompleteView create(Context context) {
        return (QuestionExplainKejianVideoCompleteView)
                LayoutInflateUtils.inflateWithContext(context, R.layout.question_explain_kejian_video_complete);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after every child of the layout has been added, which is why the findViewById
        // lookups in initView can find them here and not in the constructors.
        initView();
    }

    private void initView() {
        title = (TextView) findViewById(R.id.title);
        adImage = (CallalinImageView) findViewById(R.id.ad_image);
        playAgain = (TextView) findViewById(R.id.play_again);
        videoShare = (TextView) findViewById(R.id.video_share);
        shareIcon = (ImageView) findViewById(R.id.share_icon);
        // Tints the icon once at bind time; a layout without a share_icon id would make this line
        // throw a NullPointerException during inflation.
        shareIcon.setColorFilter(Color.WHITE);
        adLabel = (TextView) findViewById(R.id.ad_label);
    }

    public TextView getTitle() {
        return title;
    }

    public CallalinImageView getAdImage() {
        return adImage;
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

    public TextView getAdLabel() {
        return adLabel;
    }

    /**
     * Satisfies MvpView by returning this layout itself.
     */
    @Override
    public View getView() {
        return this;
    }
}
