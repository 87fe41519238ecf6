/*
 * Ad item view built on AdItemView and inflated from dialog_practice_back_to_main_ad_item_view.
 * After inflation it binds an AdImageView, a title, a label, a subtitle, a close control and a
 * mask. Data binding and click handling are left to callers through the getters. Both factories
 * are named newInstance and differ only in their argument, a parent ViewGroup or a Context. Each
 * casts the inflated root, so the layout's root must be this class.
 */
package com.zenranix.elrozo.android.paid_vip.vip_guide.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.sdk.advert.view.AdImageView;
import cn.callalin.android.sdk.advert.view.AdItemView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class PracticeBackToMainAdItemView extends AdItemView implements MvpView {

    private AdImageView adImage;
    private TextView title;
    private TextView label;
    private TextView subTitle;
    /**
     * The close control and mask are held as plain View, so the layout may use any view type for
     * them. Callers can only use generic View methods on them, such as visibility or click
     * listeners.
     */
    private View btnClose;
    private View adMask;

    public PracticeBackToMainAdItemView(Context context) {
        super(context);
    }

    public PracticeBackToMainAdItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static PracticeBackToMainAdItemView newInstance(ViewGroup parent) {
        return (PracticeBackToMainAdItemView) LayoutInflateUtils.inflateFromParent(parent, R.layout.dialog_practice_back_to_main_ad_item_view);
    }

    public static PracticeBackToMainAdItemView newInstance(Context context) {
        return (PracticeBackToMainAdItemView) LayoutInflateUtils.inflateFromContext(context, R.layout.dialog_practice_back_to_main_ad_item_view);
    }

    /**
     * Calls super first, then binds the children. An instance made with a constructor alone never
     * reaches this, and its getters return null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        adImage = (AdImageView) this.findViewById(R.id.ad_image);
        title = (TextView) this.findViewById(R.id.title);
        label = (TextView) this.findViewById(R.id.label);
        subTitle = (TextView) this.findViewById(R.id.sub_title);
        btnClose = this.findViewById(R.id.btn_close);
        adMask = this.findViewById(R.id.ad_mask);
    }

    public AdImageView getAdImage() {
        return adImage;
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getLabel() {
        return label;
    }

    public TextView getSubTitle() {
        return subTitle;
    }

    public View getBtnClose() {
        return btnClose;
    }

    public View getAdMask() {
        return adMask;
    }

    @Override
    public View getView() {
        return this;
    }
}
