/*
 * View inflated from dialog_comment_guide that finds its close icon and comment text once
 * inflation ends and exposes them so callers can attach behavior; it returns itself as its
 * MvpView.
 */
package cn.callalin.android.mars.student.refactor.business.my.view;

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

public class DialogCommentGuideView extends LinearLayout implements MvpView {

    private ImageView ivClose;
    private TextView tvComment;

    public DialogCommentGuideView(Context context) {
        super(context);
    }

    public DialogCommentGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static DialogCommentGuideView loadFromParent(ViewGroup parent) {
        // Both factories cast the inflated root, so the layout's root element must be this class
        // or the cast throws ClassCastException.
        return (DialogCommentGuideView) LayoutInflateUtils.inflateFromParent(parent,R.layout.dialog_comment_guide);
    }

    public static DialogCommentGuideView loadFromContext(Context context) {
        return (DialogCommentGuideView) LayoutInflateUtils.inflateFromContext(context, R.layout.dialog_comment_guide);
    }

    @Override
    protected void onFinishInflate() {
        // Lookups wait for onFinishInflate because the children are added only then; getIvClose
        // and getTvComment return null until it has run.
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        ivClose = (ImageView) findViewById(R.id.iv_close);
        tvComment = (TextView) findViewById(R.id.tv_comment);
    }

    public ImageView getIvClose() {
        return ivClose;
    }

    public TextView getTvComment() {
        return tvComment;
    }

    @Override
    public View getView() {
        return this;
    }
}
