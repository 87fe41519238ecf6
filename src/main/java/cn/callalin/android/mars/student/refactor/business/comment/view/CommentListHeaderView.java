/*
 * Header of the comment list, combining the embedded score block, a no-score message, a multi-line
 * tags view and a look-more row with its text and arrow. The static factories inflate
 * mars_student__comment_activity_header, onFinishInflate binds every child by id, and the getters
 * hand those children to a presenter. The nested CommentHeaderScoreView finishes its own inflation
 * first and binds its children then, so getScoreView() already gives access to its score, name and
 * star views.
 */
package cn.callalin.android.mars.student.refactor.business.comment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class CommentListHeaderView extends LinearLayout implements MvpView {

    private TextView tvHasNoScore;
    private MultiLineTagsView tagsView;
    private TextView tvLookMore;
    private LinearLayout llLookMore;
    private ImageView ivArrow;
    private CommentHeaderScoreView scoreView;

    public CommentListHeaderView(Context context) {
        super(context);
    }

    public CommentListHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static CommentListHeaderView createFromParent(ViewGroup parent) {
        return (CommentListHeaderView) LayoutInflateUtils.inflateWithParent(parent, R.layout.mars_student__comment_activity_header);
    }

    public static CommentListHeaderView createFromContext(Context context) {
        return (CommentListHeaderView) LayoutInflateUtils.inflateWithContext(context, R.layout.mars_student__comment_activity_header);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // Each cast assumes the view with that id in the layout has the listed type; a mismatch
        // throws ClassCastException here, at inflation time.
        tvHasNoScore = (TextView) findViewById(R.id.tv_has_no_score);
        tagsView = (MultiLineTagsView) findViewById(R.id.tags);
        tvLookMore = (TextView) findViewById(R.id.tv_look_more);
        llLookMore = (LinearLayout) findViewById(R.id.ll_look_more);
        ivArrow = (ImageView) findViewById(R.id.iv_arrow);
        // Resolved by the id comment_header_score. findViewById returns null when no child has
        // that id, and every caller of getScoreView would then get null.
        scoreView = (CommentHeaderScoreView) findViewById(R.id.comment_header_score);
    }

    public TextView getTvHasNoScore() {
        return tvHasNoScore;
    }

    public MultiLineTagsView getTagsView() {
        return tagsView;
    }

    public TextView getTvLookMore() {
        return tvLookMore;
    }

    public LinearLayout getLlLookMore() {
        return llLookMore;
    }

    public ImageView getIvArrow() {
        return ivArrow;
    }

    public CommentHeaderScoreView getScoreView() {
        return scoreView;
    }

    @Override
    public View getView() {
        return this;
    }
}
