/*
 * Loads the top banner ad into its item view once per model. On success it resizes the view to a
 * fixed width-to-height ratio and shows a divider line; on error it hides the divider. destroy
 * releases the ad view.
 */
package com.zenranix.elrozo.android.main.presenter;

import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.CloseUtils;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import com.zenranix.elrozo.android.main.model.TopAdModel;
import com.zenranix.elrozo.android.main.view.TopAdItemView;

import java.util.List;

public class TopAdPresenter extends BasePresenter<TopAdItemView, TopAdModel> {

    /**
     * The same object as the inherited view, kept for use inside the ad callback.
     */
    private TopAdItemView topAdView;

    public TopAdPresenter(TopAdItemView view) {
        super(view);
        topAdView = view;
    }

    @Override
    public void bind(TopAdModel model) {
        bindTopAd(model);
    }


    public void bindTopAd(TopAdModel model) {
        if (model == null || !model.isFirstShow()) {
            return;
        }
        // Cleared before the view checks, so a model whose view is missing is not retried on a
        // later bind.
        model.setFirstShow(false);
        if (topAdView == null || topAdView.getAdvertView() == null) {
            return;
        }
        //拉取广告
        topAdView.getAdvertView().loadAd(model.getId(), new AdListener() {
            @Override
            public void onAdLoaded(List<AdItemHandler> list) {
                // Height follows a 750:160 ratio to screen width, rounded: a screen 1080 px wide
                // gives 230.4 + 0.5, truncated to 230.
                int h = (int) (CloseUtils.getDisplayMetrics().widthPixels * 160f / 750f + 0.5f);
                ViewGroup.LayoutParams layoutParams = topAdView.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.height = h;
                    topAdView.setLayoutParams(layoutParams);
                }
                topAdView.getLineView().setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdDismiss() {

            }

            @Override
            public void onLeaveApp() {

            }

            @Override
            public void onReceiveError(Throwable throwable) {
                //广告拉取失败，隐藏分割线
                topAdView.getLineView().setVisibility(View.GONE);
            }
        });
    }

    public void destroy() {
        // Does nothing when the view or its AdView is null.
        if (view != null){
            AdView adView = view.getAdvertView();
            if (adView != null)
                adView.destroy();
        }
    }
}
