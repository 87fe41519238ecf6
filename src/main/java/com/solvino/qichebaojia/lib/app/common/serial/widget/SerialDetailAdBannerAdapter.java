/*
 * Sectioned adapter that adds at most one row, an ad banner, with a 7 dp divider as its section
 * header. getAd inflates the banner and starts one ad request. Both the section count and the row
 * count stay 0 until the ad listener reports a non-empty result, then become 1. A later error sets
 * them back to 0, and each change calls notifyDataSetChanged.
 */
package com.solvino.qichebaojia.lib.app.common.serial.widget;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.ad.AdView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.SimpleSectionedBaseAdapter;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;

import java.util.List;

/**
 * 车系详情页广告Banner
 */
public class SerialDetailAdBannerAdapter extends SimpleSectionedBaseAdapter {

    /**
     * Inflated once in getAd and returned as the only row. It is null before getAd, but no row is
     * reported then.
     */
    private View mBannerView;
    private boolean hasData = false;
    /**
     * Makes getAd run once per adapter. Later calls do nothing even if the first request failed.
     */
    private boolean hasRequestedAd = false;// 是否已经进行过广告请求

    public SerialDetailAdBannerAdapter(UserBehaviorStatProviderA provider) {
        super(provider);
    }

    public void getAd(final ListView list) {
        if (hasRequestedAd) {
            return;
        }
        hasRequestedAd = true;

        // Inflating against the list without attaching gives the banner proper list layout params.
        mBannerView = LayoutInflater.from(list.getContext()).inflate(R.layout.mcbd__serial_detail_ad_banner, list, false);
        AdView adView = (AdView) mBannerView.findViewById(R.id.adview_serial_detail_banner);
        AdOptions adOptions = new AdOptions.AdOptionsBuilder(249).build();
        AdManager.getInstance().showAdInView(adView, adOptions, new AdListener() {

            @Override
            public void onLeaveApp() {

            }

            @Override
            public void onAdDismiss() {

            }

            @Override
            public void onAdLoaded(List<AdItemHandler> items) {
                // An empty result leaves hasData unchanged, so the banner stays hidden.
                if (CollectionUtils.isNotEmpty(items)) {
                    hasData = true;
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onReceiveError(Throwable error) {
                // The list is refreshed only when an error actually hides a banner that was shown.
                if (hasData) {
                    hasData = false;
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public Object getItem(int section, int position) {
        // The single row has no data object, so the adapter itself stands in as the item.
        return this;
    }

    @Override
    public long getItemId(int section, int position) {
        return 0;
    }

    @Override
    public int getSectionCount() {
        return hasData ? 1 : 0;
    }

    @Override
    public int getCountForSection(int section) {
        return hasData ? 1 : 0;
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        // The same banner view is returned each time; convertView is ignored.
        return mBannerView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        // The divider header is built only on the first call and reused afterwards.
        if (convertView == null) {
            FrameLayout frameLayout = new FrameLayout(parent.getContext());
            convertView = frameLayout;
            View divider = new View(parent.getContext());
            divider.setBackgroundColor(ContextCompat.getColor(parent.getContext(), R.color.mcbd__default_bg_color));
            frameLayout.addView(divider, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimensionUtils.dip2px(7)));
        }
        return convertView;
    }

}
