/*
 * Fills the "my school" block of the country ranking and loads a banner ad into a container on the
 * same view. Each bind first starts an ad request. It then either hides the school block when the
 * item has no school, or fills in name, rank, scale index, logo, certification mark and city and
 * makes the block open the school detail screen. The ad listener later shows the container with
 * the AdView, or hides it on error. So the ad is shown or hidden apart from the school data.
 */
package app.ranking.presenter;

import android.view.View;

import cn.callalin.android.mars.student.refactor.business.ranking.mvp.model.SchoolRankingItem;
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.model.SchoolRankingModel;
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.view.CountrySchoolRankingMySchoolView;
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolDetailActivity;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.android.sdk.advert.bean.AdItemImages;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;
import app.booking.StatLogger;

import java.util.List;
import java.util.Locale;

import jiakaokeyi.app.good.R;

public class MySchoolRankingPresenter extends BasePresenter {
    private static final int AD_ID = 213;
    /**
     * Replaced on every loadAd call. onAdLoaded reads this field, not a local, so it adds
     * whichever AdView is current when the callback runs.
     */
    private AdView adView;

    @Override
    public void bind(BaseModel baseModel) {
        // Only a SchoolRankingItem may be bound; other model types fail this cast.
        bindMySchool((SchoolRankingItem) baseModel);
    }

    public MySchoolRankingPresenter(CountrySchoolRankingMySchoolView countrySchoolRankingMySchoolView) {
        super(countrySchoolRankingMySchoolView);
    }

    public void bindMySchool(final SchoolRankingItem schoolRankingItem) {
        // The ad is requested before the null check, so it loads even when the school block ends
        // up hidden.
        loadAd();
        final SchoolRankingModel schoolRankingModel = schoolRankingItem.getSchoolRankingModel();
        // GONE removes the block from layout, so a missing school takes no space.
        if (schoolRankingModel == null) {
            ((CountrySchoolRankingMySchoolView) this.view).getMySchoolLl().setVisibility(View.GONE);
            // The return leaves the other views as a previous bind set them; they are out of sight
            // because their block is GONE.
            return;
        }
        ((CountrySchoolRankingMySchoolView) this.view).getMySchoolLl().setVisibility(View.VISIBLE);
        ((CountrySchoolRankingMySchoolView) this.view).getSchoolName().setText(schoolRankingModel.getName());
        // Ranks 1–3 use the icon, and the level picks the badge (e.g. rank 2 → level 2). Any other
        // rank, including 0 or below, is shown as plain text and the icon is made INVISIBLE,
        // so it keeps its space.
        if (schoolRankingModel.getRank() < 1 || schoolRankingModel.getRank() > 3) {
            ((CountrySchoolRankingMySchoolView) this.view).getRank().setVisibility(View.VISIBLE);
            ((CountrySchoolRankingMySchoolView) this.view).getRankIcon().setVisibility(View.INVISIBLE);
            ((CountrySchoolRankingMySchoolView) this.view).getRank().setText(String.valueOf(schoolRankingModel.getRank()));
        } else {
            ((CountrySchoolRankingMySchoolView) this.view).getRank().setVisibility(View.INVISIBLE);
            ((CountrySchoolRankingMySchoolView) this.view).getRankIcon().setVisibility(View.VISIBLE);
            ((CountrySchoolRankingMySchoolView) this.view).getRankIcon().setImageLevel((int) schoolRankingModel.getRank());
        }
        // There is no else branch. With a null index the student-number text keeps its earlier
        // content, where the country row clears it.
        if (schoolRankingModel.getIndex() != null) {
            ((CountrySchoolRankingMySchoolView) this.view).getTvStudentNum().setText(String.format(Locale.CHINA, "规模指数%d", schoolRankingModel.getIndex().getNationIndex()));
        }
        // This overrides the rank text set above: rank 612 shows "500+". Such ranks already took
        // the text branch, so the text is visible.
        if (schoolRankingModel.getRank() > 500) {
            ((CountrySchoolRankingMySchoolView) this.view).getRank().setText("500+");
        }
        ((CountrySchoolRankingMySchoolView) this.view).setOnClickListener(view -> {
            // The lambda captures the final model, so a click opens the school from this bind.
            SchoolDetailActivity.launch(view.getContext(), String.valueOf(schoolRankingModel.getEvtetecId()));
            // The event name and label are the same as the country rows, so clicks from both are
            // logged alike.
            StatLogger.logEvent("evtetec201605", "驾校详情-全国排行榜");
        });
        ((CountrySchoolRankingMySchoolView) this.view).getLogo().displayImage(schoolRankingModel.getLogo(), R.drawable.evtetec__bg_morentu);
        // Only status 1 shows the certification mark; any other value hides it with GONE.
        if (schoolRankingModel.getCertificationStatus() == 1) {
            ((CountrySchoolRankingMySchoolView) this.view).getAuthenticate().setVisibility(View.VISIBLE);
        } else {
            ((CountrySchoolRankingMySchoolView) this.view).getAuthenticate().setVisibility(View.GONE);
        }
        ((CountrySchoolRankingMySchoolView) this.view).getTvCity().setText(schoolRankingModel.getCityName());
    }

    /**
     * Builds options for ad slot 213 at width 400, with a filter that rejects any ad holding an
     * image of zero width or height. It creates a new AdView and shows the result through the
     * listener.
     */
    private void loadAd() {
        AdOptions.AdOptionsBuilder adOptionsBuilder = new AdOptions.AdOptionsBuilder(213);
        adOptionsBuilder.setFilter((AdOptions.AdItemFilter) adItem -> {
            // An empty image list skips the loop and the ad is accepted.
            if (!CollectionUtils.isEmpty(adItem.getAllImages())) {
                for (AdItemImages adItemImages : adItem.getAllImages()) {
                    // Both sides must be non-zero. An image of 640×0 makes the filter return false
                    // at once, which rejects the whole ad.
                    if (adItemImages.getHeight() != 0 && adItemImages.getWidth() != 0) {
                        continue;
                    }
                    return false;
                }
            }
            return true;
        });
        adOptionsBuilder.setWidth(400);
        // The AdView is built with the container's context so that onAdLoaded can later add it to
        // that container.
        adView = new AdView(((CountrySchoolRankingMySchoolView) view).getApplyExploreAd().getContext());
        adView.setForeverLoop(true);
        AdManager.getInstance().showAdInView(adView, adOptionsBuilder.build(), new AdListener() {
            // Dismissing the ad and leaving the app need no change to the view here.
            @Override
            public void onAdDismiss() {
            }

            @Override
            public void onLeaveApp() {
            }

            // removeAllViews before addView clears any AdView from an earlier load, so the
            // container holds one ad view.
            @Override
            public void onAdLoaded(List<AdItemHandler> list) {
                ((CountrySchoolRankingMySchoolView) MySchoolRankingPresenter.this.view).getApplyExploreAd().setVisibility(View.VISIBLE);
                ((CountrySchoolRankingMySchoolView) MySchoolRankingPresenter.this.view).getApplyExploreAd().removeAllViews();
                ((CountrySchoolRankingMySchoolView) MySchoolRankingPresenter.this.view).getApplyExploreAd().addView(adView);
            }

            // On error the container is set to GONE and takes no layout space.
            @Override
            public void onReceiveError(Throwable th) {
                ((CountrySchoolRankingMySchoolView) MySchoolRankingPresenter.this.view).getApplyExploreAd().setVisibility(View.GONE);
            }
        });
    }
}
