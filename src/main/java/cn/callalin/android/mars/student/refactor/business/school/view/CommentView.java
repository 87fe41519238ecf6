/*
 * Comment section view inflated from the comment layout. After inflation it looks up its count
 * text, comment container, tag view, more entrance and look-more views. It exposes them through
 * getters for a presenter to fill. As an MvpView it returns itself.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.mars.student.refactor.business.comment.view.MultiLineTagsView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class CommentView extends LinearLayout implements MvpView {
    public CommentView(Context context) {
        super(context);
    }

    public CommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast needs the comment layout's root to be this class; otherwise it throws a
     * ClassCastException. Attachment to parent is decided by LayoutInflateUtils.
     */
    public static CommentView inflate(ViewGroup parent) {
        return (CommentView) LayoutInflateUtils.inflateInParent(parent,R.layout.comment);
    }

    /**
     * Inflates the same layout from a context when no parent is at hand.
     */
    public static CommentView inflate(Context context) {
        return (CommentView) LayoutInflateUtils.inflateWithContext(context,R.layout.comment);
    }

    /**
     * All view fields are assigned only in initView and remain null before onFinishInflate runs.
     */
    private TextView commentCount;
    private LinearLayout commentLayout;
    private MultiLineTagsView tagsView;

    private RelativeLayout moreEntrance;

    private TextView tvLookMore;
    private LinearLayout llLookMore;
    private ImageView ivArrow;

    /**
     * Called once the layout's children are inflated, so initView can find them by id. Creating
     * the view in code skips this, leaving every getter null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Each lookup returns null for an id absent from the layout. A child of a type other than its
     * field's type throws a ClassCastException at assignment.
     */
    private void initView(){
        commentCount =  findViewById(R.id.comment_count);
        commentLayout =  findViewById(R.id.comment_layout);
        tagsView =  findViewById(R.id.tags);
        moreEntrance =  findViewById(R.id.more_entrance);
        tvLookMore =  findViewById(R.id.tv_look_more);
        llLookMore =  findViewById(R.id.ll_look_more);
        ivArrow =  findViewById(R.id.iv_arrow);
    }

    public LinearLayout getCommentLayout() {
        return commentLayout;
    }

    public TextView getCommentCount() {
        return commentCount;
    }

    public MultiLineTagsView getTagsView() {
        return tagsView;
    }

    public RelativeLayout getMoreEntrance() {
        return moreEntrance;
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

    /**
     * The layout itself serves as the MVP view for presenters.
     */
    @Override
    public View getView() {
        return this;
    }
}
