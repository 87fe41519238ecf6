/*
 * A constraint layout holding a title, a circular avatar, a name, content text and a share image,
 * inflated from practice_comment_cheats. onFinishInflate caches each child once, and the getters
 * hand them out for other code to fill. The view sets no content of its own.
 */
package com.zenranix.elrozo.android.practice_refactor.view.practice;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class PracticeCommentCheatsView extends ConstraintLayout implements MvpView {

    private TextView title;
    private CallalinCircleImageView practiceAvatar;
    private TextView practiceName;
    private TextView practiceContent;
    private ImageView practiceShare;

    public PracticeCommentCheatsView(Context context) {
        super(context);
    }

    public PracticeCommentCheatsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The object LayoutInflateUtils returns is cast, so it must be a PracticeCommentCheatsView or
     * a ClassCastException is thrown.
     */
    public static PracticeCommentCheatsView inflateWithParent(ViewGroup parent) {
        return (PracticeCommentCheatsView) LayoutInflateUtils.inflateFromParent(parent, R.layout.practice_comment_cheats);
    }

    public static PracticeCommentCheatsView inflateWithContext(Context context) {
        return (PracticeCommentCheatsView) LayoutInflateUtils.inflateFromContext(context, R.layout.practice_comment_cheats);
    }

    @Override
    protected void onFinishInflate() {
        // Runs after the XML children have been added. Until then, every getter returns null.
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // findViewById yields null for any id the layout lacks, and that null is what the matching
        // getter then returns.
        title = (TextView) findViewById(R.id.title);
        // The layout must declare practice_avatar as a CallalinCircleImageView, or inflation fails
        // with ClassCastException.
        practiceAvatar = (CallalinCircleImageView) findViewById(R.id.practice_avatar);
        practiceName = (TextView) findViewById(R.id.practice_name);
        practiceContent = (TextView) findViewById(R.id.practice_content);
        practiceShare = (ImageView) findViewById(R.id.practice_share);
    }

    /**
     * Returns this view itself as the MvpView's view.
     */
    @Override
    public View getView() {
        return this;
    }

    public ImageView getPracticeShare() {
        return practiceShare;
    }

    public CallalinCircleImageView getPracticeAvatar() {
        return practiceAvatar;
    }

    public TextView getPracticeContent() {
        return practiceContent;
    }

    public TextView getPracticeName() {
        return practiceName;
    }

    public TextView getTitle() {
        return title;
    }
}
