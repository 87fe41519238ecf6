package com.zenranix.elrozo.android.paid_vip.video_player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

/**
 * One video of the VIP video list: its cover, its title and whether it has been watched through.
 */
public class VipVideoNewListItemView extends RelativeLayout implements MvpView {

    private CallalinImageView videoImg;
    private View videoNewMask;
    private TextView videoTitle;
    private View videoAlreadyComplete;

    public VipVideoNewListItemView(Context context) {
        super(context);
    }

    public VipVideoNewListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static VipVideoNewListItemView newInstance(ViewGroup parent) {
        return (VipVideoNewListItemView) LayoutInflateUtils.inflateFromParent(parent, R.layout.vip_video_new_list_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        videoImg = (CallalinImageView) findViewById(R.id.video_img);
        videoNewMask = findViewById(R.id.video_new_mask);
        videoTitle = (TextView) findViewById(R.id.video_title);
        videoAlreadyComplete = findViewById(R.id.video_already_complete);
    }

    public CallalinImageView getVideoImg() {
        return videoImg;
    }

    public View getVideoNewMask() {
        return videoNewMask;
    }

    public TextView getVideoTitle() {
        return videoTitle;
    }

    public View getVideoAlreadyComplete() {
        return videoAlreadyComplete;
    }

    @Override
    public View getView() {
        return this;
    }
}
