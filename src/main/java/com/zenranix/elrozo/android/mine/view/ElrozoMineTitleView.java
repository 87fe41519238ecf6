/*
 * Binds the header's container, sign, message, red dot, avatar and mask children of
 * elrozo__mine_title in initView, which runs from onFinishInflate. The same pass also tints the
 * message icon white. Callers create the header with a static inflate method and then reach each
 * child through the getters. userImage and userDefaultImage are exposed as separate views, so
 * choosing which one to show is left to the caller.
 */
package com.zenranix.elrozo.android.mine.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

/**
 * Header of the mine screen, inflated from elrozo__mine_title. The signBtn field is bound to the
 * sign_image id, not to an id named after the field.
 */
public class ElrozoMineTitleView extends RelativeLayout implements MvpView {
    private RelativeLayout mineTitle;
    private ImageView signBtn;
    private ImageView msgBtn;
    /**
     * Only bound here; nothing in this class changes its visibility.
     */
    private ImageView redDot;
    private CallalinCircleImageView userImage;
    private CallalinImageView userDefaultImage;
    private View userMask;

    public RelativeLayout getMineTitle() {
        return mineTitle;
    }

    public ImageView getSignBtn() {
        return signBtn;
    }

    public ImageView getMsgBtn() {
        return msgBtn;
    }

    public ImageView getRedDot() {
        return redDot;
    }

    public CallalinCircleImageView getUserImage() {
        return userImage;
    }

    public CallalinImageView getUserDefaultImage() {
        return userDefaultImage;
    }

    public View getUserMask() {
        return userMask;
    }

    public ElrozoMineTitleView(Context context) {
      super(context);
    }

    public ElrozoMineTitleView(Context context, AttributeSet attributeSet) {
      super(context, attributeSet);
    }

    public static ElrozoMineTitleView inflate(ViewGroup viewGroup) {
      return (ElrozoMineTitleView) LayoutInflateUtils.inflate(viewGroup, R.layout.elrozo__mine_title);
    }

    public static ElrozoMineTitleView inflate(Context context) {
      return (ElrozoMineTitleView) LayoutInflateUtils.inflate(context, R.layout.elrozo__mine_title);
    }

    @Override
    protected void onFinishInflate() {
      super.onFinishInflate();
      initView();
    }

    private void initView() {
        mineTitle = (RelativeLayout) findViewById(R.id.mine_title);
        signBtn = (ImageView) findViewById(R.id.sign_image);
        msgBtn = (ImageView) findViewById(R.id.msg_btn);
        redDot = (ImageView) findViewById(R.id.red_dot);
        // Must follow the msg_btn lookup, because msgBtn is null before it and the call would
        // throw NullPointerException; it also throws if msg_btn is missing from the layout.
        // setColorFilter with a single color uses SRC_ATOP mode, so the icon keeps its alpha shape
        // while its pixels turn white.
        msgBtn.setColorFilter(Color.WHITE);
        userImage = (CallalinCircleImageView) findViewById(R.id.user_image);
        userDefaultImage = (CallalinImageView) findViewById(R.id.user_default_image);
        userMask = findViewById(R.id.user_mask);
    }

    @Override
    public View getView() {
        return this;
    }
}
