/*
 * Wraps an advert as a HEADER_AD list item, and getAdOptions builds new ad options, keyed by the
 * wrapped ad's id, on each call.
 */
package cn.callalin.android.saturn.owners.model.viewmodel;

import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.bean.Ad;

public class JXHeadAdViewModel extends JXItemViewModel {
    private Ad ad;
    public JXHeadAdViewModel(Ad ad) {
        super(JXItemType.HEADER_AD);
        this.ad = ad;
    }

    public Ad getAd() {
        return ad;
    }

    public AdOptions getAdOptions() {
        return new AdOptions.AdOptionsBuilder(getAd().getId()).build();
    }
}
