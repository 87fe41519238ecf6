/*
 * Wraps one AdView inflated from elrozo_main_second_ad_view. onFinishInflate finds the ad_view
 * child, and getAdView hands it to callers. The field is set only on the inflation path, so a view
 * made with the constructors alone returns null from getAdView.
 */
package com.zenranix.elrozo.android.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class MainSecondAdView extends RelativeLayout implements MvpView {

    public MainSecondAdView(Context context) {
        super(context);
    }

    public MainSecondAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * elrozo_main_second_ad_view must have this class as its root, or the cast fails.
     */
    public static MainSecondAdView inflate(ViewGroup parent) {
        return (MainSecondAdView) LayoutInflateUtils.inflate(parent, R.layout.elrozo_main_second_ad_view);
    }

    public static MainSecondAdView inflate(Context context) {
        return (MainSecondAdView) LayoutInflateUtils.inflate(context, R.layout.elrozo_main_second_ad_view);
    }

    private AdView adView;

    /**
     * The child lookup waits until the XML children have been attached, which happens after the
     * constructors finish.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // The ad_view element must be an AdView, or this cast throws ClassCastException; if the id
        // is absent, adView stays null.
        adView = (AdView) findViewById(R.id.ad_view);
    }

    @Override
    public View getView() {
        return this;
    }

    public AdView getAdView() {
        return adView;
    }
}
