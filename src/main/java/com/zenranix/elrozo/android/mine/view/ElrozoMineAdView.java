/*
 * Exposes the title_mask and ad_view children of the elrozo__mine_ad_view layout, which callers
 * reach through the getters after one of the inflate methods returns. The lookup happens in
 * initView, reached from onFinishInflate, so the fields hold views only for instances inflated
 * from XML.
 */
package com.zenranix.elrozo.android.mine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

/**
 * Root of elrozo__mine_ad_view. Children are looked up once, after inflation, so the getters
 * return null on an instance built with the one-argument constructor and never inflated from XML.
 */
public class ElrozoMineAdView extends RelativeLayout implements MvpView {
    private RelativeLayout titleMask;
    private AdView adView;

    public RelativeLayout getTitleMask() {
        return titleMask;
    }

    public AdView getAdView() {
        return adView;
    }

    public ElrozoMineAdView(Context context) {
      super(context);
    }

    public ElrozoMineAdView(Context context, AttributeSet attributeSet) {
      super(context, attributeSet);
    }

    public static ElrozoMineAdView inflate(ViewGroup viewGroup) {
      return (ElrozoMineAdView) LayoutInflateUtils.inflate(viewGroup, R.layout.elrozo__mine_ad_view);
    }

    public static ElrozoMineAdView inflate(Context context) {
      return (ElrozoMineAdView) LayoutInflateUtils.inflate(context, R.layout.elrozo__mine_ad_view);
    }

    @Override
    protected void onFinishInflate() {
      super.onFinishInflate();
      initView();
    }

    private void initView() {
        // The casts throw ClassCastException if title_mask is not a RelativeLayout or ad_view is
        // not an AdView in the layout; a missing id just leaves the field null.
        titleMask = (RelativeLayout) findViewById(R.id.title_mask);
        adView = (AdView) findViewById(R.id.ad_view);
    }

    /**
     * Returns this instance, so the MVP layer treats the wrapper itself as the view.
     */
    @Override
    public View getView() {
        return this;
    }
}
