package cn.callalin.android.saturn.core.topiclist.mvp.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.android.ui.framework.mvp.MvpView;

/**
 * 列表中插入的信息流广告位
 */
public class SaturnFlowAdView extends FrameLayout implements MvpView {

    private final AdView adView;

    public SaturnFlowAdView(Context context) {
        super(context);
        adView = AdView.newInstance(context);
        addView(adView);
    }

    public static SaturnFlowAdView newInstance(Context context) {
        return new SaturnFlowAdView(context);
    }

    public AdView getAdView() {
        return adView;
    }

    @Override
    public View getView() {
        return this;
    }
}
