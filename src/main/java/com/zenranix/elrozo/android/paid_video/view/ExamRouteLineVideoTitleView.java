/*
 * A RelativeLayout for exam_route_line_video_title_view holding a title, a sub-title and a
 * right-hand icon. After inflation, onFinishInflate binds the three children, and callers
 * configure them through the getters; the class itself changes none of them.
 */
package com.zenranix.elrozo.android.paid_video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class ExamRouteLineVideoTitleView extends RelativeLayout implements MvpView {

    private TextView title;
    private TextView subTitle;
    private ImageView rightIcon;

    public ExamRouteLineVideoTitleView(Context context) {
        super(context);
    }

    public ExamRouteLineVideoTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast requires the layout's root to be this class, else ClassCastException.
     */
    public static ExamRouteLineVideoTitleView inflate(ViewGroup parent) {
        return (ExamRouteLineVideoTitleView) LayoutInflateUtils.inflateInParent(parent, R.layout.exam_route_line_video_title_view);
    }

    public static ExamRouteLineVideoTitleView inflate(Context context) {
        return (ExamRouteLineVideoTitleView) LayoutInflateUtils.inflateWithContext(context, R.layout.exam_route_line_video_title_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding waits for this callback because the children only exist once inflation ends; the
        // getters return null before then, or for an instance made with new.
        initView();
    }

    private void initView() {
        title = (TextView) findViewById(R.id.title);
        subTitle = (TextView) findViewById(R.id.sub_title);
        rightIcon = (ImageView) findViewById(R.id.right_icon);
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getSubTitle() {
        return subTitle;
    }

    public ImageView getRightIcon() {
        return rightIcon;
    }

    @Override
    public View getView() {
        return this;
    }
}
