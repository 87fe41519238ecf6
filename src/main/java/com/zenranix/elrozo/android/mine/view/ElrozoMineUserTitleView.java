/*
 * Binds ten children of elrozo__mine_user_title in initView, which onFinishInflate triggers once
 * Android has built the XML tree, and exposes each one through a getter. The class keeps no other
 * state and sets nothing on its children, so showing the avatar or the default avatar, the VIP
 * parts and the texts is left to callers. Either static inflate method builds the card.
 */
package com.zenranix.elrozo.android.mine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

/**
 * User card from elrozo__mine_user_title, holding the avatar, default avatar, nickname, subtitle
 * and VIP parts. The getters return whatever initView found, so they are null before inflation
 * finishes.
 */
public class ElrozoMineUserTitleView extends RelativeLayout implements MvpView {
    /**
     * Plain View with no cast, so user_mask may be of any view type.
     */
    private View userMask;
    private CallalinCircleImageView userHead;
    private CallalinImageView userHeadDefault;
    private TextView userNickname;
    private TextView userSubTitle;
    private ImageView topImage;

    /**
     * An instance made with this constructor never goes through onFinishInflate, so all ten
     * getters return null on it.
     */
    public ElrozoMineUserTitleView(Context context) {
      super(context);
    }

    public ElrozoMineUserTitleView(Context context, AttributeSet attributeSet) {
      super(context, attributeSet);
    }

    public static ElrozoMineUserTitleView inflate(ViewGroup viewGroup) {
      return (ElrozoMineUserTitleView) LayoutInflateUtils.inflate(viewGroup, R.layout.elrozo__mine_user_title);
    }

    public static ElrozoMineUserTitleView inflate(Context context) {
      return (ElrozoMineUserTitleView) LayoutInflateUtils.inflate(context, R.layout.elrozo__mine_user_title);
    }

    @Override
    protected void onFinishInflate() {
      super.onFinishInflate();
      initView();
    }

    private void initView() {
        userMask = findViewById(R.id.user_mask);
        // user_head and user_head_default are bound as separate views of two classes,
        // CallalinCircleImageView and CallalinImageView, so the layout must use those exact types
        // or subclasses of them.
        userHead = (CallalinCircleImageView) findViewById(R.id.user_head);
        userHeadDefault = (CallalinImageView) findViewById(R.id.user_head_default);
        userNickname = (TextView) findViewById(R.id.user_nickname);
        userSubTitle = (TextView) findViewById(R.id.user_sub_title);
        topImage = (ImageView) findViewById(R.id.top_image);
        // These four fields are declared at the end of the class; Java lets initView assign them
        // whatever their declaration order.
        vipLogo = (ImageView) findViewById(R.id.vip_logo);
        userVipAnalyseMask = findViewById(R.id.user_vip_analyse_mask);
        userVipMask = findViewById(R.id.user_vip_mask);
        // bottom_rl must be a RelativeLayout or a subclass of it, or this cast throws
        // ClassCastException.
        bottomRl = (RelativeLayout) findViewById(R.id.bottom_rl);
    }

    @Override
    public View getView() {
        return this;
    }

    public ImageView getTopImage() {
        return topImage;
    }

    public ImageView getVipLogo() {
        return vipLogo;
    }

    public View getUserVipAnalyseMask() {
        return userVipAnalyseMask;
    }

    public View getUserVipMask() {
        return userVipMask;
    }

    public View getUserMask() {
        return userMask;
    }

    public CallalinCircleImageView getUserHead() {
        return userHead;
    }

    public CallalinImageView getUserHeadDefault() {
        return userHeadDefault;
    }

    public TextView getUserNickname() {
        return userNickname;
    }

    public TextView getUserSubTitle() {
        return userSubTitle;
    }

    public RelativeLayout getBottomRl() {
        return bottomRl;
    }

    /**
     * Set only by initView, together with the fields declared above.
     */
    private ImageView vipLogo;
    private View userVipAnalyseMask;
    private View userVipMask;
    private RelativeLayout bottomRl;
}
