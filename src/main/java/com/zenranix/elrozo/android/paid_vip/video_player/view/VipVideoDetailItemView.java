package com.zenranix.elrozo.android.paid_vip.video_player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.LayoutInflateUtils;

import com.zenranix.elrozo.android.R;

/**
 * One video row of a course's catalog.
 */
public class VipVideoDetailItemView extends VipVideoNewListItemView {

    public VipVideoDetailItemView(Context context) {
        super(context);
    }

    public VipVideoDetailItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static VipVideoDetailItemView newInstance(ViewGroup parent) {
        return (VipVideoDetailItemView) LayoutInflateUtils.inflateFromParent(parent, R.layout.vip_video_detail_item);
    }
}
