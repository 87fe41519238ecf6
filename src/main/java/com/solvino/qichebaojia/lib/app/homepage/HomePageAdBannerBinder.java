/*
 * Binds one ad banner row for a multitype RecyclerView list. Each row is inflated from a layout
 * holding an AdView, stretches across every column under a staggered grid, and requests an ad
 * through AdManager with options built from the constant 193. A successful load sets a flag on the
 * binder itself, not on the holder, so every later bind skips the request. A failed load leaves
 * the flag false and hides the banner.
 */
package com.solvino.qichebaojia.lib.app.homepage;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.ad.AdView;

import com.solvino.qichebaojia.lib.R;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class HomePageAdBannerBinder extends ItemViewBinder<HomePageAdBannerItem, HomePageAdBannerBinder.Holder> {
    /**
     * Shared by every holder this binder binds and set only in onAdLoaded. After one success,
     * later binds reuse whatever the AdView already shows; after an error, the next bind retries
     * the request.
     */
    private boolean bannerDataLoaded = false;

    @Override
    protected void onViewAttachedToWindow(@NonNull Holder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Only StaggeredGridLayoutManager params carry a full-span setting; under any other layout
        // manager the row keeps its normal width.
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
        }
    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.mcbd__home_page_ad_banner_item, parent, false);
        return new Holder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull final Holder holder, @NonNull HomePageAdBannerItem item) {
        // When the flag is already true, nothing is requested and the banner keeps its current
        // content and visibility.
        if (!bannerDataLoaded) {
            AdOptions adOptions = new AdOptions.AdOptionsBuilder(193).build();
            holder.adBanner.setRequestNotIntercept(false);
            AdManager.getInstance().showAdInView(holder.adBanner, adOptions, new AdListener() {
                @Override
                public void onAdDismiss() {
                }

                @Override
                public void onLeaveApp() {
                }

                @Override
                public void onAdLoaded(List<AdItemHandler> list) {
                    bannerDataLoaded = true;
                    // The banner is made visible only once an ad has actually loaded.
                    holder.adBanner.setVisibility(View.VISIBLE);
                }

                @Override
                public void onReceiveError(Throwable t) {
                    // GONE takes the banner out of layout, and the flag stays false so a later
                    // bind tries again.
                    holder.adBanner.setVisibility(View.GONE);
                }
            });
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        private AdView adBanner;

        Holder(@NonNull View itemView) {
            super(itemView);

            adBanner = itemView.findViewById(R.id.ad_homepage_banner);
        }
    }
}
