/*
 * Wraps the comment section of the exam route video screen, which is a title and a LinearLayout
 * container, commentMask. The factories inflate R.layout.exam_route_line_video_comment_mask, whose
 * root must be this class for the cast to succeed. onFinishInflate then caches both children for
 * the getters.
 */
package com.zenranix.elrozo.android.paid_video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class ExamRouteLineVideoCommentMaskView extends RelativeLayout implements MvpView {

    private TextView title;
    private LinearLayout commentMask;

    public ExamRouteLineVideoCommentMaskView(Context context) {
        super(context);
    }

    public ExamRouteLineVideoCommentMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ExamRouteLineVideoCommentMaskView inflateWithParent(ViewGroup parent) {
        return (ExamRouteLineVideoCommentMaskView) LayoutInflateUtils.inflateFromParent(parent, R.layout.exam_route_line_video_comment_mask);
    }

    public static ExamRouteLineVideoCommentMaskView inflateWithContext(Context context) {
        return (ExamRouteLineVideoCommentMaskView) LayoutInflateUtils.inflateFromContext(context, R.layout.exam_route_line_video_comment_mask);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Lookups happen here and not in the constructors because the children are attached only when
     * inflation finishes. Until then, both getters return null.
     */
    private void initView() {
        title = (TextView) findViewById(R.id.title);
        commentMask = (LinearLayout) findViewById(R.id.comment_mask);
    }

    public TextView getTitle() {
        return title;
    }

    /**
     * Callers reach the container through this getter. The view only looks it up and does not add
     * children to it itself.
     */
    public LinearLayout getCommentMask() {
        return commentMask;
    }

    /**
     * Returns this, so the section view is its own MvpView.
     */
    @Override
    public View getView() {
        return this;
    }

}
