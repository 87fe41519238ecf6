/*
 * A linear layout inflated from practice_comment_error that holds a text, an image and a nested
 * PracticeCommentTitleView. It caches them at inflation and exposes them through getters, leaving
 * their content to other code.
 */
package com.zenranix.elrozo.android.practice_refactor.view.practice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class PracticeCommentErrorView extends LinearLayout implements MvpView {

    private TextView text;
    private ImageView imageView;
    private PracticeCommentTitleView commentTitleView;

    public PracticeCommentErrorView(Context context) {
        super(context);
    }

    public PracticeCommentErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The returned object is cast, so practice_comment_error must yield a PracticeCommentErrorView
     * or a ClassCastException is thrown.
     */
    public static PracticeCommentErrorView inflateWithParent(ViewGroup parent) {
        return (PracticeCommentErrorView) LayoutInflateUtils.inflateFromParent(parent, R.layout.practice_comment_error);
    }

    public static PracticeCommentErrorView inflateWithContext(Context context) {
        return (PracticeCommentErrorView) LayoutInflateUtils.inflateFromContext(context, R.layout.practice_comment_error);
    }

    @Override
    protected void onFinishInflate() {
        // Children are looked up only after super.onFinishInflate has finished, so the getters
        // return null on an instance that was never inflated.
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        text = (TextView) findViewById(R.id.text);
        imageView = (ImageView) findViewById(R.id.image);
        // title_view must be a PracticeCommentTitleView in the layout, or this cast throws
        // ClassCastException during inflation.
        commentTitleView = (PracticeCommentTitleView) findViewById(R.id.title_view);
    }

    public TextView getText() {
        return text;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public PracticeCommentTitleView getCommentTitleView() {
        return commentTitleView;
    }

    @Override
    public View getView() {
        return this;
    }
}
