package com.zenranix.elrozo.android.paid_vip.video_player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

/**
 * A row of two videos of a chapter.
 */
public class VipVideoItemView extends LinearLayout implements MvpView {

    private VipVideoNewListItemView leftVideo;
    private VipVideoNewListItemView rightVideo;

    public VipVideoItemView(Context context) {
        super(context);
    }

    public VipVideoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static VipVideoItemView newInstance(ViewGroup parent) {
        return (VipVideoItemView) LayoutInflateUtils.inflateFromParent(parent, R.layout.vip_video_item_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        leftVideo = (VipVideoNewListItemView) findViewById(R.id.video_left);
        rightVideo = (VipVideoNewListItemView) findViewById(R.id.video_right);
    }

    public VipVideoNewListItemView getLeftVideo() {
        return leftVideo;
    }

    public VipVideoNewListItemView getRightVideo() {
        return rightVideo;
    }

    @Override
    public View getView() {
        return this;
    }
}
