/*
 * Wraps one comment row of the exam route video screen. A factory inflates
 * R.layout.exam_route_line_video_comment_item, whose root must be this class for the cast to
 * succeed. onFinishInflate then caches the user area, circular avatar, nickname and comment text
 * views, which callers fill through the getters. If the row is built with the one-argument
 * constructor instead, it has no children and every getter returns null.
 */
package com.zenranix.elrozo.android.paid_video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class ExamRouteLineVideoCommentItemView extends RelativeLayout implements MvpView {

    private RelativeLayout userMask;
    private CallalinCircleImageView userHead;
    private TextView userNickname;
    private TextView tvComment;

    public ExamRouteLineVideoCommentItemView(Context context) {
        super(context);
    }

    public ExamRouteLineVideoCommentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast throws ClassCastException if the layout's root is any other view type.
     */
    public static ExamRouteLineVideoCommentItemView inflateWithParent(ViewGroup parent) {
        return (ExamRouteLineVideoCommentItemView) LayoutInflateUtils.inflateFromParent(parent, R.layout.exam_route_line_video_comment_item);
    }

    public static ExamRouteLineVideoCommentItemView inflateWithContext(Context context) {
        return (ExamRouteLineVideoCommentItemView) LayoutInflateUtils.inflateFromContext(context, R.layout.exam_route_line_video_comment_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Runs after the children are added, so each findViewById here finds its view. An id missing
     * from the layout would leave that field null.
     */
    private void initView() {
        userMask = (RelativeLayout) findViewById(R.id.user_mask);
        userHead = (CallalinCircleImageView) findViewById(R.id.user_head);
        userNickname = (TextView) findViewById(R.id.user_nickname);
        tvComment = (TextView) findViewById(R.id.tv_comment);
    }

    public RelativeLayout getUserMask() {
        return userMask;
    }

    public CallalinCircleImageView getUserHead() {
        return userHead;
    }

    public TextView getUserNickname() {
        return userNickname;
    }

    public TextView getTvComment() {
        return tvComment;
    }

    /**
     * Returns itself as the MvpView, so the row and its view are the same object.
     */
    @Override
    public View getView() {
        return this;
    }

}
