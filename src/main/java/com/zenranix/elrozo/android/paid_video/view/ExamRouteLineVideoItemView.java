/*
 * An item RelativeLayout from exam_route_line_video_item showing a rounded cover image, a title, a
 * price, an original price and a play button. Inflation triggers onFinishInflate, which binds
 * those children and strikes through the original price once, so callers only set text and images
 * through the getters.
 */
package com.zenranix.elrozo.android.paid_video.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinRoundCornerImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class ExamRouteLineVideoItemView extends RelativeLayout implements MvpView {

    private CallalinRoundCornerImageView coverImage;
    private TextView title;
    private TextView tvPrice;
    private TextView tvOriginalPrice;
    private TextView btnPlay;

    public ExamRouteLineVideoItemView(Context context) {
        super(context);
    }

    public ExamRouteLineVideoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Casting means the layout's root element must be this class.
     */
    public static ExamRouteLineVideoItemView inflate(ViewGroup parent) {
        return (ExamRouteLineVideoItemView) LayoutInflateUtils.inflateInParent(parent, R.layout.exam_route_line_video_item);
    }

    public static ExamRouteLineVideoItemView inflate(Context context) {
        return (ExamRouteLineVideoItemView) LayoutInflateUtils.inflateWithContext(context, R.layout.exam_route_line_video_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        coverImage = (CallalinRoundCornerImageView) findViewById(R.id.cover_image);
        title = (TextView) findViewById(R.id.title);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvOriginalPrice = (TextView) findViewById(R.id.tv_original_price);
        btnPlay = (TextView) findViewById(R.id.btn_play);

        // OR-ing keeps the flags the paint already has, such as anti-aliasing, and adds
        // strike-through: ANTI_ALIAS_FLAG 0x01 | STRIKE_THRU_TEXT_FLAG 0x10 gives 0x11. The style
        // lives on the view's paint, so later setText calls keep it; a layout without
        // tv_original_price would throw NullPointerException here.
        tvOriginalPrice.getPaint().setFlags(tvOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中间加横线
    }

    public CallalinRoundCornerImageView getCoverImage() {
        return coverImage;
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getTvPrice() {
        return tvPrice;
    }

    public TextView getTvOriginalPrice() {
        return tvOriginalPrice;
    }

    public TextView getBtnPlay() {
        return btnPlay;
    }

    @Override
    public View getView() {
        return this;
    }
}
