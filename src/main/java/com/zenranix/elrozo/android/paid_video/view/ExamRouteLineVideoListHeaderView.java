/*
 * A RelativeLayout header for the exam_route_line_video_list_header_view layout holding one
 * RatioImageView, bound by id after inflation. Unlike the other views it exposes no getter;
 * showCoverImage is the only way to change the image, and it loads a fixed drawable.
 */
package com.zenranix.elrozo.android.paid_video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.kotlin.view.RatioImageView;

public class ExamRouteLineVideoListHeaderView extends RelativeLayout implements MvpView {
    private RatioImageView image;

    public ExamRouteLineVideoListHeaderView(Context context) {
        super(context);
    }

    public ExamRouteLineVideoListHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The layout's root must be this class for the cast to succeed.
     */
    public static ExamRouteLineVideoListHeaderView inflate(ViewGroup parent) {
        return (ExamRouteLineVideoListHeaderView) LayoutInflateUtils.inflateInParent(parent, R.layout.exam_route_line_video_list_header_view);
    }

    public static ExamRouteLineVideoListHeaderView inflate(Context context) {
        return (ExamRouteLineVideoListHeaderView) LayoutInflateUtils.inflateWithContext(context, R.layout.exam_route_line_video_list_header_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        image = (RatioImageView) findViewById(R.id.image_view);
    }

    /**
     * Must follow inflation, since image is null until onFinishInflate runs; calling it again just
     * sets the same drawable.
     */
    public void showCoverImage() {
        image.setImageResource(R.drawable.elrozo_pic_cssp_kslx_toutu);
    }

    @Override
    public View getView() {
        return this;
    }
}
