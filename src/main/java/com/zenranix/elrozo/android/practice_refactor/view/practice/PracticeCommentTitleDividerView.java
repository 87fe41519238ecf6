/*
 * A relative layout inflated from practice_comment_title_divider. Its only cached child is the
 * top_line view, which it exposes through getTopLine.
 */
package com.zenranix.elrozo.android.practice_refactor.view.practice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class PracticeCommentTitleDividerView extends RelativeLayout implements MvpView {


    private View topLine;

    public PracticeCommentTitleDividerView(Context context) {
        super(context);
    }

    public PracticeCommentTitleDividerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static PracticeCommentTitleDividerView inflateWithParent(ViewGroup parent) {
        // The object LayoutInflateUtils returns is cast, so it must be a
        // PracticeCommentTitleDividerView or a ClassCastException is thrown.
        return (PracticeCommentTitleDividerView) LayoutInflateUtils.inflateFromParent(parent, R.layout.practice_comment_title_divider);
    }

    public static PracticeCommentTitleDividerView inflateWithContext(Context context) {
        return (PracticeCommentTitleDividerView) LayoutInflateUtils.inflateFromContext(context, R.layout.practice_comment_title_divider);
    }

    @Override
    protected void onFinishInflate() {
        // initView runs only after super.onFinishInflate, once the children from XML exist.
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // Stays null if the layout has no top_line, and getTopLine then returns null too.
        topLine = findViewById(R.id.top_line);

    }

    @Override
    public View getView() {
        return this;
    }

    public View getTopLine() {
        return topLine;
    }
}
