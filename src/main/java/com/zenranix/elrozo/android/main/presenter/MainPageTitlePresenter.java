/*
 * Renders a home-page section title and, when the model carries a positive ad id, requests one ad
 * to sit beside it. bind casts the generic model and hands it to renderTitle, which sets title and
 * subtitle and then calls loadAd. Two flags persist across binds: adLoaded stops any second ad
 * request, and titleCompact, set only by the ad-loaded callback, makes later renders prefix the
 * title with a dash and hide the subtitle. The callback edits the title view and layout directly,
 * so the compact look appears at once and on every later bind.
 */
package com.zenranix.elrozo.android.main.presenter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.main.model.SimpleTitleViewModel;
import com.zenranix.elrozo.android.main.view.MainPageTitleItemView;
import com.zenranix.elrozo.android.utils.AdOptionsProvider;

import java.util.List;

public class MainPageTitlePresenter extends BasePresenter {
    /**
     * Set as soon as a request is issued, not when an ad arrives, so a failed or silent request
     * still blocks any retry for this presenter's lifetime.
     */
    private boolean adLoaded;
    private boolean titleCompact;

    public MainPageTitlePresenter(MainPageTitleItemView mainPageTitleView) {
        super(mainPageTitleView);
    }

    @Override
    public void bind(BaseModel model) {
        renderTitle((SimpleTitleViewModel) model);
    }

    public void renderTitle(SimpleTitleViewModel model) {
        CharSequence title;
        // Matches what onAdLoaded does: with an ad shown the title is trimmed and gets a leading
        // dash (" News " becomes "－News"), and the subtitle stays hidden.
        if (titleCompact) {
            title = "－" + model.getTitle().toString().trim();
            ((MainPageTitleItemView) view).getSubTitle().setVisibility(View.GONE);
        } else {
            title = model.getTitle();
            ((MainPageTitleItemView) view).getSubTitle().setVisibility(View.VISIBLE);
        }
        ((MainPageTitleItemView) view).getTextView().setText(title);
        ((MainPageTitleItemView) view).getSubTitle().setText(model.getSubTitle());

        loadAd(model.getAdId());
    }

    private void loadAd(int adId) {
        // Ids of zero or below mean no ad is wanted.
        if (adId <= 0 || adLoaded) {
            return;
        }
        final AdView adView = new AdView(((MainPageTitleItemView) view).getContext());
        adView.setId(R.id.advert);
        AdOptions options = AdOptionsProvider.Companion.getDefault().createAdOptions(adId);
        AdManager.getInstance().showAdInView(adView, options, new AdListener() {
            @Override
            public void onAdLoaded(List<AdItemHandler> list) {
                titleCompact = true;

                LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_TOP, ((MainPageTitleItemView) view).getTextView().getId());
                // -1 is RelativeLayout.TRUE; the ad is aligned to the title's top, and the title
                // is then moved RIGHT_OF the ad.
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);

                ((LayoutParams) ((MainPageTitleItemView) view).getTextView().getLayoutParams())
                        .addRule(RelativeLayout.RIGHT_OF, adView.getId());
                ((MainPageTitleItemView) view).getTextView().setText("－" + ((MainPageTitleItemView) view).getTextView().getText().toString().trim());

                ((MainPageTitleItemView) view).addView(adView, layoutParams);
                ((MainPageTitleItemView) view).getSubTitle().setVisibility(View.GONE);
            }

            @Override
            public void onAdDismiss() {
            }

            @Override
            public void onReceiveError(Throwable throwable) {
            }

            @Override
            public void onLeaveApp() {
            }
        });
        adLoaded = true;
    }
}
