/*
 * List item view from R.layout.base_driver_detail_video_list_item with a masking container, a
 * round-corner image, and title, subtitle and duration text. onFinishInflate finds each by id, and
 * getters hand them out for callers to fill. Nothing here sets content, so all data binding is
 * done by whoever holds the view.
 */
package com.zenranix.elrozo.android.base_drive.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinRoundCornerImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class BaseDriverDetailVideoListItemView extends RelativeLayout implements MvpView {
    private RelativeLayout imageMask;
    private CallalinRoundCornerImageView image;
    private TextView title;
    private TextView subTitle;
    private TextView duration;

    public BaseDriverDetailVideoListItemView(Context context) {
        super(context);
    }

    public BaseDriverDetailVideoListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The ViewGroup overload passes the parent to LayoutInflateUtils, while the Context overload
     * passes none; both cast the root to this class.
     */
    public static BaseDriverDetailVideoListItemView inflate(ViewGroup parent) {
        return (BaseDriverDetailVideoListItemView) LayoutInflateUtils.inflate(parent, R.layout.base_driver_detail_video_list_item);
    }

    public static BaseDriverDetailVideoListItemView inflate(Context context) {
        return (BaseDriverDetailVideoListItemView) LayoutInflateUtils.inflate(context, R.layout.base_driver_detail_video_list_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Each cast assumes the id's view has that type in the layout; image must be a
     * CallalinRoundCornerImageView.
     */
    private void initView() {
        imageMask = (RelativeLayout) findViewById(R.id.image_mask);
        image = (CallalinRoundCornerImageView) findViewById(R.id.image);
        title = (TextView) findViewById(R.id.title);
        subTitle = (TextView) findViewById(R.id.sub_title);
        duration = (TextView) findViewById(R.id.duration);
    }

    public RelativeLayout getImageMask() {
        return imageMask;
    }

    public CallalinRoundCornerImageView getImage() {
        return image;
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getSubTitle() {
        return subTitle;
    }

    public TextView getDuration() {
        return duration;
    }

    @Override
    public View getView() {
        return this;
    }
}
