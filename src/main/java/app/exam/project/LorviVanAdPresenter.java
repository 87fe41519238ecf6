/*
 * Shows an ad in a LorviVanAdView's ad view when the bound model carries a positive ad id, and
 * reveals the view's top split once the ad manager reports a successful load. bind casts the model
 * to AdModel and passes it to loadAd. The adLoaded flag then makes later binds on the same
 * presenter skip the request, even when a different id arrives.
 */
package app.exam.project;

import android.view.View;

import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import com.zenranix.elrozo.android.exam_project.model.AdModel;
import com.zenranix.elrozo.android.exam_project.view.LorviVanAdView;
import com.zenranix.elrozo.android.utils.AdOptionsProvider;

import java.util.List;

/**
 * Binds an AdModel to an LorviVanAdView and requests its ad at most once for each presenter.
 */
public class LorviVanAdPresenter extends BasePresenter {
    /**
     * Set as soon as showAdInView is called rather than in onAdLoaded, so this presenter does not
     * retry a request that ends in onReceiveError.
     */
    private boolean adLoaded;

    public void bind(BaseModel model) {
        loadAd(((AdModel) model));
    }

    public LorviVanAdPresenter(LorviVanAdView view) {
        super(view);
    }

    public void loadAd(AdModel model) {
        // An id of 0 or below means no ad: id 0 leaves the flag false, so a later bind with id 5
        // still requests.
        if (!adLoaded && model.getAdId() > 0) {
            AdManager.getInstance().showAdInView(((LorviVanAdView) this.view).getAdView(),
                    AdOptionsProvider.Companion.getDefault().createAdOptions(model.getAdId()), new AdListener() {
                public void onAdDismiss() {
                }

                public void onLeaveApp() {
                }

                // Only a successful load changes the view; the dismiss, leave-app and error
                // callbacks do nothing.
                public void onAdLoaded(List<AdItemHandler> list) {
                    ((LorviVanAdView) LorviVanAdPresenter.this.view).getTopSplit().setVisibility(View.VISIBLE);
                }

                public void onReceiveError(Throwable throwable) {
                }
            });
            adLoaded = true;
        }
    }
}
