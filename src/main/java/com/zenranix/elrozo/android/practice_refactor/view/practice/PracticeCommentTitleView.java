/*
 * A relative layout inflated from practice_comment_title that holds a title text and a top line.
 * Both are cached at inflation and handed out through getters.
 */
package com.zenranix.elrozo.android.practice_refactor.view.practice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class PracticeCommentTitleView extends RelativeLayout implements MvpView {

    private TextView title;
    private View topLine;

    public PracticeCommentTitleView(Context context) {
        super(context);
    }

    public PracticeCommentTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static PracticeCommentTitleView inflateWithParent(ViewGroup parent) {
        // The object LayoutInflateUtils returns is cast, so it must be a PracticeCommentTitleView
        // or a ClassCastException is thrown.
        return (PracticeCommentTitleView) LayoutInflateUtils.inflateFromParent(parent, R.layout.practice_comment_title);
    }

    public static PracticeCommentTitleView inflateWithContext(Context context) {
        return (PracticeCommentTitleView) LayoutInflateUtils.inflateFromContext(context, R.layout.practice_comment_title);
    }

    @Override
    protected void onFinishInflate() {
        // Children are cached only after super.onFinishInflate, so the getters return null on an
        // instance that was never inflated.
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // Each lookup gives null for an id the layout lacks, and the getters pass that null on.
        title = (TextView) findViewById(R.id.title);
        topLine = findViewById(R.id.top_line);
    }

    public TextView getTitle() {
        return title;
    }

    public View getTopLine() {
        return topLine;
    }

    @Override
    public View getView() {
        return this;
    }
}
